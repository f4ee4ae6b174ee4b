/*
 * Shows a novel's detail screen: a header with cover, blurred backdrop, title, status line and
 * price or limited-free countdown, a two-page pager holding a detail fragment and a directory
 * fragment, and bottom buttons for download, collect and read. onCreate wires the views, reads the
 * novel id from the launching URI, builds both fragments and then starts every loader in loadAll.
 * Each loader does its work on the IO scheduler and writes the result to views or fragments on the
 * main thread. The content area replaces the progress layer only after both the intro request and
 * the chapter preview have finished, counted down through pendingRequests. Collection state, read
 * position and limited-free state live in fields and are refreshed through EventBus messages and
 * the directory fragment's callback.
 */
package com.midafen.novel.ui.detail.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midafen.novel.R;
import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.bean.RecommendBean;
import com.midafen.novel.ui.detail.ContentListener;
import com.midafen.novel.ui.detail.fragment.NovelDetailFragment;
import com.midafen.novel.ui.detail.fragment.NovelDirectoryFragment2;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.midafen.novel.view.DownloadCachePopup;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.BaseFragmentPagerAdapter;
import com.umeng.novel.pro.NovelApiClient;
import rx.functions.Func1;
import okhttp3.OkHttpClient;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.MobclickUtils;
import com.umeng.novel.pro.NovelDataManager;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import okhttp3.Request;
import okhttp3.Response;
import com.umeng.novel.pro.ValueSubscriber;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.NovelChapterPreviewInfo;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.BitmapBlur;
import com.solmetec.library.utils.ClickUtils;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.NoScrollViewPager;
import com.solmetec.library.views.SwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小说详情页，功能包括
 * 1.小说详情基本展示，包括封面/标题/类型/字数等
 * 2.3个按钮：下载/收藏/阅读，有不同的显示内容
 * 3.2个tab项：详情/目录，切换展示不同的内容
 * <p>
 * 详情页面如下（从上到下）：
 * 1.封面/标题/类型/状态/价格/限免信息
 * 2.tab:详情/目录，切换展示不同的内容
 * 3.按钮：下载/收藏/阅读，有不同的显示内容
 */


public class NovelDetailActivity2 extends BaseRxActivity implements View.OnClickListener, ContentListener {
    //顶部标题部分
    private ImageView blurBackground;
    private ImageView coverView;
    private ImageView limitImage;
    private TextView titleView;
    private TextView authorNameView;
    private TextView statusView;
    private LinearLayout limitView;
    private TextView priceView;
    private TextView limitStatusView;
    private TextView limitLoginView;
    private TextView topTitle;
    /**
     * Shown in the offline layout while the novel is collected, or when the collect check finds an
     * intro status other than "1"; a successful cancel hides it again.
     */
    private TextView cancelCollectView;
    /**
     * Holds a blurred strip cut from the cover; every alpha this class gives it is 0 or the
     * scroll-driven value capped at 0.1.
     */
    private ImageView topTitleImage;

    private SmartTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * The same list instance is handed to DetailPagerAdapter, so initFragments clears and refills
     * it in place; index 0 is the detail page and index 1 the directory page.
     */
    private List<Fragment> fragments;
    private DetailPagerAdapter pagerAdapter;


    private TextView detailTab;
    private TextView directoryTab;
    private FrameLayout downloadView;
    private View collectView;
    private TextView collectText;
    private TextView collectCountView;
    private TextView readView;


    /**详情和目录两个fragment*/
    NovelDetailFragment detailFragment;
    /**
     * Receives this activity as its ContentListener, so its onContentReady callback reruns
     * loadChapterList.
     */
    NovelDirectoryFragment2 directoryFragment;
    SwipeRefreshLayout refreshLayout;

    /**页面关键数据*/
    //1.小说id
    private String novelId;
    //2.缓存小说简介数据
    NovelIntroBean introBean;
    //3.阅读记录
    private String chapterId = "";
    //4.章节预览数据等
    NovelChapterPreviewInfo previewInfo;
    /**
     * Keyed by the url returned from the readable check; when an entry exists, the preview is
     * shown from it without fetching the text again.
     */
    private HashMap<String, NovelChapterContent> chapterContentCache = new HashMap<>();
    //5.限免相关
    NovelFreeBean freeBean;
    /**
     * While true, showPrice returns early so the countdown block keeps the price slot; set by
     * applyFreeBean and cleared when the countdown runs out.
     */
    boolean limitedFree;
    /**
     * End of the free period in seconds since the epoch, compared on each tick against the current
     * time in milliseconds divided by 1000.
     */
    private long limitEndTime;
    Observable<Long> countdownObservable;
    Observer<Long> countdownObserver;
    private Subscription countdownSubscription;
    /**
     * Gate for the countdown filter: onStop sets it false so ticks are dropped, and only
     * startCountdown sets it back to true.
     */
    boolean active = true;
    /**
     * Decides whether a tap on the collect button cancels or adds, and whether showOffline shows
     * the cancel link.
     */
    boolean collected = false;
    /**
     * Shown in parentheses next to the collect label; set from statistics, then moved by one on
     * each successful cancel or each code 9 event.
     */
    int collectionCount = 0;
    // 需要两个接口均成功返回，才能正式切换到内容界面
    AtomicInteger pendingRequests = new AtomicInteger(2);
    /**
     * Kept from onPageSelected so setupViewPager reopens the same page when it rebuilds the pager.
     */
    private int currentPage = 0;

