/*
 * Hosts a two-page feedback screen: page 0 submits new feedback and page 1 lists past feedback,
 * switched through a SmartTabLayout over a NoScrollViewPager. onCreate reads from, from_detail,
 * feedback and agrs_index from intent extras and then, when the intent carries a URI, from its
 * query. The URI values take precedence. agrs_index decides the starting page, and the selected
 * page drives tab text sizes: 19sp for the selected tab and 16sp for the other. The top bar is
 * resized by the status bar height on Lollipop and later.
 */
package com.midafen.novel.ui.minerelate;

import android.content.Intent;
import android.net.Uri;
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
import com.solmetec.library.utils.ScreenUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseRxActivity {
    public NoScrollViewPager viewPager;
    SmartTabLayout tabLayout;
    private FeedbackPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private FrameLayout topLayout;
    private TextView recordTab;
    private TextView submitTab;
    private ImageView backButton;
    private String from;
    private String fromDetail;
    private String feedbackExtra;
    /**
     * Index of the page whose tab is drawn large. It starts at 0, becomes 1 only when agrs_index
     * is 1, and is updated by onPageSelected afterwards.
     */
    private int selectedPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_feedback);
        int agrsIndex = 0;
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            fromDetail = intent.getStringExtra("from_detail");
            feedbackExtra = intent.getStringExtra("feedback");
            // Defaults to 0, the submit page, when the extra is absent.
            agrsIndex = intent.getIntExtra("agrs_index", 0);
        }
        // Runs after the extras block, so a data URI overwrites all three strings, with null for
        // any parameter missing from its query.
        Uri data = getIntent().getData();
        if (data != null) {
            from = data.getQueryParameter("from");
            fromDetail = data.getQueryParameter("from_detail");
            feedbackExtra = data.getQueryParameter("feedback");
            // The index is read through UrlRouter.getQueryValue on the whole intent rather than
            // from data, again with 0 as the default.
            agrsIndex = UrlRouter.getQueryValue(intent, "agrs_index", 0);
        }
        // Any value other than 1 leaves selectedPage at 0; for example, agrs_index=2 still opens
        // the submit page.
        if (agrsIndex == 1) {
            selectedPage = 1;
        }
        setupStatusBar();
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        topLayout = (FrameLayout) findViewById(R.id.top_fl);
        // Insertion order fixes the page positions, submit at 0 and record at 1, which the tab
        // labels and sizes below depend on.
        fragments.add(SubmitFeedbackFragment.newInstance(from, fromDetail, feedbackExtra));
        fragments.add(MyFeedbackFragment.newInstance());
        //初始化标签
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        backButton = (ImageView) findViewById(R.id.back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new FeedbackPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Registered before setViewPager, which builds one tab per adapter page through this
        // provider.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.xsh_sex_rank_tab, container, false);
                TextView tabView = (TextView) view.findViewById(R.id.tab_tv);
                // selectedPage is already settled from agrs_index here, so the first drawing of
                // the tabs matches the page set by setCurrentItem at the end.
                if (selectedPage == position) {
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
                } else {
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                }

                // Tab views are kept in fields so onPageSelected can resize them later; both exist
                // once setViewPager has built the two tabs.
                if (position == 0) {
                    submitTab = tabView;
                    submitTab.setText(getString(R.string.mkz_to_feedback));
                } else if (position == 1) {
                    recordTab = tabView;
                    recordTab.setText(getString(R.string.xsh_feedback_record));
                }
                return view;
            }
        });
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                // Any index other than 0 is treated as the record page, which fits the adapter's
                // two pages.
                selectedPage = index;
                if (index == 0) {
                    submitTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
                    recordTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

                } else {
                    submitTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    recordTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The bar height becomes 44dp plus the status bar height, and its top padding equals that
        // height, so the bar content sits below the status bar. For example, at density 3 with a
        // 24px status bar, the height is 132 + 24 = 156px.
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 44.0F) + statusBarHeight);
            topLayout.setLayoutParams(layoutParams);
            topLayout.setPadding(topLayout.getPaddingLeft(), statusBarHeight, topLayout.getPaddingRight(), topLayout.getPaddingBottom());
        }
        // Runs after the tabs are bound, so the tab strip follows the starting page chosen from
        // agrs_index.
        viewPager.setCurrentItem(selectedPage);
    }

    /**
     * Pager adapter over the activity's fragment list; the constructor keeps the same list
     * reference it receives.
     */
    class FeedbackPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;

        public FeedbackPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public int getCount() {
            // Size is read only when ListUtils.isNotEmpty accepts the list; otherwise the pager
            // gets 0 pages.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the same fragment instances created in onCreate, never building new ones.
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed whenever
            // notifyDataSetChanged is called, rebuilding the pages.
            return POSITION_NONE;
        }

    }

}
