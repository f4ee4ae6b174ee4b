/*
 * Bottom dialog with two tabbed pages, the ticket page first and the reward page second, opened
 * from the novel detail intro. newInstance packs the novel and source into the arguments, onCreate
 * reads them back, and onViewCreated builds the tabs and picks the starting page from the source.
 * Results from the pages arrive through DetailCallback and are passed to the host callback found
 * in onAttach before the dialog closes.
 */
package com.midafen.novel.ui.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.ui.detail.DetailCallback;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.novel.pro.BaseFragmentPagerAdapter;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;

/***
 *
 *书籍详情 底部弹窗
 */
public class NovelDialogFragment extends BaseDialogFragment implements DetailCallback {
    private ViewPager pager;
    /**
     * Caches the two page fragments so getItem returns the same instance for a position on
     * repeated calls.
     */
    private Fragment[] pages = new Fragment[2];
    private DialogPagerAdapter pagerAdapter;
    SmartTabLayout tabLayout;
    private DetailCallback listener;
    private NovelIntroBean novelIntro;
    private String source;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Looks for the callback on the parent fragment first, then the target fragment, then the
        // activity. If none implements DetailCallback, the listener stays null, and onItemSelected
        // and onGiftSent both call it.
        if (getParentFragment() instanceof DetailCallback) {
            listener = (DetailCallback) getParentFragment();
        } else if (getTargetFragment() instanceof DetailCallback) {
            listener = (DetailCallback) getTargetFragment();
        } else if (getActivity() instanceof DetailCallback) {
            listener = (DetailCallback) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must come from newInstance, since the bundle is read without a null check.
        novelIntro = (NovelIntroBean) bundle.getSerializable("novel");
        source = bundle.getString("source");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.mkz_dialog_novel, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tab = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_tab, container, false);
                TextView textView = (TextView) tab.findViewById(R.id.tab_tv);
                // Tab labels follow the page order of DialogPagerAdapter: 0 is the ticket page and
                // 1 the reward page.
                if (position == 0) {
                    textView.setText(getString(R.string.mkz_novel_detail_ticket));
                } else if (position == 1) {
                    textView.setText(getString(R.string.mkz_novel_detail_reward));
                }
                return tab;
            }
        });
        pager = (ViewPager) view.findViewById(R.id.pager);
        pagerAdapter = new DialogPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(pager);
        // Source ticket opens the ticket page; any other value, including null, opens the reward
        // page.
        if (source != null && source.equals("ticket")) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(1);
        }

    }

    private class DialogPagerAdapter extends BaseFragmentPagerAdapter {

        DialogPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Both pages get the same novel and an empty source, and each is built only on its
            // first request.
            if (position == 0) {
                if (pages[position] == null) {
                    pages[position] = NovelTicketDialogFragment.newInstance(novelIntro, "");
                }
            } else if (position == 1) {
                if (pages[position] == null) {
                    pages[position] = NovelDonateDialogFragment.newInstance(novelIntro, "");
                }
            }
            return pages[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    public static NovelDialogFragment newInstance(NovelIntroBean intro, String source) {
        NovelDialogFragment fragment = new NovelDialogFragment();
        Bundle bundle = new Bundle();
        // Besides the novel and source, the bundle carries bottom gravity, wrap-content height and
        // match-parent width under the keys gravity, height and width.
        bundle.putInt("gravity", Gravity.BOTTOM);
        bundle.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        bundle.putString("source", source);
        bundle.putSerializable("novel", intro);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemSelected(int count) {
        // Forwards first and then dismisses, so the host has already updated its vote count when
        // the dialog closes.
        listener.onItemSelected(count);
        dismiss();
    }

    @Override
    public void onGiftSent(MkzGift gift) {
        // Same order for gifts: the host adds the price and plays its animation before the dialog
        // closes.
        listener.onGiftSent(gift);
        dismiss();
    }
}
