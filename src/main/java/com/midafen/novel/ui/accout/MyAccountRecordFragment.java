/*
 * Shows the gold, voucher and recommendation-ticket record lists as three ViewPager tabs under a
 * header that can collapse, with SmartTabLayout drawing the tab strip. Each child list reports its
 * scroll through scrollTo, which moves the shared content layout up by up to headerOffset. On page
 * changes the incoming child gets the header's current position through IntTripleListener so it
 * lines up. The refresh request only emits newly built, empty beans that onDataReceived ignores. A
 * later cached reload is what makes every tab refresh.
 */
package com.midafen.novel.ui.accout;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.account.AccountResult;
import com.midafen.novel.bean.account.ScrollCallback;
import com.midafen.novel.bean.user.UserFundInfo;
import com.midafen.novel.bean.user.UserThridPartBindInfo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import rx.Observable;
import com.umeng.novel.pro.BaseFragmentPagerAdapter;
import com.umeng.novel.pro.NovelUserManager;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.moment.UserRelationInfo;
import com.solmetec.library.base.fragment.BaseRefreshDetailFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

/**
 * 我的账户流水记录
 */
public class MyAccountRecordFragment extends BaseRefreshDetailFragment<AccountResult> implements ViewPager.OnPageChangeListener, ScrollCallback {

    private AccountRecordPagerAdapter pagerAdapter;
    private boolean firstLoad = true;
    private View contentLayout;
    /**
     * Tab height plus one pixel. It limits how far the header may be translated and is passed to
     * the children's accept.
     */
    private int headerOffset;
    private ViewPager viewPager;
    private NovelUserManager userManager;

    /**
     * Tab to open first, read from the arguments in onCreate and applied after the pager is set
     * up.
     */
    int tabIndex;
    TextView selectedTabView;

    /**
     * Calls refresh on each tab the adapter can find that is a BaseRecordListFragment. Tabs not
     * yet created are skipped.
     */
    private void refreshRecordTabs() {
        if (pagerAdapter != null) {
            pagerAdapter.refreshChildren();
        }
    }

