/*
 * Shows one gender's novel rankings as a vertical list of rank tabs beside a pager holding one
 * child fragment per tab. onCreate reads the gender and starting tab from the arguments that
 * newInstance writes. onViewCreated finds the list and pager, then setupTabs builds the tabs, the
 * pages and both adapters. Tapping a list row marks it selected, redraws the list, moves the pager
 * to the same index and logs an analytics event. List rows and pager pages line up by index
 * because both come from rankTabs in the same order.
 */
package com.midafen.novel.ui.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.umeng.novel.pro.MobclickUtils;
import com.umeng.novel.pro.BaseFragmentPagerAdapter;
import com.solmetec.library.base.bean.NovelRankTabBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说排行榜 - 性别
 */
public class NovelSexRankFragment extends BaseRxFragment {

    /**
     * Argument key for the gender; newInstance writes it and onCreate reads it.
     */
    public static String genderKey = "rank_gender";
    private List<NovelRankTabBean> rankTabs = new ArrayList<>();
    RankTabAdapter adapter;
    private NoScrollViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Kept at 1 when the fragment has no arguments or the key is absent.
     */
    private int gender = 1;
    /**
     * Index into rankTabs and the pager; it must be 0 to 4, or rankTabs.get(currentTab) in
     * setupTabs throws.
     */
    private int currentTab;

    RecyclerView rankRecyclerView;

    private void setupTabs() {
        // Clearing first keeps the five tabs from being added twice when the view is created
        // again.
        rankTabs.clear();
        rankTabs.add(new NovelRankTabBean(getString(R.string.xsh_all_category), 0));
        rankTabs.add(new NovelRankTabBean(getString(R.string.mkz_rank_popular), 1));
        rankTabs.add(new NovelRankTabBean(getString(R.string.mkz_rank_collection), 2));
        rankTabs.add(new NovelRankTabBean(getString(R.string.xsh_recommend_ticket_rank), 3));
        rankTabs.add(new NovelRankTabBean(getString(R.string.xsh_finish_rank), 4));

        //创建Fragment
        fragments = new ArrayList<>();
        for (NovelRankTabBean tab : rankTabs) {
            // Only the rank type 0 tab (all categories) gets NovelAllThemeRankFragment; types 1 to
            // 4 get NovelRankTabFragment, and each page gets the same gender.
            if (tab.getRankType() <= 0) {
                NovelAllThemeRankFragment fragment = NovelAllThemeRankFragment.newInstance(tab, gender);
                fragments.add(fragment);
            } else {
                NovelRankTabFragment fragment = NovelRankTabFragment.newInstance(tab, gender);
                fragments.add(fragment);
            }
        }
        viewPager.setNoSmoothScroll(true);
        // Pages change only from the rank list, as on a pager that does not scroll horizontally.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // The empty body does not call super, so whatever the base adapter does when a page
            // leaves the pager is skipped here.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        viewPager.setCurrentItem(currentTab);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RankTabAdapter(rankTabs, getActivity());
        // bindItem compares tabs by identity, so the selection must be the very object held in
        // rankTabs and not an equal copy.
        adapter.selectedTab = rankTabs.get(currentTab);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelRankTabBean>() {
            @Override
            public void onItemClick(NovelRankTabBean item, int position) {
                adapter.selectedTab = item;
                adapter.notifyDataSetChanged();
                // The row position doubles as the pager index, e.g. tapping the third row
                // (position 2) shows the collection page.
                viewPager.setCurrentItem(position);
                reportTabClick(position);
            }
        });
        rankRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "current_tab" literal must match the key used in newInstance.
            gender = getArguments().getInt(genderKey, 1);
            currentTab = getArguments().getInt("current_tab", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_fragment_novel_sex_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rankRecyclerView = (RecyclerView) view.findViewById(R.id.rv_rank);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.view_pager);
        // setupTabs uses both views, so it must run after they are found.
        setupTabs();
    }

    private class RankTabAdapter extends BaseRecyclerAdapter<NovelRankTabBean> {
        public RankTabAdapter(List<NovelRankTabBean> datas, Context context) {
            super(datas, context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_item_novel_rank_tab;
        }

        public NovelRankTabBean selectedTab;

        @Override
        protected void bindItem(ViewHolder cHolder, final NovelRankTabBean rankTab, int position) {
            final TextView tv = (TextView) cHolder.getView(R.id.tv);
            final ImageView iv = (ImageView) cHolder.getView(R.id.iv);
            cHolder.setText(R.id.tv, rankTab.getRankName());
            // The check uses reference equality with the tab set on click or in setupTabs; exactly
            // one row is highlighted, and every other row is reset because rows are recycled.
            if (rankTab == selectedTab) {
                iv.setVisibility(View.VISIBLE);
                tv.setTextColor(NovelSexRankFragment.this.getResources().getColor(R.color.mkz_color_247cff));
                tv.getPaint().setFakeBoldText(true);
            } else {
                iv.setVisibility(View.GONE);
                tv.setTextColor(NovelSexRankFragment.this.getResources().getColor(R.color.mkz_color_222222));
                tv.getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * Position 0, the all-category tab, logs no event.
     */
    private void reportTabClick(int position) {
        if (position == 1) {
            MobclickUtils.logEvent("rankClickPopularitylist");
        } else if (position == 2) {
            MobclickUtils.logEvent("rankClickFavoriteslist");
        } else if (position == 3) {
            MobclickUtils.logEvent("rankClickrecommendedticketlist");
        } else if (position == 4) {
            MobclickUtils.logEvent("rankClickEndlist");
        }
    }


    /**
     * Stores both values as arguments so onCreate can restore them when the system recreates the
     * fragment.
     */
    public static NovelSexRankFragment newInstance(int gender, int currentTab) {
        NovelSexRankFragment fragment = new NovelSexRankFragment();
        Bundle args = new Bundle();
        args.putInt("current_tab", currentTab);
        args.putInt(genderKey, gender);
        fragment.setArguments(args);
        return fragment;
    }
}