    //从url中读取当前小说
    void readNovelId() {
        // Without launch data novelId keeps its current value, null on first creation; otherwise
        // it takes the novelId query parameter of the data URI.
        if (getIntent() == null || getIntent().getData() == null) {
            return;
        }
        novelId = getIntent().getData().getQueryParameter("novelId");
    }

    //初始化详情和目录fragment
    void initFragments() {
        // Clearing first keeps the shared list at exactly two pages if this runs again.
        fragments.clear();
        detailFragment = NovelDetailFragment.newInstance();
        directoryFragment = NovelDirectoryFragment2.newInstance(novelId);
        // Must come after readNovelId, since newInstance receives novelId, and the listener is how
        // the directory fragment triggers loadChapterList here.
        directoryFragment.setListener(this);
        fragments.add(detailFragment);
        fragments.add(directoryFragment);
        setupViewPager();
    }

    void setupViewPager() {
        // A new adapter is built over the shared fragments list on every call.
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Swipe paging starts enabled; showOffline turns it off.
        viewPager.setNoScroll(false);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Each tab is inflated from a custom layout; position 0 starts bold as the detail
                // tab, any other position becomes the directory tab, and both TextViews are kept
                // so page changes can swap their weight.
                View tabItem = LayoutInflater.from(NovelDetailActivity2.this).inflate(R.layout.mkz_layout_detail_tab, container, false);
                TextView tv = tabItem.findViewById(R.id.tab_tv);
                switch (position) {
                    case 0:
                        detailTab = tv;
                        detailTab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        detailTab.setText("详情");
                        break;
                    default:
                        directoryTab = tv;
                        directoryTab.setText("目录");
                        break;
                }
                return tabItem;
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the index lets a later setupViewPager return to this page; any page
                // other than 0 bolds the directory tab and logs the detailclicktable event.
                currentPage = position;
                switch (position) {
                    case 0:
                        if (detailTab != null) {
                            detailTab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        }
                        if (directoryTab != null) {
                            directoryTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        }
                        break;
                    default:
                        if (directoryTab != null) {
                            directoryTab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        }
                        if (detailTab != null) {
                            detailTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        }
                        MobclickUtils.logEvent("detailclicktable");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip is bound after the adapter and its custom tab provider are set, and the
        // pager is then moved to the remembered page.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * 初始化views
     */
    void initViews() {

        //加载动画
        refreshLayout = findViewById(R.id.swipe_refresh);
        // Pull-to-refresh only; load-more is switched off through both flags.
        refreshLayout.setDefaultView(true);
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setLoadMore(false);
        refreshLayout.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The counter is replaced before reloading, since the earlier load already brought
                // it to zero.
                pendingRequests = new AtomicInteger(2);
                loadAll();
            }
        });
        //返回按钮
        topTitleImage = findViewById(R.id.top_title_view);
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelDetailActivity2.this.finish();
            }
        });
        topTitle = findViewById(R.id.tv_title);
        cancelCollectView = findViewById(R.id.tv_cancel_collect);
        cancelCollectView.setOnClickListener(this);

        //一些基本信息
        blurBackground = findViewById(R.id.bg_blur);
        coverView = findViewById(R.id.novel_cover);
        limitImage = findViewById(R.id.novel_limit_img);
        titleView = findViewById(R.id.novel_title);
        LinearLayout rankView = findViewById(R.id.novel_rank_view);
        TextView rankNumView = findViewById(R.id.novel_rank);
        TextView rankTitleView = findViewById(R.id.novel_rank_title);
        authorNameView = findViewById(R.id.novel_author_name);
        statusView = findViewById(R.id.novel_status);
        limitView = findViewById(R.id.novel_limit_view);
        priceView = findViewById(R.id.novel_price);
        limitStatusView = findViewById(R.id.novel_limit_status);
        limitLoginView = findViewById(R.id.novel_limit_login);
        //tabs
        tabLayout = findViewById(R.id.smart_tab_layot);
        viewPager = findViewById(R.id.view_pager);
        // Created here so initFragments, which runs after initViews in onCreate, has a list to
        // fill.
        fragments = new ArrayList<>();
        //按钮
        downloadView = findViewById(R.id.view_download);
        collectView = findViewById(R.id.view_collect);
        collectText = findViewById(R.id.tv_collect);
        collectCountView = findViewById(R.id.tv_collect_count);
        readView = findViewById(R.id.view_read);
        downloadView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        readView.setOnClickListener(this);

        //下拉时候的顶部标题状态
        ImageView topBgView = findViewById(R.id.top_bg_view);
        // The top bar background starts fully transparent and fades in through the offset listener
        // below.
        topBgView.setImageResource(R.color.mkz_white);
        topBgView.setAlpha(0f);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout1, int verticalOffset) {
                LogUtils.log("onOffsetChanged        " + verticalOffset);
                // Offsets up to 120 px give alpha 0; above that alpha rises by 1 for every 30 px.
                // A verticalOffset of -135 gives offset 135, alpha 0.5, the top background 1.0 and
                // the blurred strip capped at 0.1.
                int offset = Math.abs(verticalOffset);
                if (offset < 120) {
                    offset = 120;
                }
                float alpha = (offset - 120) / 30f;
                topTitle.setAlpha(alpha);
                topBgView.setAlpha(alpha * 2);
                if (alpha > 0.1) {
                    alpha = 0.1f;
                }
                topTitleImage.setAlpha(alpha);
                // Pull-to-refresh is enabled only while the app bar sits fully expanded at offset
                // 0; any collapse disables it.
                if (verticalOffset == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

    }

    void showContent() {
        // Swaps the progress and error layers out for the content; called when pendingRequests
        // reaches zero, or directly when the chapter pipeline fails.
        findViewById(R.id.fl_error).setVisibility(View.INVISIBLE);
        findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    /**
     * 详情页加载失败的视图
     */
    void showError() {
        // Error layer: its back button finishes the activity and its action button retries.
        findViewById(R.id.fl_error).setVisibility(View.VISIBLE);
        findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelDetailActivity2.this.finish();
            }
        });

        LinearLayout errorView = findViewById(R.id.error);
        errorView.setPadding(0, 0, 0, 0);
        errorView.setGravity(Gravity.CENTER);
        // Retry resets the counter and reruns only the two counted loaders, the intro and the
        // chapter list with its preview.
        errorView.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingRequests = new AtomicInteger(2);
                loadNovelIntro();
                loadChapterList();
            }
        });
    }

    /**
     * Called at the start of every loadNovelIntro, so a refresh also covers the content until the
     * counter reaches zero again.
     */
    void showProgress() {
        findViewById(R.id.fl_error).setVisibility(View.INVISIBLE);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        View progress = findViewById(R.id.progress);
        progress.setPadding(0, DisplayUtils.dp2px(20f), 0, 0);
        progress.findViewById(R.id.btn_progress_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelDetailActivity2.this.finish();
            }
        });
    }

    void showOffline() {

        //下架后隐藏底部按钮
        findViewById(R.id.view_bottom).setVisibility(View.GONE);
        // Marks the cover with the sold-out overlay; reached from showNovelIntro when the status
        // is empty or anything but "1".
        findViewById(R.id.novel_cover_soldout).setVisibility(View.VISIBLE);
        // A user who already collected the novel still gets the cancel link here, since the bottom
        // collect button is hidden.
        if (collected) {
            cancelCollectView.setVisibility(View.VISIBLE);
        }

        // The tab row is hidden and swiping disabled, leaving the pager on whichever page is
        // current.
        findViewById(R.id.tab_layout_ll).setVisibility(View.GONE);
        viewPager.setNoScroll(true);

        // The price slot is reused for the offline text, with both limited-free labels hidden.
        limitView.setVisibility(View.VISIBLE);
        limitStatusView.setVisibility(View.GONE);
        limitLoginView.setVisibility(View.GONE);
        priceView.setVisibility(View.VISIBLE);
        priceView.setText(R.string.mkz_offline);
    }


    /**
     * 限免的倒计时
     */
    public void startCountdown() {
        // Re-arms the gate that onStop clears, then builds a one-second interval whose ticks pass
        // only while active is true.
        active = true;
        countdownObservable = Observable.interval(1, TimeUnit.SECONDS).filter(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long aLong) {
                return active;
            }
        });
        countdownObserver = new Observer<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                updateLimitCountdown();
            }
        };
        // Any earlier subscription is dropped first, so repeated calls from applyFreeBean leave
        // one ticking stream.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // Ticks are produced on the IO scheduler and delivered on the main thread, where
        // updateLimitCountdown touches views.
        countdownSubscription = countdownObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownObserver);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code applyFreeBean uses to open login; re-applying the stored offer
        // recomputes the login prompt against the token after returning.
        if (requestCode == 10001) {
            this.applyFreeBean(freeBean);
        }
    }

    //活动相关控制按钮的逻辑
    @Override
    public void onClick(View v) {
        // Routes the four clickable views by id; the collect button checks for a token first and
        // sends a user without one to login.
        int i = v.getId();
        //下载
        if (i == R.id.view_download) {
            startDownload();
        }
        //收藏
        else if (i == R.id.view_collect) {
            if (StringUtils.isEmpty(UserManager.token)) {
                UrlRouter.openUrl("xmtj://xsh/login");
            } else {
                // The collected flag picks the action: cancel when set, add to collection
                // otherwise.
                if (collected) {
                    cancelCollect();
                } else {
                    reportRecordLook();
                }
            }
            ClickUtils.onClick(collectView);
        }
        //阅读
        else if (i == R.id.view_read) {
            MobclickUtils.logEvent("detailClickcontinueorstartreading");
            // chapterId stays empty until loadReadRecord finds a record, so for a novel with no
            // record the reader receives an empty chapter parameter.
            UrlRouter.openUrl(String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", novelId, this.chapterId));
            ClickUtils.onClick(readView);
        }
        //取消收藏
        else if (i == R.id.tv_cancel_collect) {
            cancelCollect();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden on entry and pans the window rather than resizing it if
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  //软件盘模式

        StatusBarUtils.setStatusBarMode(this, false);
        setContentView(R.layout.mkz_layout_detail);
        // Registered before any loader starts, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Order matters: initViews creates the fragments list and pager, readNovelId supplies the
        // id the directory fragment is built with, and the fragments must exist before loadAll's
        // callbacks write into them.
        initViews();
        readNovelId();//读取小说ID
        initFragments();
        loadAll();
    }


    /**
     * 各个请求加载逻辑汇总
     */
    private void loadAll(){
        //阅读记录
        loadReadRecord();
        // 是否收藏
        loadCollectStatus();
        //基本信息
        loadNovelIntro();
        // 统计信息
        loadStatistics();
        //目录(包括预览的章节内容)
        loadChapterList();
        // 推荐
        loadRecommend();
        //限免
        loadFreeLimit();
    }


    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and stops the countdown stream if one was started.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventData) {
        // Code 67 refreshes only the read record; codes 55 and 57 rerun the record, collection,
        // chapter list and free-limit loaders; code 9, which reportRecordLook posts on success,
        // adds one to the count and marks the novel collected.
        if (eventData != null && eventData.getCode() == 67) {
            //静默刷新一次阅读记录
            loadReadRecord();
        } else if (eventData != null && (eventData.getCode() == 55 || eventData.getCode() == 57)) {
            //阅读记录
            loadReadRecord();
            //是否收藏
            loadCollectStatus();
            //目录
            loadChapterList();
            //限免
            loadFreeLimit();
        } else if (eventData != null && eventData.getCode() == 9) {
            // The count is bumped before updateCollectState so the refreshed label shows it: 12
            // collectors become "(13)".
            collectionCount += 1;
            updateCollectState(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses countdown updates by closing the filter; the interval subscription itself stays
        // until onDestroy, expiry or the next startCountdown.
        active = false;
    }


    //小说详情布局------------------------------------------------------------------------------------------------------------------------------------


    /**
     * 收藏小说
     */
    void reportRecordLook() {
        // Adds the novel to the user's collection; a success toasts and posts code 9, and in this
        // class the count and button change only when that event reaches onMainEvent.
        NovelApiClient.getInstance().addNovelToCollection(novelId, UserManager.token, UserManager.userId)
                .compose(this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result.isSuccess()) {
                            DialogToastUtils.showToast(NovelDetailActivity2.this, Integer.valueOf(R.string.mkz_collection_success), false);
                            CommonUtils.postEvent(9, null);
                        } else {
                            // A refused request shows the server's message; network errors reach
                            // an empty onError and change nothing.
                            DialogToastUtils.showToast(NovelDetailActivity2.this, result.getMessage(), false);
                        }
                    }
                });
    }

    /**
     * 取消收藏小说
     */
    void cancelCollect() {
        // Cancels the collection and, unlike adding, updates the local count and button right away
        // before posting code 10.
        NovelApiClient.getInstance().cancelCollection(novelId, UserManager.token, UserManager.userId)
                .compose(this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result.isSuccess()) {
                            DialogToastUtils.showToast(NovelDetailActivity2.this, Integer.valueOf(R.string.mkz_collection_cancel_success), false);
                            collectionCount -= 1;
                            updateCollectState(false);
                            CommonUtils.postEvent(10, null);
                            cancelCollectView.setVisibility(View.GONE);
                        } else {
                            DialogToastUtils.showToast(NovelDetailActivity2.this, result.getMessage(), false);
                        }
                    }
                });
    }


    /**
     * 判断是否收藏
     */
    void loadCollectStatus() {
        // Skipped without a token, leaving collected false.
        if (StringUtils.isEmpty(UserManager.token)) {
            return;
        }

        NovelApiClient.getInstance().getUserNovelInfo(UserManager.token, novelId, UserManager.userId)
                .compose(this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyNovelInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyNovelInfo novelInfo) {
                        if (novelInfo == null) {
                            return;
                        }
                        // Only a "1" flag changes anything; any other value leaves the current
                        // collect state as it is.
                        if (novelInfo.getIs_collection().equals("1")) {
                            updateCollectState(true);
                            // The cancel link appears here only if the intro already loaded with a
                            // status other than "1"; if the intro arrives later, showOffline shows
                            // it from the collected flag instead.
                            if (NovelDetailActivity2.this.introBean != null && StringUtils.isNotEmpty(NovelDetailActivity2.this.introBean.getStatus()) && !NovelDetailActivity2.this.introBean.getStatus().equals("1")) {
                                cancelCollectView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    /**
     * 本地阅读记录数据
     */
    void loadReadRecord() {
        // Reads the locally stored record on the IO scheduler and applies it on the main thread.
        Observable
                .fromCallable(new Callable<NovelRecordBean>() {
                    @Override
                    public NovelRecordBean call() throws Exception {
                        NovelRecordBean novelRecord = ReadRecordManager.getInstance().getRecord(novelId);
                        return novelRecord;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NovelRecordBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NovelRecordBean novelRecord) {
                        // A record moves the directory highlight, puts its chapter title on the
                        // read button and sets the chapter the read button opens; no record leaves
                        // all three unchanged.
                        if (novelRecord != null) {
                            directoryFragment.setStoryId(novelRecord.getChapter_id());
                            readView.setText(novelRecord.getChapterTitle());
                            chapterId = novelRecord.getChapter_id();
                        }
                    }
                });
    }

    /**
     * 限免信息加载
     */
    void loadFreeLimit() {
        // The request returns a list of limited-free offers; the whole list goes to the detail
        // fragment and the first offer whose story id equals novelId is applied.
        NovelApiClient.getInstance().getLimitFreeNovelsByApp("104")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NovelFreeBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log("DataOpt", " getLimitFreeData Throwable: " + e.getMessage());
                    }

                    @Override
                    public void onNext(List<NovelFreeBean> novelFreeBeans) {
                        if (ListUtils.isNotEmpty(novelFreeBeans)) {
                            detailFragment.setFreeList(novelFreeBeans);
                            for (NovelFreeBean novelFreeBean : novelFreeBeans) {
                                if (novelId.equals(novelFreeBean.getStory_id())) {
                                    applyFreeBean(novelFreeBean);
                                    return;
                                }
                            }
                            // No matching offer, or an empty list, passes null, which only clears
                            // limitedFree.
                            applyFreeBean(null);
                        } else {
                            applyFreeBean(null);
                        }
                    }
                });
    }

    /**
     * 加载目录
     */
    void loadChapterList() {
        // A fresh preview object is made on each load, so values set by an earlier load are not
        // carried over.
        previewInfo = new NovelChapterPreviewInfo();
        previewInfo.setNovelId(novelId);
        Observable
                .fromCallable(new Callable<NovelRecordBean>() {
                    @Override
                    public NovelRecordBean call() throws Exception {
                        // Scans the stored records for this novel; the first match marks the
                        // preview as having history and seeds its current chapter id. The record
                        // emitted here is not used by the flatMap below, which loads chapters
                        // either way.
                        List<NovelRecordBean> list = ReadRecordManager.getInstance().getRecordsOrderedByChapter();
                        if (!ListUtils.isNotEmpty(list)) {
                            return null;
                        }
                        for (NovelRecordBean novelRecord : list) {
                            if (novelRecord.getObject_id().equals(novelId)) {
                                previewInfo.setHasHistory(true);
                                previewInfo.setCurChapterId(novelRecord.getChapter_id());
                                return novelRecord;
                            }
                        }
                        return null;
                    }
                })
                .compose(NovelDetailActivity2.this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<NovelRecordBean, Observable<List<NovelChapter>>>() {
                    @Override
                    public Observable<List<NovelChapter>> call(NovelRecordBean novelRecord) {
                        // The chapter list is fetched regardless of whether a record was found
                        // above.
                        return NovelDataManager.getInstance().loadChapters(novelId);
                    }
                })
                .compose(NovelDetailActivity2.this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<NovelChapter>, Observable<NovelReadCheckBean>>() {
                    @Override
                    public Observable<NovelReadCheckBean> call(List<NovelChapter> novelChapters) {
                        //寻找当前阅读

                        ArrayList<NovelChapter> tempArrayList = new ArrayList<>(novelChapters);
                        // The directory fragment gets its own copy of the list before the preview
                        // chapter is chosen.
                        directoryFragment.showChapters(novelId, tempArrayList);

                        String nextChapterId = "";
                        String currentChapterId = "";
                        String chapterTitle = "";
                        // An empty catalog leaves both ids and the title empty, and the readable
                        // check below then runs with an empty chapter id.
                        if (ListUtils.isNotEmpty(novelChapters)) {//目录不为空
                            if (!StringUtils.isNotEmpty(previewInfo.getCurChapterId())) {//没有阅读记录
                                // 没有阅读记录时显示最后两个章节的预览
                                currentChapterId = novelChapters.get(novelChapters.size() - 1).getChapter_id();
                                // With no history the last entry is current and the one before it
                                // is next: for five chapters that is index 4 and index 3, while a
                                // single chapter leaves next empty.
                                nextChapterId = novelChapters.size() > 1 ? novelChapters.get(novelChapters.size() - 2).getChapter_id() : "";
                                chapterTitle = novelChapters.get(novelChapters.size() - 1).getTitle();
                            }else{//有阅读记录
                                // With history the matching entry is current and index i - 1 is
                                // next: a record at index 2 gives current 2 and next 1, while
                                // index 0 leaves next empty.
                                for (int i = 0; i < novelChapters.size(); i++) {//寻找当前的章节数据
                                    if (previewInfo.getCurChapterId().equals(novelChapters.get(i).getChapter_id())) {
                                        currentChapterId = novelChapters.get(i).getChapter_id();
                                        chapterTitle = novelChapters.get(i).getTitle();
                                        if (i > 0) {
                                            nextChapterId = novelChapters.get(i - 1).getChapter_id();
                                        }
                                        // The preview is filled and the readable check started for
                                        // the found chapter, ending the search at the first match.
                                        previewInfo.setCurChapterId(currentChapterId);
                                        previewInfo.setNextChapterId(nextChapterId);
                                        previewInfo.setChapterTitle(chapterTitle);
                                        //这里通过网络来获取当前章节的预览内容描述
                                        return NovelApiClient.getInstance().checkChapterReadable(currentChapterId, novelId, UserManager.getToken(), UserManager.getUserId())
                                                .compose(NovelDetailActivity2.this.bindLifecycle())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread());
                                    }
                                }
                            }
                        }
                        // Reached with no history or when the recorded chapter is not in the list;
                        // in the second case both ids and the title are empty strings.
                        previewInfo.setCurChapterId(currentChapterId);
                        previewInfo.setNextChapterId(nextChapterId);
                        previewInfo.setChapterTitle(chapterTitle);

                        //这里通过网络来获取当前章节的预览内容描述
                        return NovelApiClient.getInstance().checkChapterReadable(currentChapterId, novelId, UserManager.getToken(), UserManager.getUserId())
                                .compose(NovelDetailActivity2.this.bindLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .compose(NovelDetailActivity2.this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NovelReadCheckBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure anywhere in the pipeline still reveals the content, without
                        // touching the counter and without a preview.
                        showContent();
                    }

                    @Override
                    public void onNext(NovelReadCheckBean novelReadCheckBean) {
                        // Any code other than "200" marks the preview as not free; "200" leaves
                        // the free flag as the new preview object holds it.
                        if (!novelReadCheckBean.getCode().equals("200")) {//没有权限
                            previewInfo.setFree(false);
                        }
                        previewInfo.setUrl(novelReadCheckBean.getUrl());
                        // A cached entry under the returned url supplies the content directly;
                        // otherwise the check result's content field is fetched as a URL by
                        // loadChapterHtml.
                        NovelChapterContent chapterContent = chapterContentCache.get(novelReadCheckBean.getUrl());
                        if (chapterContent == null) {
                            // 加载章节预览内容
                            loadChapterHtml(novelReadCheckBean.getContent());
                        } else {
                            previewInfo.setContent(chapterContent.getContent());
                            detailFragment.showChapterPreview(previewInfo);
                            // This line, loadChapterHtml's onNext and loadChapterInfo's
                            // handleValue are the three places the preview side of the counter is
                            // decremented.
                            if (pendingRequests.decrementAndGet() == 0) {
                                showContent();
                            }
                        }
                    }
                });
    }

    /**
     * 加载统计信息
     */
    void loadStatistics() {
        // Fills the collection count and passes the recommendation ticket count to the detail
        // fragment; failures leave both as they were.
        NovelApiClient.getInstance().getNovelStatistics(novelId)
                .compose(this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NovelStatisticsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NovelStatisticsBean novelStatisticsBean) {
                        // A zero count shows nothing and 12 shows "(12)"; the loaded value
                        // replaces any local adjustment made before it arrived.
                        collectionCount = novelStatisticsBean.getCollection_count();
                        if (collectionCount == 0) {
                            collectCountView.setText("");
                        } else {
                            collectCountView.setText("(" + collectionCount + ")");
                        }
                        detailFragment.setTicketCount(novelStatisticsBean.getRecom_ticket_count());
                    }
                });
    }

    /**
     * 推荐
     */
    void loadRecommend() {
        // Related novels go to the detail fragment; on failure it receives null instead of a list.
        NovelApiClient.getInstance().getRelatedNovelDetails(novelId)
                .compose(this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        detailFragment.showRecommends((List<RecommendBean>) null);
                    }

                    @Override
                    public void onNext(List<RecommendBean> recommendBeans) {
                        detailFragment.showRecommends(recommendBeans);
                    }
                });
    }

    /**
     * 加载背景中的封面图像
     *
     * @param url
     */
    private void loadCoverBlur(String url) {
        // Loads the cover as a bitmap and derives two blurred images from it: a backdrop for the
        // header and a strip for the collapsed title bar.
        Glide.with(this).asBitmap()
                .load(ImageUtils.buildUrl(url, "!banner-600-x"))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        BitmapBlur blur = new BitmapBlur();
                        int bitmapWidth = resource.getWidth();
                        // The backdrop takes height as width × 4 / 3, then shrinks both by 20
                        // before blurring with radius 5: a 480 px wide bitmap gives 480 × 640,
                        // scaled to 24 × 32.
                        int bitmapHeight = bitmapWidth * 4 / 3;
                        Bitmap shrinkBitmap = Bitmap.createScaledBitmap(resource, bitmapWidth / 20, bitmapHeight / 20, false);
                        Bitmap blurBitmap = blur.blur(shrinkBitmap, 5f);
                        blurBackground.setImageBitmap(blurBitmap);
                        blurBackground.setAlpha(0.1f);

                        // The strip keeps the same width but uses a 64 dp height before the same
                        // division by 20; it starts invisible and the offset listener raises its
                        // alpha.
                        shrinkBitmap = Bitmap.createScaledBitmap(resource, bitmapWidth / 20, DisplayUtils.dp2px(64f) / 20, false);
                        blurBitmap = blur.blur(shrinkBitmap, 5f);
                        topTitleImage.setImageBitmap(blurBitmap);
                        topTitleImage.setAlpha(0f);
                    }
                });
    }


    /**
     * 回调时重新加载目录和章节预览
     */
    @Override
    public void onContentReady() {
        // Called by the directory fragment through ContentListener; reruns the chapter list and
        // preview pipeline.
        loadChapterList();
    }

    /**
     * 作者信息
     *
     * @param authorId
     */
    void loadAuthor(String authorId) {
        // Replaces the author line with the title field of the author record; errors leave the
        // line as laid out.
        NovelApiClient.getInstance()
                .getAuthorInfo(authorId)
                .compose(NovelDetailActivity2.this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AuthorInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AuthorInfoBean authorInfoBean) {
                        authorNameView.setText(authorInfoBean.getTitle());
                    }
                });
    }

    /**
     * html内容加载逻辑
     */
    void loadChapterHtml(String url) {
        // Fetches the preview text with a blocking OkHttp call inside flatMap; subscribeOn puts
        // that call on the IO scheduler, and the result comes back on the main thread.
        Observable.just(url)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String url) {
                        // A new client is built for each preview fetch.
                        OkHttpClient mClient = new OkHttpClient();
                        Request.Builder builder = new Request.Builder();
                        builder.url(url);
                        Request mRequest = builder.build();

                        String about = "";

                        try {
                            Response response = mClient.newCall(mRequest).execute();
                            // A non-success response produces an empty string, not an error. The
                            // empty text then becomes the preview content.
                            if (response.isSuccessful()) {
                                about = response.body().string();
                            } else {
                                response.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Wrapping the IOException in Observable.error hands it to the
                            // subscriber's onError instead of throwing out of flatMap.
                            return Observable.error(e);
                        }
                        return Observable.just(about);
                    }
                })
                .compose(NovelDetailActivity2.this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures fall back to fetching the chapter info, whose about text
                        // becomes the preview instead.
                        loadChapterInfo(previewInfo);
                    }

                    @Override
                    public void onNext(String about) {
                        // The fetched text, possibly empty, becomes the preview and counts as the
                        // preview side of pendingRequests.
                        previewInfo.setContent(about);
                        detailFragment.showChapterPreview(previewInfo);
                        if (pendingRequests.decrementAndGet() == 0) {
                            showContent();
                        }
                    }
                });
    }


    private void applyFreeBean(final NovelFreeBean freeBean) {
        // The argument is stored even when null, so onActivityResult re-applies whatever the last
        // lookup found.
        this.freeBean = freeBean;
        // null only records that no offer applies and clears the limited-free flag. The limit
        // views keep whatever they showed before.
        if (this.freeBean == null) {
            limitedFree = false;
            return;
        }

        limitLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login opens for a result under request code 10001, which onActivityResult
                // matches to rerun this method.
                UrlRouter.openActivityForResult(NovelDetailActivity2.this, "xmtj://xsh/login", 10001);
            }
        });

        // An offer active now shows the limited-free badge and block in place of the price and
        // starts the countdown; an inactive one falls back to the normal price.
        if (this.freeBean.isNowLimitedFree()) {
            limitImage.setVisibility(View.VISIBLE);
            limitedFree = true;
            limitView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
            // The login prompt shows only when the offer requires login ("1") and no token is
            // present.
            if (TextUtils.equals("1", freeBean.getIs_login())) {
                if (StringUtils.isEmpty(UserManager.token)) {
                    limitLoginView.setVisibility(View.VISIBLE);
                } else {
                    limitLoginView.setVisibility(View.GONE);
                }
            } else {
                limitLoginView.setVisibility(View.GONE);
            }
            // The label is filled once immediately, before the interval delivers its first tick
            // one second later.
            limitEndTime = freeBean.getEnd_time();
            updateLimitCountdown();
            startCountdown();
        } else {
            limitedFree = false;
            showPrice();
        }
    }

    /**
     * 章节内容，在htmlInfo中如果没有情况下去加载
     *
     * @param previewInfo
     */
    void loadChapterInfo(final NovelChapterPreviewInfo previewInfo) {
        // Fallback for a failed preview fetch: the chapter's about text becomes the preview, and a
        // failure here shows the error layer.
        NovelApiClient.getInstance().getChapterInfo(previewInfo.getCurChapterId(), previewInfo.getNovelId())
                .compose(NovelDetailActivity2.this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<NovelChapterInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }

                    @Override
                    protected void handleValue(NovelChapterInfo info) {
                        // Writes into the activity field, which is the same object loadChapterHtml
                        // passed in, then counts the preview as done.
                        NovelDetailActivity2.this.previewInfo.setContent(info.getAbout());
                        detailFragment.showChapterPreview(NovelDetailActivity2.this.previewInfo);
                        if (pendingRequests.decrementAndGet() == 0) {
                            showContent();
                        }
                    }
                });
    }
    //展示小说基本信息
    void showNovelIntro(NovelIntroBean intro) {
        // Stored first because showPrice, startDownload and the collect check read introBean.
        introBean = intro;
        // 加载背景模糊图
        loadCoverBlur(introBean.getCover());
        detailFragment.setNovelIntro(intro);
        // The author name comes from a separate request by author id and fills in later.
        loadAuthor(introBean.getAuthor_id());
        ImageUtils.display(this, ImageUtils.buildUrl(introBean.getCover(), "!cover-400-x"), coverView, R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4);
        titleView.setText(introBean.getTitle());
        topTitle.setText(introBean.getTitle());
        String zhuangtai = "";
        // A finish value of "2" reads as finished and any other as serializing; the status line
        // joins the first theme name, that state and the formatted word count with " / ".
        if (intro.getFinish().equals("2")) {
            zhuangtai = getText(R.string.mkz_novel_have_finished).toString();
        } else {
            zhuangtai = getText(R.string.mkz_category_serialize).toString();
        }
        statusView.setText(NovelLabelUtils.getFirstThemeName(introBean.getTheme_id()) + " / " + zhuangtai + " / " + CommonUtils.formatLongCount(intro.getWords()) + "字");
        // showPrice leaves the price slot alone while a limited-free offer is active.
        showPrice();

        //这里是下架的逻辑控制
        if (StringUtils.isEmpty(intro.getStatus()) ||
                !intro.getStatus().equals("1")) {
            // An empty or non-"1" status switches to the offline layout and asks the detail
            // fragment to hide its chapter views.
            showOffline();
            detailFragment.hideChapterViews();
        }
    }

    // 加载小说信息
    void loadNovelIntro() {
        // Each intro load covers the content with the progress layer until pendingRequests reaches
        // zero.
        showProgress();
        NovelApiClient.getInstance().getNovelIntro(novelId)
                .compose(NovelDetailActivity2.this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NovelIntroBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure shows the error layer and stops the refresh spinner; the counter
                        // is not decremented, so content stays hidden until a retry.
                        showError();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(NovelIntroBean novelIntroBean) {
                        refreshLayout.setRefreshing(false);
                        // Only a non-null intro counts toward pendingRequests; null goes to the
                        // error layer.
                        if (novelIntroBean != null) {
                            NovelDetailActivity2.this.showNovelIntro(novelIntroBean);
                            directoryFragment.updateStatus(novelIntroBean.getFinish());
                            if (pendingRequests.decrementAndGet() == 0) {
                                showContent();
                            }

                        } else {
                            showError();
                        }
                    }
                });
    }


    /**
     * 显示收费信息
     * 限免的内容覆盖相应的内容显示
     */
    private void showPrice() {
        // Skipped entirely while a limited-free offer is active, so the countdown block keeps the
        // slot; otherwise it reads the price fields of introBean, which showNovelIntro stores
        // before calling it.
        if (limitedFree){
            return;//限免
        }
        limitView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        // Price type 0 shows the free label, types 1 and 2 show the price followed by their own
        // unit strings, and any other type leaves the previous text.
        if (introBean.getPrice_type() == 0) {
            priceView.setText(R.string.mkz_category_free);
        } else if (introBean.getPrice_type() == 1) {
            priceView.setText(introBean.getPrice() + getResources().getString(R.string.mkz_money));
        } else if (introBean.getPrice_type() == 2) {
            priceView.setText(introBean.getPrice() + getResources().getString(R.string.xsh_novel_price_unit));
        }
    }

    /**
     * 【下载】
     */
    private void startDownload() {
        // Network type 0 is treated as no network: a toast is shown and no popup is built.
        if (NetworkUtils.getNetworkType(this) == 0) {
            DialogToastUtils.showToast(this, Integer.valueOf(R.string.mkz_toast_no_network), false);
            return;
        }
        // The popup is built from the loaded intro and starts by fetching a discount.
        DownloadCachePopup popup = new DownloadCachePopup(this, introBean);
        popup.fetchDiscount();
    }

    /**
     * 限免详情
     */
    private void updateLimitCountdown() {
        // Compares whole seconds: with the end 3,725 s away, 3,725 is formatted into the tip; once
        // now reaches or passes the end, the block is hidden, the flag cleared and the interval
        // stopped.
        if (limitEndTime > Calendar.getInstance().getTimeInMillis() / 1000) {
            limitStatusView.setText(String.format((String) getText(R.string.mkz_limit_free_tips), TimeUtils.formatCountdown(limitEndTime - Calendar.getInstance().getTimeInMillis() / 1000)));
        } else {
            limitView.setVisibility(View.GONE);
            limitedFree = false;
            if (countdownSubscription != null) {
                countdownSubscription.unsubscribe();
            }
        }
    }

    /**
     * 收藏信息同步更新UI
     *
     * @param isCollect
     */
    private void updateCollectState(boolean isCollect) {
        // Same count formatting as loadStatistics: 0 gives an empty label and 5 gives "(5)".
        if (collectionCount == 0) {
            collectCountView.setText("");
        } else {
            collectCountView.setText("(" + collectionCount + ")");
        }
        // The flag drives later taps; the collected and not-collected states use different label
        // strings and colours for both the label and the count.
        collected = isCollect;
        if (isCollect) {
            collectText.setText(R.string.mkz_collection2);
            collectText.setTextColor(getResources().getColor(R.color.mkz_color_999999));
            collectCountView.setTextColor(getResources().getColor(R.color.mkz_color_999999));
        } else {
            collectText.setText(R.string.mkz_collect);
            collectText.setTextColor(getResources().getColor(R.color.mkz_color_247CFF));
            collectCountView.setTextColor(getResources().getColor(R.color.mkz_color_247CFF));
        }
    }




    //viewPager的封装------------------------------------------------------------------------------------------------------------------------------------

    //详情和目录两个页面
    private class DetailPagerAdapter extends BaseFragmentPagerAdapter {
        /**
         * Shares the activity's list rather than copying it, so the adapter sees whatever
         * initFragments put in.
         */
        private List<Fragment> fragments;

        DetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
         * Left empty, which skips the base class's destroyItem for pages that leave the pager's
         * window.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }


}
