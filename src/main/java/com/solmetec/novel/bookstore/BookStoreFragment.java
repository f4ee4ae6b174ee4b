/*
 * Hosts a three-page store screen: a ViewPager of NovelHomeFragment pages created with indexes 0,
 * 1 and 2, linked to a SmartTabLayout whose custom tab views show the titles array. The selected
 * tab's label is drawn at 19sp. titleTextView holds whichever label is currently enlarged, so the
 * page-change listener can shrink it to 16sp before enlarging the new one. Page selection also
 * reports analytics events for the second and third tabs, and the search box opens a routed search
 * URL. onViewCreated calls initViews, so the view fields are set only after the layout is
 * inflated.
 */
package com.solmetec.novel.bookstore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.ui.home.NovelHomeFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.novel.pro.MobclickUtils;
import com.umeng.novel.pro.BaseFragmentPagerAdapter;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.novel.R;

import java.util.ArrayList;

public class BookStoreFragment extends BaseRxFragment {

    /**
     * Null until initViews runs; scrollToFirstPage checks for this so it can be called before the
     * view exists.
     */
    private ViewPager viewPager;
    /**
     * Label of the tab currently shown enlarged; first set when the tab provider builds position
     * 0, then replaced on each page selection.
     */
    private TextView titleTextView;

    public static BookStoreFragment newInstance() {
        return new BookStoreFragment();
    }

    /**
     * Jumps the pager to page 0 when a view exists and another page is showing; otherwise it does
     * nothing.
     */
    public void scrollToFirstPage(int scrollDistance){
        if (viewPager != null && viewPager.getCurrentItem() != 0){
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is passed through the base class's wrapLayout, and its result
        // becomes the fragment's root view.
        View view = wrapLayout(inflater.inflate(R.layout.novel_home_fragment_layout, container, false));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    protected void initViews(View view) {
        final SmartTabLayout tabLayout = (SmartTabLayout) view.findViewById(R.id.smartTabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // Tab titles; their count drives getCount, and their order must match the fragments list
        // below.
        final String[] titles = {
                "精选",
                "女生",
                "男生",
        };

        final ArrayList<NovelHomeFragment> fragments = new ArrayList<>();
        // The argument given to newInstance matches the page's position in fragments and titles.
        NovelHomeFragment selectedFragment = NovelHomeFragment.newInstance(0);
        NovelHomeFragment girlFragment = NovelHomeFragment.newInstance(1);
        NovelHomeFragment boyFragment = NovelHomeFragment.newInstance(2);

        fragments.add(selectedFragment);
        fragments.add(girlFragment);
        fragments.add(boyFragment);

        // With three pages, a limit of 2 keeps both neighbours of any page loaded, so all three
        // pages stay created.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                LayoutInflater inflater = LayoutInflater.from(getContext());


                View tabView = inflater.inflate(R.layout.store_store_tab_item, container, false);
                TextView textView = (TextView) tabView.findViewById(R.id.tabTitleTextView);
                // position indexes titles, so this relies on getCount returning titles.length.
                textView.setText(titles[position]);

                // The first tab starts enlarged because the pager opens on page 0, and it becomes
                // the initial titleTextView that the listener later shrinks.
                if (position == 0){
                    titleTextView = textView;
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
                }
                return tabView;
            }
        });
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // Pages are kept alive instead of being destroyed
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });

        // The tab layout passes page changes on to this listener once it is bound to the pager.
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shrinks the previously enlarged label first; e.g. moving from page 0 to page 2
                // sets tab 0 to 16sp, then tab 2 to 19sp.
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                titleTextView = (TextView) tabLayout.getTabAt(position).findViewById(R.id.tabTitleTextView);
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);

                reportTabClick(position);
            }
        });
        // Binding comes after the tab provider and adapter are set, because the tab views are
        // built from the adapter's pages.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);


        view.findViewById(R.id.searchFrameLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed search link through the app's URL router.
                UrlRouter.openUrl("xmtj://xsh/search?searchWord=重生八七：弃女风华");
            }
        });
    }

    /**
     * Logs a distinct analytics event for the tabs at positions 1 and 2; position 0 logs nothing.
     */
    private void reportTabClick(int position){
        if (position == 1){
            MobclickUtils.logEvent("homeclickgril");
        }else if (position == 2){
            MobclickUtils.logEvent("homeclickboy");
        }
    }
}