    public static MyAccountRecordFragment newInstance(int tabIndex) {
        final MyAccountRecordFragment fragment = new MyAccountRecordFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("args_tab_index", tabIndex);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override protected View createInnerView() {
        refreshView.getRefreshableView().setFillViewport(true);
        return inflater.inflate(R.layout.mkz_fragment_account_record, null);
    }

    @Override protected void loadData(boolean needCache) {
        super.loadData(firstLoad ? true : needCache);
        // Child lists are only reloaded on later loads that ask for the cache. The first load
        // never triggers them.
        if (!firstLoad && needCache) {
            refreshRecordTabs();
        }
        firstLoad = false;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = NovelUserManager.getInstance();
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("args_tab_index");
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int selectedPosition = viewPager.getCurrentItem();
        // Works out which page is coming in during a drag. From current page 1, dragging toward
        // page 0 reports position 0, so that page is used. Dragging toward page 2 reports position
        // 1, so position + 1 is used. The first argument is the header's visible bottom edge:
        // content height plus its (zero or negative) translation.
        if (positionOffsetPixels > 0) {
            Fragment nextFragment;
            if (position < selectedPosition) {
                nextFragment = pagerAdapter.findFragment(position);
            } else {
                nextFragment = pagerAdapter.findFragment(position + 1);
            }
            if (nextFragment instanceof IntTripleListener) {
                ((IntTripleListener) nextFragment).accept((int) (contentLayout.getHeight()  + contentLayout.getTranslationY()), contentLayout.getHeight(), headerOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        Fragment nextFragment = pagerAdapter.findFragment(position);
        if (nextFragment instanceof IntTripleListener) {
            ((IntTripleListener) nextFragment).accept((int) (contentLayout.getHeight() + contentLayout.getTranslationY()), contentLayout.getHeight(), headerOffset);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The plain tab height is the spacer height for each child list. headerOffset adds one
        // pixel to it.
        int height = getResources().getDimensionPixelOffset(R.dimen.mkz_account_tab_height);
        headerOffset = getResources().getDimensionPixelOffset(R.dimen.mkz_account_tab_height) + 1;
        contentLayout = view.findViewById(R.id.content_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new AccountRecordPagerAdapter(getChildFragmentManager(), height);
        viewPager.setAdapter(pagerAdapter);
        SmartTabLayout smartTabLayout = (SmartTabLayout) view.findViewById(R.id.smart_tab_layot);
        smartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_ticket_record_tab, container, false);
                TextView textView = (TextView) tabView.findViewById(R.id.tab_tv);
                // Each tab takes a third of the screen width, which matches the adapter's count of
                // 3.
                int tabWidth = DisplayUtils.getScreenWidth(getActivity()) / 3;
                textView.getLayoutParams().width = tabWidth;
                if(position == 0){
                    selectedTabView = textView;
                    selectedTabView.setText(R.string.the_book_currency);
                }else if(position == 1){
                    selectedTabView = textView;
                    selectedTabView.setText("代金券");
                } else if (position == 2) {
                    selectedTabView = textView;
                    selectedTabView.setText(R.string.mkz_recommend_ticket1);
                }
                // Bold is chosen from the tab's selected state at the moment it is created.
                selectedTabView.setTypeface(selectedTabView.isSelected() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                return tabView;
            }
        });
        smartTabLayout.setViewPager(viewPager);
        // This runs after the tab layout is bound, so the strip and the pager both start on the
        // requested tab.
        viewPager.setCurrentItem(tabIndex);
    }

    @Override public void scrollTo(int oldScroll, int tabIndex) {
        if (UserManager.hasToken()) {
            // Same clamping as on the account screen, bounded by headerOffset. With headerOffset
            // 41, a scroll of 100 gives -41. Pull-to-refresh is on only while the translation is
            // 0.
            float trans = Math.min(0, Math.max(-oldScroll, -headerOffset));
            contentLayout.setTranslationY(trans);
            if (trans >= 0) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override protected Observable<AccountResult> createRequest(boolean useCache) {
        // Emits one AccountResult built from new, default-constructed beans without any network
        // call.
        return Observable.just(new AccountResult(new UserInfo(), new UserFundInfo(), new UserRelationInfo(), new UserThridPartBindInfo()));
    }

    @Override protected void onDataReceived(AccountResult accountResult) {

    }

    @Override protected void onRequestError(Throwable error) {
    }

    @Override protected void fetchData(boolean isRefresh) {
        if (UserManager.hasToken()) {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            super.fetchData(isRefresh);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            // When logged out, pull-to-refresh is disabled and the state is set to 1 without a
            // request.
            setState(1);
        }
    }

    /**
     * Builds the three record tabs, passing each one the tab height as its spacer and its own
     * position as its tab index.
     */
    private static final class AccountRecordPagerAdapter extends BaseFragmentPagerAdapter {

        private int tabHeight;

        public AccountRecordPagerAdapter(FragmentManager fm, int tabHeight) {
            super(fm);
            this.tabHeight = tabHeight;
        }

        void refreshChildren() {
            for (int i = 0; i < getCount(); i ++) {
                Fragment fragment = findFragment(i);
                if (fragment instanceof BaseRecordListFragment) {
                    ((BaseRecordListFragment<? extends AccountRecord>) fragment).refresh();
                }
            }
        }

        @Override public Fragment getItem(int position) {
            if (position == 0) {
                return GoldRecordListFragment.newInstance(tabHeight, position);
            } else if (position == 1) {
                return VoucherRecordListFragment.newInstance(tabHeight, position);
            }else {
                // Every position other than 0 and 1 gets the recommendation-ticket list.
                return RecomRecordListFragment.newInstance(tabHeight, position);
            }
        }

        /**
         * Left empty, so this adapter does nothing when the pager releases a page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            // Must stay in step with the three branches of getItem and the three tab labels.
            return 3;
        }

    }

}
