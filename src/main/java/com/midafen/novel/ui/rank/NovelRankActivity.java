/*
 * Hosts two ranking pages in a ViewPager: the female page (gender 2) at position 0 and the male
 * page (gender 1) at position 1. A SmartTabLayout shows them with custom tab views. onCreate reads
 * gender and rank_index from the data URI's query or, without a URI, from intent extras. It passes
 * the rank index only to the page of that gender and sets currentIndex to that page. The tab
 * provider and the page-change listener share currentIndex and the girlTab/boyTab views, so the
 * selected title is 19sp and the other 16sp. The pager is switched to currentIndex only after the
 * adapter and tabs are wired.
 */
package com.midafen.novel.ui.rank;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class NovelRankActivity extends BaseRxActivity {


    private FrameLayout topLayout;
    SmartTabLayout tabLayout;
    private ImageView backIv;
    private ImageView searchIv;
    private TextView girlTab;
    private TextView boyTab;
    public ViewPager viewPager;


    private RankPagerAdapter pagerAdapter;
    /**
     * Selected page position, where 0 is female and 1 is male. It is set from gender in onCreate,
     * read by createTabView for the first sizing, and updated by onPageSelected.
     */
    private int currentIndex;

    /**
     * Holds exactly two pages after onCreate, in female-then-male order whatever the gender is.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private int gender = 2;
    /**
     * Rank index given only to the page matching the requested gender.
     */
    private int rankIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_rank);
        try {
            // Both query values go through Integer.parseInt. A missing or non-numeric value throws
            // NumberFormatException, which is caught below, and fields keep whatever was assigned
            // before the throw. For example, with gender=1 and no rank_index, gender becomes 1 and
            // rankIndex stays 0.
            if (getIntent().getData() != null) {
                gender = Integer.parseInt(getIntent().getData().getQueryParameter("gender"));
                rankIndex = Integer.parseInt(getIntent().getData().getQueryParameter("rank_index"));

            } else {
                // Without a data URI, the defaults are gender 2 and rank index 0.
                gender = getIntent().getIntExtra("gender", 2);
                rankIndex = getIntent().getIntExtra("rank_index", 0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        setupStatusBar();
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        topLayout = (FrameLayout) findViewById(R.id.top_fl);
        // Example: gender 2 with rank index 3 gives female(3), male(0) and opens position 0. Any
        // gender other than 2 gives female(0), male(rankIndex) and opens position 1.
        if (gender == 2) {
            fragments.add(NovelSexRankFragment.newInstance(2, rankIndex));
            fragments.add(NovelSexRankFragment.newInstance(1, 0));
            currentIndex = 0;
        } else {
            fragments.add(NovelSexRankFragment.newInstance(2, 0));
            fragments.add(NovelSexRankFragment.newInstance(1, rankIndex));
            currentIndex = 1;
        }

        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchIv = (ImageView) findViewById(R.id.search_iv);
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl("xmtj://xsh/search");
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Set before setViewPager below, which is where the tabs are built from this provider.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {
                View tabView = LayoutInflater.from(NovelRankActivity.this).inflate(R.layout.xsh_sex_rank_tab, container, false);
                TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_tv);
                // The initial title size comes from currentIndex, so the tab for the opening page
                // starts at 19sp.
                if (currentIndex == position) {
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                } else {
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                // Keeps each tab's TextView so onPageSelected can resize both titles later.
                if (position == 0) {
                    girlTab = tabTextView;
                    girlTab.setText(getString(R.string.xsh_girl));
                } else if (position == 1) {
                    boyTab = tabTextView;
                    boyTab.setText(getString(R.string.xsh_boy));
                }

                return tabView;
            }
        });

        tabLayout.setViewPager(viewPager);

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Flips the two title sizes so that only the newly selected page's title is 19sp.
                currentIndex = position;
                if (position == 0) {
                    girlTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    boyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    girlTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    boyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On API 21 and above, the top bar's height becomes 44dp plus the status bar height. The
        // status bar height is also set as top padding, which keeps the bar's content below the
        // status bar area.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= 21) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 44f) + statusBarHeight);
            topLayout.setLayoutParams(params);
            topLayout.setPadding(topLayout.getPaddingLeft(), statusBarHeight, topLayout.getPaddingRight(), topLayout.getPaddingBottom());
        }
        // Done last so the pager opens on the page chosen from gender, for example the male page
        // when gender is 1.
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Pager adapter serving pages straight from the activity's fragment list.
     */
    class RankPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;

        public RankPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero pages.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Also leaves each page's saved state unrecorded.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept instead of being destroyed
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as removed whenever
            // notifyDataSetChanged is called, so pages are fetched again through getItem.
            return POSITION_NONE;
        }
    }
}
