/*
 * Novel home tab for one of three modes chosen by the tab_index argument: recommended, female or
 * male. onCreateView turns the index into gender. initView binds the views and calls initTabs,
 * which uses gender to build the recycler adapter, pick a NovelHomeDataLoader and define four
 * shortcut tabs. createRequest hands loading to that loader together with loadCount and this
 * fragment. onDataReceived fills the banner with adverts and adds CMS rows to the adapter. Scroll
 * offsets are stored for exit-screen analytics and forwarded to scrollListener when one is set,
 * and tab, banner and item taps open routes through UrlRouter and post click records.
 */
package com.midafen.novel.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelLabelBean;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelRecommendResult;
import com.midafen.novel.bean.NovelTitleBean;
import com.midafen.novel.bean.NovelTypeBean;
import com.midafen.novel.view.AutoNovelBanner1;
import com.midafen.novel.view.NovelTypeGridDecoration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.umeng.novel.pro.FemaleNovelHomeDataLoader;
import com.umeng.novel.pro.MaleNovelHomeDataLoader;
import com.umeng.novel.pro.NovelHomeDataLoader;
import com.umeng.novel.pro.NovelRecommendAdapter;
import rx.Observable;
import com.umeng.novel.pro.RecommendNovelHomeDataLoader;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.ClickUtils;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.rvheadview.HeaderAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NovelHomeFragment extends BaseSwipePageFragment<NovelRecommendResult> implements View.OnClickListener, AutoNovelBanner1.BannerClickListener, ScrollViewListener {
    private RecyclerView homeRecyclerView; //小说首页Rv
    private AutoNovelBanner1 bannerView; //Banner
    private View layoutTab1, layoutTab2, layoutTab3, layoutTab4;
    private ObservableScrollView scrollView2;
    private OnScrollChangeListener scrollListener;
    private NovelRecommendAdapter homeAdapter;
    /**
     * Last y from onScrollChanged; getUmengLookBean turns it into a page count when the screen is
     * left.
     */
    private int scrollY;
    /**
     * Assigned in onCreateView before delegating to super, and read by initTabs to choose the
     * adapter, loader and tabs. 0 means the recommended mode.
     */
    private int gender;//1 男  2 女
    /**
     * Set only by initTabs, so createRequest relies on initView having run first.
     */
    private NovelHomeDataLoader tabStrategy;
    /**
     * Every branch of initTabs creates exactly four entries. initTabs and onClick both index them
     * 0 to 3.
     */
    private TabItem[] tabs;
    /**
     * Passed to the loader on every request. onDataReceived treats a count of 0 while loading is
     * false as having no data.
     */
    protected final AtomicInteger loadCount = new AtomicInteger();

    /**
     * Only the int stored under tab_index is used; onCreateView maps it to gender.
     */
    public static NovelHomeFragment newInstance(int index) {
        NovelHomeFragment fragment = new NovelHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_novel_fragment_tab_home;
    }

    @Override
    protected void initView() {
        // Runs before bindViews because bindViews and initTabs use container, and the next lines
        // use refreshLayout, both of which come from the base class.
        super.initView();
        bindViews(container);
        initTabs();
        scrollView2 = refreshLayout.getRefreshableView();
        scrollView2.setScrollViewListener(this);
        refreshLayout.setOnHeadScrollViewListener(new PullToRefreshBase.OnHeadScrollViewListener() {
            @Override
            public void onHeadScroll(int value) {
                // The header offset's magnitude is passed on, so values of -120 and 120 both
                // report 120, matching the non-negative y from onScrollChanged.
                if (scrollListener != null) {
                    scrollListener.onScroll(Math.abs(value));
                }
            }
        });
    }

    private void initTabs() {
        // The adapter lays out a 4-column grid, and configureSpanSize lets it set per-item spans
        // on the same layout manager. The decoration also gets the unwrapped adapter and the
        // column count 4.
        homeAdapter = new NovelRecommendAdapter(gender, new ArrayList<>(), getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        homeRecyclerView.setLayoutManager(layoutManager);
        HeaderAdapterWrapper wrapper = new HeaderAdapterWrapper(homeAdapter);
        wrapper.addFooterView(createFooterView(homeRecyclerView));
        homeRecyclerView.addItemDecoration(new NovelTypeGridDecoration(homeAdapter, 4, DisplayUtils.dp2px(13.0F), false, 0, 1));
        homeAdapter.configureSpanSize(layoutManager);
        // The wrapper, not homeAdapter itself, is attached, so the footer view appears after the
        // adapter's rows.
        homeRecyclerView.setAdapter(wrapper);
        homeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NovelTypeBean>() {
            @Override
            public void onItemClick(NovelTypeBean novelTypeBean, int position) {
                // Items of type 3 are cast to NovelTitleBean. Tapping one opens the channel route
                // with its channel id and uses its title as channelName; a title without a channel
                // id does nothing.
                if (novelTypeBean.getItemType() == 3) { //class_title_type
                    NovelTitleBean title = (NovelTitleBean) novelTypeBean;
                    String channelId = title.getChannelId();//进入最新 or 分频道
                    if (StringUtils.isNotEmpty(channelId)) {
                        UrlRouter.openUrl("xmtj://xsh/channel?channelId=" + channelId + "&channelName=" + title.getTitleStr());
                    }
                } else {
                    // Every item type other than 3 is cast to NovelListBean and opens its detail
                    // route by story id.
                    NovelListBean novelComicBean = (NovelListBean) novelTypeBean;
                    UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", novelComicBean.getStory_id()));
                }
            }
        });
        //设置四个分Tab 对应
        if (gender == 1) {
            // Male mode: the category tabs append a Gson-serialized NovelLabelBean.Label as the
            // theme, or NovelLabelUtils.statusEnd as finish, to the query.
            tabStrategy = new MaleNovelHomeDataLoader();
            tabs = new TabItem[]{
                    new TabItem(getString(R.string.mkz_tab_rank), "xmtj://xsh/rank?gender=" + gender + "&rank_index=1", R.drawable.xsh_ic_index_ph),
                    new TabItem("都市", "xmtj://xsh/category?gender=1&theme=" + new Gson().toJson(new NovelLabelBean.Label(1, "都市")), R.drawable.xsh_ic_index_ds),
                    new TabItem("玄幻", "xmtj://xsh/category?gender=1&theme=" + new Gson().toJson(new NovelLabelBean.Label(2, "玄幻")), R.drawable.xsh_ic_index_xh),
                    new TabItem("完结", "xmtj://xsh/category?gender=1&finish=" + new Gson().toJson(NovelLabelUtils.statusEnd), R.drawable.xsh_ic_index_wj),
            };
        } else if (gender == 2) {
            // Female mode uses the same four-tab pattern with its own theme labels and the female
            // loader.
            tabStrategy = new FemaleNovelHomeDataLoader();
            tabs = new TabItem[]{
                    new TabItem(getString(R.string.mkz_tab_rank), "xmtj://xsh/rank?gender=" + gender + "&rank_index=1", R.drawable.xsh_ic_index_ph),
                    new TabItem("现言", "xmtj://xsh/category?gender=2&theme=" + new Gson().toJson(new NovelLabelBean.Label(16, "现言")), R.drawable.xsh_ic_index_xy),
                    new TabItem("古言", "xmtj://xsh/category?gender=2&theme=" + new Gson().toJson(new NovelLabelBean.Label(15, "古言")), R.drawable.xsh_ic_index_gy),
                    new TabItem("完结", "xmtj://xsh/category?gender=2&finish=" + new Gson().toJson(NovelLabelUtils.statusEnd), R.drawable.xsh_ic_index_wj),
            };
        } else {
            // Any gender other than 1 or 2 (here 0) gets the recommend loader. Its first two tabs
            // both use the rank route with gender=2 and differ only in rank_index, 1 versus 0.
            tabStrategy = new RecommendNovelHomeDataLoader();
            tabs = new TabItem[]{
                    new TabItem(getString(R.string.mkz_tab_rank), "xmtj://xsh/rank?gender=2&rank_index=1", R.drawable.xsh_ic_index_ph),
                    new TabItem(getString(R.string.mkz_tab_category), "xmtj://xsh/rank?gender=2&rank_index=0", R.drawable.xsh_ic_index_fl),
                    new TabItem(getString(R.string.mkz_tab_free), "xmtj://xsh/newbook?channelId=2", R.drawable.xsh_ic_index_xm),
                    new TabItem(getString(R.string.mkz_tab_newbook), "xmtj://xsh/newbook?channelId=" + 0, R.drawable.xsh_ic_index_xs),
            };
        }
        // Views are filled by position, so tabs[0] goes to home_iv_1 and home_tv_1, and so on.
        // This must stay aligned with onClick, which sends home_ll_N to tabs[N-1].
        ImageView ivHomeIcon1 = (ImageView) container.findViewById(R.id.home_iv_1);
        ImageView ivHomeIcon2 = (ImageView) container.findViewById(R.id.home_iv_2);
        ImageView ivHomeIcon3 = (ImageView) container.findViewById(R.id.home_iv_3);
        ImageView ivHomeIcon4 = (ImageView) container.findViewById(R.id.home_iv_4);
        TextView tvHomeTitle1 = (TextView) container.findViewById(R.id.home_tv_1);
        TextView tvHomeTitle2 = (TextView) container.findViewById(R.id.home_tv_2);
        TextView tvHomeTitle3 = (TextView) container.findViewById(R.id.home_tv_3);
        TextView tvHomeTitle4 = (TextView) container.findViewById(R.id.home_tv_4);
        tvHomeTitle1.setText(tabs[0].title);
        tvHomeTitle2.setText(tabs[1].title);
        tvHomeTitle3.setText(tabs[2].title);
        tvHomeTitle4.setText(tabs[3].title);
        ivHomeIcon1.setBackgroundResource(tabs[0].iconRes);
        ivHomeIcon2.setBackgroundResource(tabs[1].iconRes);
        ivHomeIcon3.setBackgroundResource(tabs[2].iconRes);
        ivHomeIcon4.setBackgroundResource(tabs[3].iconRes);
    }

    private void bindViews(View view) {
        // Fixed page size for this screen; createRequest passes only page to the loader.
        pageSize = 15;
        FrameLayout bannerContent = (FrameLayout) view.findViewById(R.id.banner_layout);
        bannerView = (AutoNovelBanner1) view.findViewById(R.id.novel_banner);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // Height = (screen width - 30dp) / 2.5, truncated to int. For example, at 1080 px with
        // 30dp = 90 px: (1080 - 90) / 2.5 = 396 px.
        layoutParams.height = (int) ((AppConfig.screenWidth - DisplayUtils.dp2px(30.0F)) / 2.5);
        homeRecyclerView = (RecyclerView) view.findViewById(R.id.novel_home_rv);
        layoutTab4 = view.findViewById(R.id.home_ll_4);
        layoutTab1 = view.findViewById(R.id.home_ll_1);
        layoutTab3 = view.findViewById(R.id.home_ll_3);
        layoutTab2 = view.findViewById(R.id.home_ll_2);
        layoutTab1.setOnClickListener(this);
        layoutTab2.setOnClickListener(this);
        layoutTab3.setOnClickListener(this);
        layoutTab4.setOnClickListener(this);
        bannerView.setBannerClickListener(this);
        // With nested scrolling off, the list scrolls along with the enclosing
        // ObservableScrollView instead of on its own, which keeps onScrollChanged's y covering the
        // whole page.
        homeRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected Observable<NovelRecommendResult> createRequest(boolean pullToRefresh) {
        // The loader receives the shared loadCount and this fragment along with the refresh flag
        // and current page.
        return tabStrategy.load(pullToRefresh, loadCount, this, page);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the fourth and second tabs post click records, "009" and "010"; the first and third
        // just open their routes.
        if (id == R.id.home_ll_4) {
            recordClick("009");
            UrlRouter.openUrl(tabs[3].url);
            ClickUtils.onClick(layoutTab4);
        } else if (id == R.id.home_ll_1) {
            UrlRouter.openUrl(tabs[0].url);
            ClickUtils.onClick(layoutTab1);

        } else if (id == R.id.home_ll_2) {
            recordClick("010");
            UrlRouter.openUrl(tabs[1].url);
            ClickUtils.onClick(layoutTab2);
        } else if (id == R.id.home_ll_3) {
            UrlRouter.openUrl(tabs[2].url);
            ClickUtils.onClick(layoutTab3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Index 1 maps to gender 2 and index 2 to gender 1; any other value, such as 0 or 3, maps
        // to 0.
        int index = getArguments().getInt("tab_index");
        if (index == 1) {
            gender = 2;
        } else if (index == 2) {
            gender = 1;
        } else {
            gender = 0; //0 推荐
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // bannerView stays null until bindViews runs, so the pause and resume calls are guarded.
        if (bannerView != null) {
            bannerView.setPaused(true);// 当前indicator 自动切换设置true 停止
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.setPaused(false); // 当前indicator 自动切换设置false  当前indicator 开始执行切换
        }
    }

    @Override
    public RecordLookBean getLookRecord() {
        RecordLookBean lookBean = new RecordLookBean();
        lookBean.setModule("2");
        lookBean.setPage("3");
        return lookBean;
    }

    @Override
    protected UmengLookBean getUmengLookBean() {
        UmengLookBean bean = super.getUmengLookBean();
        // Stores the page count reached at the last scroll position as a string.
        bean.setExit_screen(DisplayUtils.getPageCount(getActivity(), scrollY) + "");
        return bean;
    }

    /**
     * 发送点击信息
     *
     * @param position
     */
    public void recordClick(String position) {
        RecordClickBean clickBean = new RecordClickBean();
        clickBean.setModule("2");
        clickBean.setPage("3");
        clickBean.setClick_content(position);
        CommonUtils.postEvent(13, clickBean);
    }

    @Override
    protected void onDataReceived(NovelRecommendResult novelRecommendResult, boolean pullToRefresh, boolean hasNoData) {
        // With nothing counted and no load in progress, state 4 is shown and the method returns
        // before touching the banner or the list, even when the result is non-null.
        if (loadCount.get() == 0 && !loading) {//没数据加载数据为空布局
            setState(4);
            return;
        }
        if (novelRecommendResult != null) {
            // The banner is replaced only by a non-empty advert list, so an empty one leaves the
            // earlier banners in place.
            if (ListUtils.isNotEmpty(novelRecommendResult.getAdvert())) {
                bannerView.setData(novelRecommendResult.getAdvert());
            }
            // A refresh clears the adapter first; other loads append. getCmsDataList receives
            // gender and page - 1.
            if (pullToRefresh) {
                homeAdapter.clear();
            }
            //填充数据
            homeAdapter.addAll(novelRecommendResult.getCmsDataList(gender, page - 1));
        }
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        View view = super.createProgressView(parent);
        // Assumes the inherited progress view contains loading_layout as an MkzListLoadingLayout,
        // and centers its content.
        MkzListLoadingLayout layout = (MkzListLoadingLayout) view.findViewById(R.id.loading_layout);
        layout.setGravity(Gravity.CENTER);
        return view;
    }


    @Override
    protected void onLoadFailed(Throwable t) {

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        super.onScrollChanged(scrollView, x, y, oldx, oldy);
        // Saved before notifying the listener so getUmengLookBean always sees the newest offset.
        scrollY = y;
        if (scrollListener != null) {
            scrollListener.onScroll(y);
        }
    }

    //滚动监听
    public interface OnScrollChangeListener {
        void onScroll(int y);
    }

    @Override
    public void onBannerClick(int pos, AutoBannerBean data) {
        // Only resolved links containing "novel/detail" are tracked. Everything after the first
        // "novelId=" up to the end of the string becomes the id, so a link ending in "novelId=42"
        // yields "42".
        String urlLink = UrlRouter.resolveUrl(data.getLink());
        if (StringUtils.isNotEmpty(urlLink) && urlLink.contains("novel/detail")) {
            HashMap<String, String> map = new HashMap<>();
            int i = urlLink.indexOf("novelId=");
            // The id is recorded only when "novelId=" was found past index 0. The analytics event
            // is still sent when it is absent, with an empty map.
            if (i > 0) {
                String keyWord = urlLink.substring(i + "novelId=".length());
                map.put("novelId", keyWord);
                recordCategoryClick("1", keyWord, pos);
            }
            MobclickAgent.onEvent(getContext(), "Noveltodetail", map);
        }
        // Opens the original link rather than the resolved one, for every banner whether or not it
        // was tracked.
        UrlRouter.openUrl(data.getLink());
    }

    public void recordCategoryClick(String category, String mainId, int location) {
        RecordClickBean clickBean = new RecordClickBean();
        clickBean.setModule("2");
        clickBean.setPage("3");
        clickBean.setCategory(category);
        // A negative position is sent as an empty category_location instead of a number.
        if (location >= 0) {
            clickBean.setCategory_location(location + "");
        } else {
            clickBean.setCategory_location("");
        }
        clickBean.setClick_content("");
        clickBean.setMain_id(mainId);
        clickBean.setMain_type("2");
        CommonUtils.postEvent(13, clickBean);
    }

    /**
     * Holds each shortcut tab's label, route and icon, read by initTabs and onClick.
     */
    private class TabItem {
        public String title;
        public String url;
        public int iconRes;

        public TabItem(String title, String url, int iconRes) {
            this.title = title;
            this.url = url;
            this.iconRes = iconRes;
        }
    }

    @Override
    public boolean isPageEnabled() {
        return true;
    }

}
