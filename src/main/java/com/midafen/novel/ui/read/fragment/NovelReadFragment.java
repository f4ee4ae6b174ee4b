/*
 * Runs the novel reading screen. It builds a page controller over the PageView, a ChapterLoader
 * for chapter lists, content, purchases and the read timer, and a ReadTaskPresenter, then wires
 * menus, dialogs, the chapter drawer and touch and key input to them. Paged modes draw through the
 * PageView; scroll mode shows a RecyclerView whose NovelScrollAdapter receives each opened
 * chapter's pages. Those chapters are kept in loadedChapters so jumps can be worked out from page
 * counts. Controller callbacks and the ReadView, ReadTaskView and NovelCacheListener methods feed
 * results back into the adapters, the progress dialog and the saved reading record. onViewCreated
 * builds everything in a fixed order, then loadData requests the chapter list whose arrival opens
 * the starting chapter.
 */
package com.midafen.novel.ui.read.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.read.ReadGuideHelper;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.activity.NovelReadActivity;
import com.midafen.novel.ui.read.page.BasePageController;
import com.midafen.novel.ui.read.page.PageTurnMode;
import com.midafen.novel.ui.read.page.PageView;
import com.midafen.novel.ui.read.page.ReadTheme;
import com.midafen.novel.ui.read.view.FullScreenDialog;
import com.midafen.novel.ui.read.view.NovelReadEndViews;
import com.midafen.novel.view.DownloadCachePopup;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.novel.pro.ChapterListAdapter;
import com.umeng.novel.pro.ReadAdCallback;
import rx.Observable;
import com.umeng.novel.pro.MobclickUtils;
import rx.Observer;
import com.umeng.novel.pro.ValueSubscriber;
import com.google.gson.Gson;
import com.umeng.novel.pro.ReadConfigManager;
import com.umeng.novel.pro.ReadProgressDialog;
import com.umeng.novel.pro.ReadSettingDialog;
import com.umeng.novel.pro.ReadView;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelRecordStoreImpl;
import com.umeng.novel.pro.PageLoadListener;
import com.umeng.novel.pro.NovelService;
import com.umeng.novel.pro.NovelDataManager;
import com.umeng.novel.pro.NovelCacheListener;
import com.umeng.novel.pro.ChapterLoader;
import com.umeng.novel.pro.ReaderCallback;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelChapterListener;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.NovelScrollAdapter;
import com.umeng.novel.pro.ReadActionListener;
import com.umeng.novel.pro.AdTaskType;
import com.umeng.novel.pro.DayNightSwitcher;
import com.umeng.novel.pro.ReadTimeManager;
import com.umeng.novel.pro.Callback;
import com.umeng.novel.pro.ReadTaskModel;
import com.umeng.novel.pro.ReadTaskPresenter;
import com.umeng.novel.pro.ReadTaskView;
import com.solmetec.library.StringCallback;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.ReadTicket;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.ScreenUtils;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the reader screen. ReadView receives ChapterLoader results, ThemeListener triggers
 * repaints, NovelCacheListener receives cached chapter-list changes and ReadTaskView receives the
 * task presenter's callbacks.
 */
public class NovelReadFragment extends BaseDetailFragment implements ReadView, ThemeManager.ThemeListener, NovelCacheListener, ReadTaskView {
    /**
     * Request code used when readEventListener.onTip opens the login page; onActivityResult
     * receives it back.
     */
    public static int loginRequestCode = 16;
    /**
     * Request code used when onChapterNext opens the integral page; a RESULT_OK result for it
     * leads to notifyCallback and a page refresh.
     */
    public static int integralRequestCode = 17;
    /**
     * Created in initReader and set to null in onDestroy after release; nearly every handler below
     * dereferences it without a null check.
     */
    public BasePageController pageController;
    private ReadSettingDialog settingsPopup;//底部设置对话框
    ImageView bellBackIcon;
    AppBarLayout topMenuLayout;//顶部菜单布局
    LinearLayout loadingLayout;
    ProgressBar loadingProgress;
    TextView loadingText;
    ImageView moreIcon;
    RelativeLayout moreButton;
    View errorView2;
    LinearLayout errorRoot;
    TextView errorActionButton;
    /**
     * Built in initReader with this fragment as its ReadView, so its results come back through
     * showLoading, onChapterListLoaded, onCurrentChapterLoaded and the other overrides below.
     */
    public ChapterLoader readPresenter;
    /**
     * Chapters whose pages have already been added to pageAdapter's list, in the order they were
     * added rather than reading order, since prepended chapters are also appended here.
     * onChapterOpened skips chapters already in it, and the scroll-mode jumps read page counts
     * from these entries.
     */
    List<NovelChapter> loadedChapters = new ArrayList<>();
    private ReadProgressDialog progressPopup;
    RecyclerView readRecyclerView;
    RecyclerView categoryRecycler;
    LinearLayout categoryDrawer;
    RelativeLayout categoryDrawerTitleBg;
    TextView categoryTitleText;
    TextView authorNameText;
    TextView totalNumberText;
    TextView sortText;
    /**
     * Drawer list of chapters; its data order can be reversed by the sort button, so indexes in it
     * need not match the controller's chapter list.
     */
    public ChapterListAdapter chapterListAdapter;
    SelectableRoundedImageView categoryCover;
    SelectableRoundedImageView categoryCoverMask;
    private DayNightSwitcher dayNightSwitcher;
    RelativeLayout dayNightSwitchRoot;
    ImageView dayNightSwitchBg;
    ImageView dayNightSwitchImg;
    NovelReadEndViews.OnReadEndClickListener endViewsCallback;
    private View headerView;
    private View footerView;
    /**
     * Host callback set through setPageListener; it may be null, so every use is guarded.
     */
    public ReaderCallback pageListener;
    ReadAdCallback adProvider;
    LinearLayout guideLayout;//新手引导
    NovelIntroBean novelIntro;//小说详情介绍
    public NovelBean novelBean;//小说基本信息
    NovelIntroBean recommendIntro;
    String recomChapterContent;//小说推荐内容
    /**
     * Created with AdTaskType.READ; its loadAdverts, watchAdToUnlock, onPause and onResume calls
     * follow the fragment's lifecycle.
     */
    public ReadTaskPresenter chapterLoader;
    /**
     * Page count of the open chapter, reported by the controller's onPageChanged indicator; used
     * as the progress dialog's maximum in paged modes.
     */
    private int currentPageCount = 0;//当前一章中的总页数
    ImageView downloadIcon;
    ImageView shareIcon;
    /**
     * Local copy of the night flag, read from ReadConfigManager in initArguments and flipped by
     * the night-mode button and by theme selection.
     */
    private boolean nightMode = false;
    private boolean needsSystemUiReset = false;
    /**
     * Created on the first onChapterOpened call, so it is null until a chapter has opened; the
     * handlers check it before use.
     */
    NovelScrollAdapter pageAdapter;
    NovelReadEndViews endViews;
    View rootView;
    DrawerLayout drawerLayout;
    DividerItemDecoration dividerDecoration;
    MkzListLoadingLayout progressLayout;
    PageView pageView;

    Toolbar toolbar;//顶部工具栏
    TextView categoryText;
    TextView nightModeText;
    TextView settingText;
    TextView progressText;
    TextView pageTipText;
    LinearLayout bottomMenu;
    private Animation slideTopIn;
    private Animation slideTopOut;
    private Animation slideBottomIn;
    private Animation slideBottomOut;
    /**
     * Time of the last accepted onChapterSelected click, used for a one-second debounce.
     */
    private long lastClickTime = 0;
    /**
     * Tap detection state for readRecyclerView: the down position and whether the finger has
     * passed the touch slop since then.
     */
    private boolean touchMoved = false;
    private int touchDownX = 0;
    private int touchDownY = 0;
    /**
     * Start time of the current chapter visit, set by recordReadHistory and passed to
     * uploadReadRecord.
     */
    public long enterTime;
    /**
     * Last chapter passed to updateChapterInfo; a repeat call with an equal chapter returns early.
     */
    NovelChapter lastChapter = null;
    /**
     * Time of the last accepted onNextChapterOpened call, used for a two-second debounce.
     */
    long lastFeedAdTime = 0;

    /**
     * Maps the displayed page's chapter to the equal instance stored in loadedChapters. That
     * instance carries the page size set when its pages were loaded. Returns null when that
     * chapter's pages were never added.
     */
    private NovelChapter findCurrentChapter() {
        NovelChapter currentChapter = pageController.getDisplayedPage().getCurrentChapter();
        int index = loadedChapters.indexOf(currentChapter);
        if (index != -1) {
            return loadedChapters.get(index);
        } else {
            return null;
        }
    }

    /**
     * Starts as a chapter holding only the id from the arguments and is replaced through
     * setLoadingChapter. openChapter uses it to find the starting chapter, and the share button
     * builds its link from it.
     */
    public NovelChapter currentChapter;//当前用户阅读到的章节

    /**
     * 关闭正在显示的菜单或对话框
     *
     * @return true 如果界面被关闭，false 如果没有界面被关闭
     */
    private boolean dismissPopupsIfShowing() {
        // At most one layer is closed per call, tried in the order top menu, settings dialog,
        // progress dialog; system UI is hidden in every case. PageView's allowTouch uses the
        // result so that a tap which closes something does not also turn a page.
        hideSystemUi();
        if (topMenuLayout.getVisibility() == View.VISIBLE) {//关闭菜单
            toggleMenu(true);
            return true;
        } else if (settingsPopup.isShowing()) {//关闭设置对话框
            settingsPopup.dismiss();
            return true;
        } else if (progressPopup.isShowing()) {//关闭控制进度对话框
            progressPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 隐藏系统UI
     */
    private void hideSystemUi() {
        ReadGuideHelper.hide(getActivity());
    }

    /**
     * 设置底部菜单的下间距
     */
    private void applyBottomMargin() {
        // In full-screen mode the bottom menu is raised by the navigation bar height. The else
        // branch resets the margin to 0 so that leaving full-screen does not keep the earlier
        // offset.
        if (ReadConfigManager.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomMenu.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight();
            bottomMenu.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomMenu.getLayoutParams();
            layoutParams.bottomMargin = 0;
            bottomMenu.setLayoutParams(layoutParams);
        }
    }

    /**
     * 传参，设置夜间模式，设置引导蒙版
     */
    private void initArguments() {
        // Each registration here is undone elsewhere: the NovelDataManager listener in
        // onDestroyView and the EventBus registration in onDestroy.
        NovelDataManager.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        // Without arguments both objects are created with no ids, so openChapter later falls back
        // to chapter index 0.
        if (getArguments() != null) {
            String novelId = getArguments().getString("novelId");
            String chapterId = getArguments().getString("chapterId");
            currentChapter = new NovelChapter();
            novelBean = new NovelBean();
            currentChapter.setChapter_id(chapterId);
            novelBean.setStory_id(novelId);
        } else {
            currentChapter = new NovelChapter();
            novelBean = new NovelBean();
        }
        // Only the two toolbar icons are switched here. The remaining colours come from
        // applyNightMode(true) in initReader, which reads this flag, so initArguments has to run
        // before initReader.
        nightMode = ReadConfigManager.getInstance().isNightMode();
        if (nightMode) {
            downloadIcon.setImageResource(R.drawable.mkz_ic_novel_download_grey);
            shareIcon.setImageResource(R.drawable.mkz_ic_novel_share_night);
        }
        //设置引导蒙版
        if (!PreferenceUtils.getBoolean("sp_read_novel_guide", false).booleanValue()) {
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // toggleMenu calls this on every toggle; the null check loads the four animations only
        // once.
        if (slideTopIn != null) {
            return;
        }
        slideTopIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_top_in);
        slideTopOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_top_out);
        slideBottomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
        slideBottomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
        // Only the exit animations are shortened to 200 ms; the entry animations keep the duration
        // from their resources.
        slideTopOut.setDuration(200);
        slideBottomOut.setDuration(200);
    }

    /**
     * 配置状态栏
     */
    private void applyStatusBarPadding() {
        // With an immersive status bar from KitKat on, the top menu is padded by the status bar
        // height so its content starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && StatusBarUtils.isImmersive(getActivity())) {
            topMenuLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_read_reel_header_loading, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_read_reel_header_loading, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        readRecyclerView = (RecyclerView) rootView.findViewById(R.id.read_scroll_recycleview);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.read_dl_slide);
        moreIcon = (ImageView) rootView.findViewById(R.id.read_more_icon);
        topMenuLayout = (AppBarLayout) rootView.findViewById(R.id.read_abl_top_menu);
        moreButton = (RelativeLayout) rootView.findViewById(R.id.read_more);
        downloadIcon = (ImageView) rootView.findViewById(R.id.novel_read_iv_download);
        shareIcon = (ImageView) rootView.findViewById(R.id.novel_read_iv_share);
        guideLayout = (LinearLayout) rootView.findViewById(R.id.novel_read_guide);
        dayNightSwitchBg = (ImageView) rootView.findViewById(R.id.day_night_switch_bg);
        dayNightSwitchRoot = (RelativeLayout) rootView.findViewById(R.id.day_night_switch_root);
        dayNightSwitchImg = (ImageView) rootView.findViewById(R.id.day_night_switch_img);
        pageView = (PageView) rootView.findViewById(R.id.read_pv_page);
        pageTipText = (TextView) rootView.findViewById(R.id.read_tv_page_tip);
        bottomMenu = (LinearLayout) rootView.findViewById(R.id.read_ll_bottom_menu);
        categoryText = (TextView) rootView.findViewById(R.id.read_tv_category);
        nightModeText = (TextView) rootView.findViewById(R.id.read_tv_night_mode);
        settingText = (TextView) rootView.findViewById(R.id.read_tv_setting);
        progressText = (TextView) rootView.findViewById(R.id.read_tv_progress);
        categoryRecycler = (RecyclerView) rootView.findViewById(R.id.mkz_novel_read_category);
        categoryDrawer = (LinearLayout) rootView.findViewById(R.id.novel_category_drawer);
        categoryDrawerTitleBg = (RelativeLayout) rootView.findViewById(R.id.novel_category_drawer_title_bg);
        categoryTitleText = (TextView) rootView.findViewById(R.id.novel_category_title);
        authorNameText = (TextView) rootView.findViewById(R.id.read_chapters_author_name);
        totalNumberText = (TextView) rootView.findViewById(R.id.read_chapters_total_number);
        sortText = (TextView) rootView.findViewById(R.id.read_chapters_sort);
        categoryCover = (SelectableRoundedImageView) rootView.findViewById(R.id.novel_category_cover);
        categoryCoverMask = (SelectableRoundedImageView) rootView.findViewById(R.id.novel_category_cover_mask);
        // Immersive mode hides the status bar spacer and pads the drawer instead. Otherwise the
        // spacer gets the status bar height and a dark background.
        View view = rootView.findViewById(R.id.full_view_status);
        if (StatusBarUtils.isImmersive(getActivity())) {
            view.setVisibility(View.GONE);
            categoryDrawer.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.color.mkz_black2);
            view.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
        }
        // The drawer takes 80% of the screen width, for example 864 px on a 1080 px wide display.
        ViewGroup.LayoutParams params = categoryDrawer.getLayoutParams();
        double screenWidth = getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (screenWidth * 0.8);
        categoryDrawer.setLayoutParams(params);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.mkz_loading);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.mkz_loading_pb);
        loadingText = (TextView) rootView.findViewById(R.id.mkz_loading_tv);
        endViews = new NovelReadEndViews(getActivity());
        // endViewsCallback is read only here, so setEndViewsCallback has to be called before
        // onViewCreated for the end views to receive it.
        endViews.setNovelReadEndCallBack(endViewsCallback);
        applyEndViewsTheme();
    }

    /**
     * 初始化阅读器
     */
    private void initReader() {
        // The chapter id that NovelRecordStoreImpl returns for this novel is handed to the
        // controller along with the novel.
        String savePath = new NovelRecordStoreImpl().getChapterId(novelBean.getStory_id());
        pageController = pageView.createController(novelBean, savePath);
        readPresenter = new ChapterLoader(new NovelService(getActivity(), novelBean.getStory_id()), this, new ReadTimeManager(true), pageController, novelBean.getStory_id());
        chapterLoader = new ReadTaskPresenter(this, new ReadTaskModel((BaseRxActivity) getActivity(), AdTaskType.READ), AdTaskType.READ);
        // Locked closed so swipes on the page cannot pull the drawer out; categoryText still opens
        // it with openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setFocusableInTouchMode(false);
        settingsPopup = new ReadSettingDialog(getActivity(), pageController);
        // adProvider is read here once, so setAdProvider has to be called before onViewCreated.
        settingsPopup.setBrightnessListener(adProvider);
        settingsPopup.setSettingListener(new ReadSettingDialog.SettingListener() {
            @Override
            public void onPageModeChanged(ReadTheme theme) {
                // Choosing a reading theme while in night mode first switches back to day, so the
                // chosen background is not covered by the night theme.
                if (nightMode) {
                    dayNightSwitcher.switchToDay(dayNightSwitchImg, dayNightSwitchBg, dayNightSwitchRoot);
                    nightMode = false;
                    applyNightMode(false);
                    pageController.setNightMode(nightMode);
                    if (pageListener != null) {
                        pageListener.onSettingChanged(ThemeManager.getTheme());
                    }
                }
                readRecyclerView.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), theme.getBgColor()));
                pageAdapter.setReadTheme(theme);
            }

            @Override
            public void onFontSizeChanged(int fontSize) {
                // The font size goes to readPresenter through showChapterAt; the scroll adapter
                // keeps its own text size, so it is updated as well.
                readPresenter.showChapterAt(fontSize);
                pageAdapter.setTextSize(fontSize);
            }
        });
        progressPopup = new ReadProgressDialog(getActivity(), pageController);
        // Has to come before applyNightMode(true). applyThemeColors uses chapterListAdapter and
        // dividerDecoration created here, and both dialogs created above.
        initCategoryList();
        dayNightSwitcher = new DayNightSwitcher(getActivity());
        applyNightMode(true);
        updateSortButton();
        onAutoBuyChanged();
        IntentFilter intentFilter = new IntentFilter();
        // Battery level changes and the per-minute time tick reach pageController through
        // batteryTimeReceiver; onDestroy unregisters it.
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        intentFilter.addAction("android.intent.action.TIME_TICK");
        getActivity().registerReceiver(batteryTimeReceiver, intentFilter);
        // post defers hiding the system UI until the PageView's queue runs, after the view is
        // attached.
        pageView.post(new Runnable() {
            @Override
            public void run() {
                hideSystemUi();
            }
        });
        readRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sum of dy since the last drag or settle began; a positive value means the list moved
            // toward later pages.
            private int scrollDistance = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change closes an open menu or dialog first.
                dismissPopupsIfShowing();
                LogUtils.log("readlog title  onScrollStateChanged");
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollDistance = 0;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    updateReadingPosition();
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastIndex = linearLayoutManager.findLastVisibleItemPosition();
                    if (scrollDistance > 0) {
                        // Forward scroll near the end: with 20 items the next chapter is preloaded
                        // when the last visible index is 17 or 18. At 19 the branch below takes
                        // over instead.
                        if (lastIndex + 3 >= pageAdapter.getItemCount() && lastIndex + 1 < pageAdapter.getItemCount()) {
                            readPresenter.preloadNextChapter();
                        }
                        // Last item visible in scroll mode: the next chapter is loaded when there
                        // is one. Otherwise the footer is shown in a posted task, since
                        // requestNextPage declines to act while the list is computing a layout.
                        if (lastIndex + 1 >= pageAdapter.getItemCount()) {
                            if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                                if (pageController.hasNextChapter()) {
                                    pageController.loadNextChapter();
                                } else {
                                    readRecyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestNextPage();
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // Without forward movement the list edges decide. canScrollVertically(1)
                        // false means the bottom is reached; canScrollVertically(-1) false means
                        // the top, which loads the previous chapter.
                        if (!readRecyclerView.canScrollVertically(1)) {
                            if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                                Log.d("readlog_", "滚动到底部");
                                if (pageController.hasNextChapter()) {
                                    pageController.loadNextChapter();
                                } else {
                                    readRecyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestNextPage();
                                        }
                                    });
                                }
                            }
                        } else if (!readRecyclerView.canScrollVertically(-1)) {
                            pageController.loadPrevChapter();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step adds to the distance and resyncs the controller with the page
                // now on screen.
                scrollDistance += dy;
                updateReadingPosition();
            }
        });
        applyStatusBarPadding();
        applyBottomMargin();
        if (!TextUtils.isEmpty(UserManager.token)) {
            readPresenter.notifyCallback(null);
            chapterLoader.loadAdverts(true, null);
        }
    }

    /**
     * 章节列表赋值后，打开章节
     */
    private void openChapter() {
        // The starting chapter is found by equality in the controller's list and clamped to 0 when
        // missing or when no chapter id was given. For example, an unknown id gives indexOf -1,
        // which becomes 0.
        int index = 0;
        if (currentChapter != null && !TextUtils.isEmpty(currentChapter.getChapter_id())) {
            index = Math.max(0, pageController.getChapters().indexOf(currentChapter));
        }
        if (pageController.getChapters() != null && pageController.getChapters().size() > 0) {
            pageController.setChapterIndex(index);
            setState(1);
        } else {
            // An empty chapter list leaves the screen in its current state and only shows the
            // open-failed toast.
            DialogToastUtils.showToast(getActivity(), getString(R.string.mkz_novel_open_failed), false);
        }
    }

    /**
     * The battery branch passes the raw "level" extra without dividing by "scale", defaulting to 0
     * when absent. The time tick, sent once a minute, redraws the current page.
     */
    private BroadcastReceiver batteryTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                int electricity = intent.getIntExtra("level", 0);
                pageController.setBatteryLevel(electricity);
            } else if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
                pageController.refreshPageView();
            }
        }
    };

    /**
     * Syncs the controller, the progress dialog and the saved record with the scroll list. The
     * page used is the last visible item, and pageAdapter's page index is set to it before the
     * page is read back.
     */
    private void updateReadingPosition() {
        RecyclerView.LayoutManager layoutManager = readRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int screenTopIndex = linearLayoutManager.findLastVisibleItemPosition();
        View targetView = linearLayoutManager.findViewByPosition(screenTopIndex);
        pageAdapter.setPageIndex(screenTopIndex);
        linearLayoutManager.findFirstVisibleItemPosition();
        NovelPage targetPage = pageAdapter.getItem(screenTopIndex);
        pageController.setDisplayedPage(targetPage);
        // While the progress dialog is open, its maximum becomes the current chapter's page count
        // and its value the page's position inside that chapter.
        if (progressPopup != null && progressPopup.isShowing()) {
            progressPopup.reset();
            NovelChapter currentChapter = findCurrentChapter();
            if (currentChapter != null) {
                progressPopup.setMax(currentChapter.getPageSize());
            }
            progressPopup.setProgress(targetPage.getPosition());
        }
        // Record updates and redraws happen only when the page's chapter is in the drawer list and
        // the page is not marked as an end page.
        int chapterIndex = chapterListAdapter.getDataList().indexOf(targetPage.getCurrentChapter());
        if (chapterIndex != -1 && !targetPage.isEnd()) {
            NovelChapter currentChapter = (NovelChapter) chapterListAdapter.getDataList().get(chapterIndex);
            // In scroll mode this saves and uploads the reading record for the chapter;
            // updateChapterInfo returns early when the same chapter is passed again.
            if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                updateChapterInfo(true, currentChapter);
            }
            if (DisplayUtils.isViewVisible(targetView, 20)) {
                pageController.drawPageAt(targetPage, currentChapter.getPageSize());
            }
        }
    }


    /**
     * 绑定以及注册监听者
     */
    private void bindListeners() {
        // The first touch on the guide marks it as seen, hides it and consumes the event. Asking
        // the parent not to intercept keeps the rest of that gesture away from it.
        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PreferenceUtils.putBoolean("sp_read_novel_guide", true);
                guideLayout.setVisibility(View.GONE);
                loadingLayout.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("event", "小说阅读页缓存按钮点击");
                MobclickAgent.onEvent(BaseApplication.getInstance(), "novelReadCacheClick", map);
                // Network type 0 is treated as offline and only shows the no-network toast.
                if (NetworkUtils.getNetworkType(getContext()) == 0) {
                    DialogToastUtils.showToast(getContext(), Integer.valueOf(R.string.mkz_toast_no_network), false);
                } else {
                    // On the main thread the fetched intro opens a DownloadCachePopup that loads
                    // its discount; bindToLifecycle drops the result if the fragment is gone
                    // first, and any error shows the network toast.
                    NovelApiClient.getInstance().getNovelIntro(novelBean.getStory_id()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NovelIntroBean>() {
                        @Override
                        public void onNext(NovelIntroBean novelIntroBean) {
                            new DownloadCachePopup((BaseRxActivity) getContext(), novelIntroBean).fetchDiscount();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetworkError();
                        }
                    });
                }
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                // Sharing needs novelIntro, which only setNovelIntro provides; without it the tap
                // does nothing. The page link is built only when the chapter id is non-empty,
                // otherwise null is passed.
                if (novelIntro != null && currentChapter != null) {
                    String webUrl = null;
                    if (currentChapter != null && !TextUtils.isEmpty(currentChapter.getChapter_id())) {
                        webUrl = String.format("https://read.novelsite.example/%s/%s.html", novelIntro.getStory_id(), currentChapter.getChapter_id());
                    }
                    new NovelRecordStoreImpl().openIntro(getActivity(), novelIntro, webUrl);
                }
            }
        });
        // The empty click listeners make the loading and guide overlays clickable, so taps on them
        // do not reach the views below. The loading overlay's touch listener also consumes every
        // event while it is visible.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // readEventListener handles actions from buttons drawn in the pages; pageLoadListener
        // handles chapter loading and jumps.
        pageController.setPageListener(readEventListener);
        pageController.setLoadListener(pageLoadListener);
        pageController.setPageIndicator(new NovelChapterListener() {
            @Override
            public void onRefresh() {
                NovelReadFragment.this.showLoading();
            }

            @Override
            public void onBuyChapter(int totalProgress) {
                // In scroll mode the progress dialog is driven by updateReadingPosition, so only
                // paged modes take this total.
                if (ReadConfigManager.getInstance().getPageMode() != PageTurnMode.SCROLL) {
                    progressPopup.setProgress(totalProgress);
                }
            }

            @Override
            public void onChapterSelected(int currentIndex) {
                // Highlights the selected chapter in the drawer by id, so it works whatever order
                // the drawer list is in.
                NovelChapter currentChapter = (NovelChapter) pageController.getChapters().get(currentIndex);
                chapterListAdapter.setCurrentChapter(currentChapter.getChapter_id());
            }

            @Override
            public void onChaptersLoaded(List<NovelChapter> novelChapters) {
                for (NovelChapter chapter : novelChapters) {
                    chapter.setTitle(chapter.getTitle());
                }
                // The drawer header is filled from the cached intro and left unchanged when none
                // is cached. A finish value of "1" picks mkz_status_serialize2, any other value
                // picks mkz_end, and the chapter count follows through mkz_novel_together.
                NovelIntroBean novelIntroBean = NovelDataManager.getInstance().getIntro(novelBean.getStory_id());
                if (novelIntroBean != null) {
                    String statuesText = "1".equals(novelIntroBean.getFinish()) ? getString(R.string.mkz_status_serialize2) : getString(R.string.mkz_end);
                    String chapterText = statuesText + getString(R.string.mkz_novel_together, novelChapters.size());
                    totalNumberText.setText(chapterText);
                    categoryTitleText.setText(novelIntroBean.getTitle());
                    readPresenter.loadAuthInfo(novelIntroBean.getAuthor_id());
                    ImageUtils.display(getContext(), novelIntroBean.getCover(), categoryCover, R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4);
                }
                // A copy is passed, so the drawer's list is a different list from the one the
                // controller reported.
                chapterListAdapter.setData(new ArrayList(novelChapters));
            }

            @Override
            public void onPageChanged(int pageCount) {
                currentPageCount = pageCount;
                progressPopup.setMax(pageCount);
            }
        });
        progressPopup.setListener(new ReadProgressDialog.ProgressListener() {
            @Override
            public void onChapterChange() {
                NovelReadFragment.this.showLoading();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scroll mode turns the chosen in-chapter page into an adapter index. For example,
                // the displayed page at index 30 with position 2, moved to 5, gives 30 + 5 - 2 =
                // 33. Paged modes ask readPresenter for that page directly.
                int newProgress = seekBar.getProgress();
                if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                    NovelPage currentPage = pageController.getDisplayedPage();
                    if (newProgress != currentPage.getPosition()) {
                        int newIndex = pageAdapter.getDataList().indexOf(currentPage) + newProgress - currentPage.getPosition();
                        scrollToPosition(newIndex);
                    }
                } else {
                    if (newProgress != pageController.getCurrentPageIndex()) {
                        readPresenter.showPage(newProgress);
                    }
                }
                pageTipText.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress) {
                if (bottomMenu.getVisibility() == View.VISIBLE) {
                    // Shows a 1-based "page/total" while the bottom menu is open; progress 4 with
                    // max 9 reads "5/10".
                    pageTipText.setText(progress + 1 + "/" + (seekBar.getMax() + 1));
                    pageTipText.setVisibility(View.VISIBLE);
                }
            }
        });
        // Returning false leaves scrolling to the RecyclerView. A gesture only counts as a tap,
        // toggling the menu on ACTION_UP, when it never moved beyond the scaled touch slop.
        readRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = x;
                        touchDownY = y;
                        touchMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                        if (!touchMoved) {
                            touchMoved = Math.abs(touchDownX - event.getX()) > touchSlop || Math.abs(touchDownY - event.getY()) > touchSlop;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!touchMoved) {
                            toggleMenu(true);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return false;
            }
        });
        //设置view监听
        pageView.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean allowTouch() {
                // When a menu or dialog was just closed, the touch is refused so that it only
                // dismisses.
                return !dismissPopupsIfShowing();
            }

            @Override
            public void onSlide() {
                if (pageListener != null) {
                    LogUtils.log("noScroll = " + (loadingLayout.getVisibility() == View.GONE));
                    // Reports through onNightModeChanged whether the loading overlay is hidden and
                    // the PageView allows scrolling.
                    boolean noScrollAndIsCollect = loadingLayout.getVisibility() == View.GONE && pageView.isScrollEnabled();
                    pageListener.onNightModeChanged(noScrollAndIsCollect);
                }
            }

            @Override
            public void center() {
                toggleMenu(true);
            }

            @Override
            public void nextPage() {

            }

            @Override
            public void cancel() {

            }
        });
        chapterListAdapter.setOnChapterClickListener((view, chapter) -> {
            // A drawer jump clears loadedChapters and the scroll list, so reloadChapter builds the
            // pages from the picked chapter alone and onChapterOpened does not skip it as already
            // loaded.
            drawerLayout.closeDrawer(Gravity.LEFT);
            loadedChapters.clear();
            if (pageAdapter != null && pageAdapter.getDataList() != null) {
                pageAdapter.getDataList().clear();
            }
            readPresenter.reloadChapter(chapter);
        });
        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickUtils.logEvent("readclicktablecontents");
                if (chapterListAdapter.getItemCount() > 0) {
                    // The drawer is scrolled to the controller's current chapter, looked up in the
                    // drawer's own list because that list may be reversed.
                    categoryRecycler.scrollToPosition(chapterListAdapter.getDataList().indexOf(pageController.getChapters().get(pageController.getChapterIndex())));
                }
                toggleMenu(true);
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        settingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is a click code passed through eventLogger to logClick.
                eventLogger.call("2");
                MobclickUtils.logEvent("readclickSettings");
                // The menu is hidden without hiding the system UI because a dialog opens next; the
                // dialog's dismiss listener hides the system UI afterwards.
                toggleMenu(false);
                settingsPopup.show();
            }
        });
        progressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu(false);
                progressPopup.show();
            }
        });
        nightModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll adapter gets the night theme or the configured reading theme right
                // away. applyNightMode then switches the global theme and plays the switch
                // animation, and the host and controller are told after it.
                if (nightMode) {
                    nightMode = false;
                    if (pageAdapter != null) {
                        pageAdapter.setReadTheme(ReadConfigManager.getInstance().getTheme());
                    }
                } else {
                    nightMode = true;
                    if (pageAdapter != null) {
                        pageAdapter.setReadTheme(ReadTheme.NIGHT);
                    }
                }
                MobclickUtils.logEvent("readclickdayornight");
                applyNightMode(false);
                if (pageListener != null) {
                    pageListener.onSettingChanged(ThemeManager.getTheme());
                }
                pageController.setNightMode(nightMode);
            }
        });
        settingsPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideSystemUi();
            }
        });
        progressPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideSystemUi();
            }
        });
        progressPopup.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Scroll mode measures progress within the chapter found in loadedChapters, and
                // shows nothing new when that chapter is missing. Paged modes use the count from
                // the controller's onPageChanged.
                if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                    NovelChapter currentChapter = findCurrentChapter();
                    if (currentChapter != null) {
                        progressPopup.setMax(currentChapter.getPageSize());
                        progressPopup.setProgress(pageController.getDisplayedPage().getPosition());
                    }
                } else {
                    progressPopup.setMax(currentPageCount);
                }
            }
        });
        sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reverseChapterList();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventLogger.call("1");
                showMoreMenu();
            }
        });
    }

    /**
     * 移除滚动列表中的信息流广告页
     */
    private void removeFeedAds() {
        if (pageAdapter != null) {
            List list = pageAdapter.getDataList();
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (((NovelPage) list.get(i)).isFeedAd()) {
                        pageAdapter.removeItem(i);
                    }
                }
            }
        }
    }

    /**
     * 应用颜色主题到阅读结尾视图
     */
    private void applyEndViewsTheme() {
        if (endViews != null) {
            endViews.setTheme();
            // The end views take the configured reading theme's background colour, not the night
            // colour.
            endViews.setBackColor(ContextCompat.getColor(BaseApplication.getInstance(), ReadConfigManager.getInstance().getTheme().getBgColor()));
        }
    }

    /**
     * 应用主题到错误页
     */
    private void applyErrorTheme() {
        bellBackIcon.setImageResource(ThemeManager.getThemeResource(R.drawable.xsh_ic_read_return));
        errorRoot.setBackgroundColor(getResources().getColor(ThemeManager.getThemeResource(R.color.error_bg)));
    }

    /**
     * 更新顺序、倒序的显示内容
     */
    private void updateSortButton() {
        // The label and arrow follow the order the controller detects in the drawer's current
        // list.
        if (!pageController.isChapterListDescending(chapterListAdapter.getDataList())) {
            sortText.setText(R.string.mkz_sort_asc);
            sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeManager.getThemeResource(R.drawable.xsh_ic_ml_zx), 0);
        } else {
            sortText.setText(R.string.mkz_sort_desc);
            sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeManager.getThemeResource(R.drawable.xsh_ic_ml_dx), 0);
        }
    }

    /**
     * 初始化目录列表
     */
    private void initCategoryList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        categoryRecycler.setLayoutManager(linearLayoutManager);
        dividerDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(getResources().getDrawable(ThemeManager.getThemeResource(R.drawable.novel_list_divider)));
        categoryRecycler.addItemDecoration(dividerDecoration);
        // The drawer adapter starts empty and is filled by the onChaptersLoaded indicator callback
        // and by onChaptersChanged.
        chapterListAdapter = new ChapterListAdapter(getActivity(), categoryFilter, new ArrayList<NovelChapter>(), 17);
        categoryRecycler.setAdapter(chapterListAdapter);
    }

    String categoryFilter = "";

    protected ActionBar setupToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        toolbar.setTitle("");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setElevation(0.0F);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0.0F);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back from the toolbar logs click code "3". When the host activity's
                // reportRecordLook returns true the fragment stops there; otherwise the activity
                // finishes.
                eventLogger.call("3");
                Activity activity = getActivity();
                if (activity instanceof NovelReadActivity && ((NovelReadActivity) activity).reportRecordLook()) {
                    return;
                }
                activity.finish();
            }
        });
        return actionBar;
    }

    public boolean canHandleBack() {
        // Always true; handleBack decides what, if anything, closes.
        return true;
    }


    /**
     * 显示系统UI
     */
    private void showGuide() {
        // Shows the system UI through ReadGuideHelper, the counterpart of hideSystemUi.
        ReadGuideHelper.show(getActivity());
        if (needsSystemUiReset) {
            ReadGuideHelper.dismiss(getActivity());
        }
    }

    /**
     * 反转目录列表顺序
     */
    private void reverseChapterList() {
        // Reverses the adapter's list in place and rebinds it; updateSortButton then reads the new
        // order, so the label always matches.
        List<NovelChapter> list = chapterListAdapter.getDataList();
        Collections.reverse(list);
        chapterListAdapter.setData(list);
        updateSortButton();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        // Inflated without attaching; the base fragment places the returned view.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_fragment_novel_read, parent, false);
        return rootView;
    }

    /**
     * 应用颜色主题
     */
    private void applyThemeColors() {
        // Repaints every themed view from the current ThemeManager theme. It runs during setup
        // through applyNightMode(true), and on each theme change through onThemeChanged once
        // toggleMenu has registered this fragment as a listener.
        moreIcon.setImageResource(ThemeManager.getThemeResource(R.drawable.xsh_ic_read_nav_gd));
        downloadIcon.setImageResource(ThemeManager.getThemeResource(R.drawable.xsh_ic_detail_xz));
        toolbar.setNavigationIcon(ThemeManager.getThemeResource(R.drawable.xsh_ic_read_return));
        topMenuLayout.setBackgroundColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_dialog_color)));
        bottomMenu.setBackgroundColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_dialog_color)));
        categoryText.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
        categoryText.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getThemeResource(R.drawable.xsh_ic_xs_ml), 0, 0);
        settingText.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
        settingText.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getThemeResource(R.drawable.xsh_ic_xs_sz), 0, 0);
        progressText.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
        progressText.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getThemeResource(R.drawable.xsh_ic_xs_jd), 0, 0);
        nightModeText.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
        nightModeText.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getThemeResource(R.drawable.xsh_ic_xs_yj), 0, 0);
        categoryDrawer.setBackgroundColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_dir_title_bg_color)));
        categoryDrawerTitleBg.setBackgroundColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_dir_title_bg_color)));
        totalNumberText.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_dir_title_info_color)));
        authorNameText.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_dir_title_info_color)));
        categoryTitleText.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_dir_title_text_color)));
        sortText.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_dir_title_text_color)));
        if (!pageController.isChapterListDescending(chapterListAdapter.getDataList())) {
            sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeManager.getThemeResource(R.drawable.xsh_ic_ml_zx), 0);
        } else {
            sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeManager.getThemeResource(R.drawable.xsh_ic_ml_dx), 0);
        }
        loadingProgress.setIndeterminateDrawable(getResources().getDrawable(ThemeManager.getThemeResource(R.drawable.loading_anim)));
        loadingText.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.read_loading_tv_color)));
        applyErrorTheme();
        boolean isDay = ThemeManager.getTheme() == ThemeManager.ThemeMode.DAY;
        // The cover mask is shown only in the night theme.
        categoryCoverMask.setVisibility(isDay ? View.GONE : View.VISIBLE);
        applyEndViewsTheme();
        progressPopup.applyTheme();
        settingsPopup.applyTheme();
        // The divider drawable is swapped and the drawer rebound so existing rows pick up the new
        // colours.
        dividerDecoration.setDrawable(getResources().getDrawable(ThemeManager.getThemeResource(R.drawable.novel_list_divider)));
        chapterListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void reload() {
        // Used by the error view's retry button and by EventBus code 70 to request the chapter
        // list again.
        loadData(false);
    }

    /**
     * 刷新章节列表
     */
    public void refreshChapters() {
        // Only stops the read timer; onResume starts it again.
        readPresenter.stopReadTimer();
    }

    /**
     * 点击返回
     */
    public void handleBack() {
        // Closes the first open item among the top menu, the settings dialog, the progress dialog
        // and the drawer. In full-screen mode a visible top menu is left open.
        if (topMenuLayout.getVisibility() == View.VISIBLE) {
            if (!ReadConfigManager.getInstance().isFullScreen()) {
                toggleMenu(true);
            }
        } else if (settingsPopup.isShowing()) {
            settingsPopup.dismiss();
        } else if (progressPopup.isShowing()) {
            progressPopup.dismiss();
        } else if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    public void refreshNovelData() {
        showLoading();
        // Caches are cleared before the advert request, and loadData(true) runs on both success
        // and failure, so the list always reloads.
        NovelDataManager.getInstance().clearCaches();
        chapterLoader.loadAdverts(false, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                NovelReadFragment.this.loadData(true);
            }

            @Override
            public void onFailure(String msg) {
                NovelReadFragment.this.loadData(true);
            }
        });
    }

    /**
     * 滑动到底部申请下一页内容
     */
    public void requestNextPage() {
        // Nothing happens before the first chapter has created the adapter, or while the list is
        // computing a layout, when adapter changes are not allowed.
        if (pageAdapter != null && !readRecyclerView.isComputingLayout()) {
            pageAdapter.showFooter();
        }
    }

    /**
     * 顶部更多菜单
     */
    public void showMoreMenu() {
        int top = toolbar.getHeight();
        int right = DisplayUtils.dp2px(30.0F);
        if (StatusBarUtils.isImmersive(getActivity())) {
            top += ScreenUtils.getStatusBarHeight();
        }
        top += DisplayUtils.dp2px(6.0F);

        // The popup is inflated fresh on each call and coloured through ThemeManager resources for
        // its three items.
        View popupView = getLayoutInflater().inflate(R.layout.mkz_novel_read_more, null);
        ((LinearLayout) popupView.findViewById(R.id.read_more_bg)).setBackgroundResource(ThemeManager.getThemeResource(R.drawable.shape_white_corner_4_bg));
        //to_detail
        TextView toDetail = (TextView) popupView.findViewById(R.id.read_more_back_detail);
        toDetail.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
        toDetail.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getThemeResource(R.drawable.xsh_ic_read_nav_xq), 0, 0, 0);
        toDetail.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.shape_white_corner_4_bg));
        //to_feedback
        TextView feedback = (TextView) popupView.findViewById(R.id.read_more_feedback);
        feedback.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
        feedback.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getThemeResource(R.drawable.xsh_ic_read_nav_fk), 0, 0, 0);
        feedback.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.shape_white_corner_4_bg));
        //cancel_auto_buy
        TextView cancelAutoBuy = (TextView) popupView.findViewById(R.id.read_more_cancel_auto_buy);
        cancelAutoBuy.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.shape_bottom_corner_4_bg));
        cancelAutoBuy.setTextColor(getResources().getColor(ThemeManager.getThemeResource(R.color.mkz_color_cancel_auto_buy)));
        MyNovelInfo novelInfo = NovelDataManager.getInstance().getNovelInfo(novelBean.getStory_id());
        // The cancel-auto-buy item is shown only when the cached novel info says auto-buy is on;
        // with no cached info the layout's own visibility stays.
        if (novelInfo != null) {
            cancelAutoBuy.setVisibility(novelInfo.isAutoBuy() ? View.VISIBLE : View.GONE);
        }
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //触摸弹出框外部的时候，消失
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setClippingEnabled(false);
        // The popup is placed 135 dp from the right edge of the screen, 4 dp below the toolbar.
        popup.showAsDropDown(toolbar, AppConfig.screenWidth - DisplayUtils.dp2px(135.0F), DisplayUtils.dp2px(4.0F));
        cancelAutoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling sends "0" through readPresenter, updates the cached info, tells the
                // controller and the scroll adapter, hides the item, and then stores the info back
                // in the cache.
                readPresenter.setAutoBuy("0", true);
                MyNovelInfo novelInfo = NovelDataManager.getInstance().getNovelInfo(novelBean.getStory_id());
                if (novelInfo != null) {
                    novelInfo.setIs_auto_buy("0");
                }
                pageController.onNovelInfoChanged(novelBean.getStory_id(), novelInfo);
                if (pageAdapter != null) {
                    pageAdapter.setAutoBuy(false);
                    pageAdapter.notifyDataSetChanged();
                }
                cancelAutoBuy.setVisibility(View.GONE);
                NovelDataManager.getInstance().setNovelInfo(novelBean.getStory_id(), novelInfo);
            }
        });
        //返回详情
        popupView.findViewById(R.id.read_more_back_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reader closes before the detail page is opened through the router.
                getActivity().finish();
                MobclickUtils.logEvent("readclickbookdetail");
                UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", novelBean.getStory_id()));
            }
        });
        //我要纠错
        popupView.findViewById(R.id.read_more_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feedback receives the story id and the controller's current chapter id as a JSON
                // string in from_detail.
                JSONObject feedbackData = new JSONObject();
                try {
                    feedbackData.put("story_id", novelBean.getStory_id());
                    feedbackData.put("chapter_id", pageController.getCurrentChapter2().getChapter_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UrlRouter.openUrl(String.format("xmtj://xsh/feedback?from=%s&from_detail=%s", "110", feedbackData.toString()));
            }
        });
    }

    /**
     * Forwards each click code to logClick.
     */
    StringCallback eventLogger = new StringCallback() {
        @Override
        public void call(String data) {
            logClick(data);
        }
    };

    /**
     * 刷新当前页内容
     */
    public void refreshCurrentPage() {
        // Redraws the paged view and rebinds only item 0 of the scroll list.
        pageController.refresh();
        if (pageAdapter != null) {
            pageAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onChapterListReplaced() {
        // The controller is refreshed only when its load status is 1.
        if (pageController != null && pageController.getLoadStatus() == 1) {
            pageController.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives results of pages it opened.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // Only the integral request with RESULT_OK continues; the page is redrawn after
        // notifyCallback succeeds, and a failure does nothing.
        if ((requestCode != loginRequestCode || resultCode != 32) && requestCode == integralRequestCode && resultCode == Activity.RESULT_OK) {
            readPresenter.notifyCallback(new Callback() {
                @Override
                public void onSuccess(Object data) {
                    pageController.refresh();
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver, theme listener and EventBus registration before releasing the
        // controller; the controller is set to null, so later handlers must not run.
        getActivity().unregisterReceiver(batteryTimeReceiver);
        ThemeManager.unregisterListener(this);
        EventBus.getDefault().unregister(this);
        pageController.release();
        pageController = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with NovelDataManager's addListener(this) in initArguments.
        NovelDataManager.getInstance().removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msg) {
        // Code 1 carries a PurifyUseBean. When it is available and contains type 1, the following
        // chapter is loaded again and feed pages are removed from the scroll list. Code 70 only
        // reloads the chapter list.
        if (msg.getCode() == 1) {
            PurifyUseBean useBean = (PurifyUseBean) msg.getMsgBean();
            if (useBean.isAvailable() && useBean.isContainsPuirfyAdType(1)) {
                // Skipped at the last chapter: index 4 of 5 chapters gives 5, which is not below
                // 5.
                int nextIndex = pageController.getChapterIndex() + 1;
                if (nextIndex < pageController.getChapters().size()) {
                    readPresenter.loadNextChapter((NovelChapter) pageController.getChapters().get(nextIndex));
                }
                removeFeedAds();
            }
        } else if (msg.getCode() == 70) {
            loadData(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        chapterLoader.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        readPresenter.startReadTimer();
        chapterLoader.onResume();
        // Scroll mode rebinds every item on resume, and the paged view is redrawn in any mode.
        if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
            if (pageAdapter != null) {
                pageAdapter.notifyDataSetChanged();
            }
        }
        pageController.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        readPresenter.pauseReadTimer();
        // Skipped while the current page index is -1. Otherwise the record is saved, event 11 is
        // posted and the history is reported with a 1-based page number, so index 0 is sent as
        // "1".
        if (pageController.getCurrentPageIndex() + 1 != 0) {
            updateChapterInfo(true, null);
            CommonUtils.postEvent(11, null);
            HistoryBean bean = new HistoryBean(novelBean.getStory_id(),
                    pageController.getCurrentChapter2().getChapter_id(),
                    String.valueOf(pageController.getCurrentPageIndex() + 1), UserManager.token);
            String historyListStr = new Gson().toJson(bean);
            readPresenter.reportReadProgress(historyListStr);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first because initArguments sets images on views it finds. bindListeners
        // needs the controller, both dialogs and chapterListAdapter made in initReader, and
        // loadData needs readPresenter.
        initViews();
        initArguments();
        initReader();
        setupToolbar(toolbar);
        bindListeners();
        loadData(false);
    }

    @Override
    public void onChapterListFailed() {
        // Both failures put the base fragment in state 4; the error view's retry button sets state
        // 2 and reloads.
        setState(4);
    }

    @Override
    public void showLoadError() {
        setState(4);
    }

    @Override
    public void showNetworkError() {
        DialogToastUtils.showToast(getActivity(), getString(R.string.mkz_toast_no_network), false);
    }

    /**
     * Builds the record of what is being read, using the controller's current chapter when
     * chapters are loaded and the starting chapter id otherwise. The chapter number and title are
     * also copied into the application-wide record when one exists.
     */
    public RecordLookBean reportRecordLook() {
        RecordLookBean bean = new RecordLookBean();
        if (pageController != null && pageController.getChapters() != null && pageController.getChapters().size() > 0 && pageController.getCurrentChapter2() != null) {
            NovelChapter chapter = pageController.getCurrentChapter2();
            bean.setChapter_id(chapter.getChapter_id());
            bean.setChapterPageNumber(chapter.getNumber());
            if (BaseApplication.getInstance().getRecordLookBean() != null) {
                BaseApplication.getInstance().getRecordLookBean().setChapterPageNumber(bean.getChapterPageNumber());
            }
        } else {
            bean.setChapter_id(currentChapter.getChapter_id());
        }
        if (StringUtils.isNotEmpty(novelBean.getTitle())) {
            bean.setComicTitle(novelBean.getTitle());
            if (BaseApplication.getInstance().getRecordLookBean() != null) {
                BaseApplication.getInstance().getRecordLookBean().setComicTitle(novelBean.getTitle());
            }
        }
        bean.setMain_id(novelBean.getStory_id());
        bean.setMain_type("2");
        bean.setModule("9");
        bean.setUrl("");
        bean.setPage("");
        bean.setSecondary_page("");
        return bean;
    }

    /**
     * The novel name is set only when setNovelIntro has supplied an intro.
     */
    public UmengLookBean createUmengLookBean() {
        UmengLookBean bean = new UmengLookBean();
        bean.setNovel_id(novelBean.getStory_id());
        if (novelIntro != null) {
            bean.setNovel_name(novelIntro.getTitle());
        }
        return bean;
    }

    private void showReadDialog(String novelId) {
        new FullScreenDialog(getActivity(), novelId).show();
    }

    public void setRecomChapterContent(String recomChapterContent) {
        // endViews is created in initViews, so this and the other setters that touch endViews only
        // work after onViewCreated.
        this.recomChapterContent = recomChapterContent;
        endViews.setRecomChapterContent(this.recomChapterContent);
    }

    @Override
    public void onThemeChanged() {
        applyThemeColors();
    }

    public void setCollectState(boolean isCollect) {
        endViews.setCollect(isCollect);
    }

    /**
     * 刷新章节内容
     */
    public void refreshChapterContent() {
        showLoading();
        readPresenter.notifyCallback(new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The current chapter is removed from loadedChapters before loading it again.
                // Without that, onChapterOpened would find it already loaded and keep the old
                // pages.
                readPresenter.clearCheckCache();
                NovelChapter repairChapter = pageController.getCurrentChapter2();
                removeLoadedChapter(repairChapter);
                readPresenter.loadCurrentChapter(repairChapter);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 显示加载动画
     */
    @Override
    public void showLoading() {
        Log.d("pageview", "showLoading()");
        // The PageView is put into its loading state as well as the overlay being shown;
        // hideLoading reverses both.
        pageView.setLoading(true);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 切换菜单
     *
     * @param isLoadTitle 隐藏菜单时是否同时隐藏系统UI
     */
    private void toggleMenu(boolean isLoadTitle) {
        initAnimations();
        // Hiding plays the exit animations and also hides the page tip, and hides system UI when
        // asked. Showing registers for theme changes and shows the system UI through showGuide.
        if (topMenuLayout.getVisibility() == View.VISIBLE) {
            topMenuLayout.startAnimation(slideTopOut);
            bottomMenu.startAnimation(slideBottomOut);
            topMenuLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            pageTipText.setVisibility(View.GONE);
            if (isLoadTitle) {
                hideSystemUi();
            }
        } else {
            topMenuLayout.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            topMenuLayout.startAnimation(slideTopIn);
            bottomMenu.startAnimation(slideBottomIn);
            ThemeManager.registerListener(this);
            showGuide();
        }
    }

    private void recordReadHistory(NovelChapter chapter) {//记录阅读历史
        // A new visit begins here: enterTime is reset for the next upload, the history reports
        // page 1, and the record is saved without an upload.
        enterTime = Calendar.getInstance().getTimeInMillis();
        HistoryBean bean = new HistoryBean(novelBean.getStory_id(),
                chapter.getChapter_id(),
                String.valueOf(1), UserManager.token);
        String historyListStr = new Gson().toJson(bean);
        updateChapterInfo(false, null);
        CommonUtils.postEvent(11, null);
        readPresenter.reportReadProgress(historyListStr);//阅读记录上报
    }

    private void removeLoadedChapter(NovelChapter chapter) {
        int index = loadedChapters.indexOf(chapter);
        if (index != -1) {
            loadedChapters.remove(index);
        }
    }

    public void setRecommendIntro(NovelIntroBean recommendIntro) {
        this.recommendIntro = recommendIntro;
        endViews.bindData(this.recommendIntro);
    }

    Dialog loadingDialog;

    /**
     * 显示加载对话框
     */
    @Override
    public void showLoadingDialog() {
        // The dialog is created on the first call and reused afterwards, with later calls showing
        // the same instance.
        Dialog dialog = loadingDialog;
        if (dialog == null) {
            loadingDialog = DialogToastUtils.createLoadingDialog(getActivity(), "", false, null);
        } else {
            dialog.show();
        }
    }

    /**
     * 重置进度对话框
     */
    @Override
    public void onChapterSkipped() {
        progressPopup.reset();
    }

    /**
     * The two ids are read back in initArguments.
     */
    public static NovelReadFragment newInstance(String chapterId, String novelId) {
        NovelReadFragment fragment = new NovelReadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chapterId", chapterId);
        bundle.putString("novelId", novelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 关闭加载对话框
     */
    @Override
    public void hideLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 应用白天/夜间模式
     */
    private void applyNightMode(boolean initialize) {
        // Sets the global theme and a label naming the mode a tap switches to. On first setup
        // colours are applied directly; later the DayNightSwitcher animation runs and the repaint
        // comes through onThemeChanged when registered.
        if (nightMode) {
            nightModeText.setText(StringUtils.getString(R.string.novel_mode_morning));
            ThemeManager.setTheme(ThemeManager.ThemeMode.NIGHT);
            if (!initialize) {
                dayNightSwitcher.switchToNight(dayNightSwitchImg, dayNightSwitchBg, dayNightSwitchRoot);
            } else {
                applyThemeColors();
            }
        } else {
            nightModeText.setText(StringUtils.getString(R.string.novel_mode_night));
            ThemeManager.setTheme(ThemeManager.ThemeMode.DAY);
            if (!initialize) {
                dayNightSwitcher.switchToDay(dayNightSwitchImg, dayNightSwitchBg, dayNightSwitchRoot);
            } else {
                applyThemeColors();
            }
        }
    }

    public void loadData(boolean isNotRefresh) {
        // refreshNovelData passes true, while reload and event 70 pass false.
        readPresenter.loadChapterList(isNotRefresh);
    }

    private void scrollToPosition(int position) {
        // With a LinearLayoutManager the target page's top is aligned with the list top; plain
        // scrollToPosition only brings it into view.
        LinearLayoutManager layoutManager = (LinearLayoutManager) readRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            readRecyclerView.scrollToPosition(position);
        }
    }

    public void setPageListener(ReaderCallback listener) {
        // Read at each use, so it can be set at any time.
        this.pageListener = listener;
    }

    public void setEndViewsCallback(NovelReadEndViews.OnReadEndClickListener callback) {
        this.endViewsCallback = callback;
    }

    /**
     * 关闭加载动画
     */
    @Override
    public void hideLoading() {
        Log.d("pageview", "hideLoading()");
        pageView.setLoading(false);
        loadingLayout.setVisibility(View.GONE);
    }

    public void setAdProvider(ReadAdCallback adProvider) {
        this.adProvider = adProvider;
    }

    /**
     * 后台缓存章节的信息流广告图片
     */
    @Override
    public void onNextChapterOpened(NovelChapter chapter) {
        long currentTime = System.currentTimeMillis();
        // Calls less than 2000 ms apart are dropped; calls at 10.0 s and 11.5 s keep only the
        // first.
        if (currentTime - lastFeedAdTime < 2000) {//防抖动
            return;
        }
        lastFeedAdTime = currentTime;
        // The feed ad is loaded only when the renderer holds a different chapter id. On success
        // the controller is redrawn only when the current page is a feed page.
        if (!chapter.getChapter_id().equals(pageController.adRenderer.getAdId())) {
            pageController.adRenderer.setAdId(chapter.getChapter_id());
            pageController.adRenderer.setButtons(new Button(getActivity()), new Button(getActivity()));
            LogUtils.log("readlog", "cacheFeedAdBitmap");
            pageController.adRenderer.loadAd(pageView, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    if (NovelReadFragment.this.pageController.getCurrentPage() != null && NovelReadFragment.this.pageController.getCurrentPage().isFeedAd()) {
                        NovelReadFragment.this.pageController.refresh();
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }

    public void setNovelIntro(NovelIntroBean novelIntro) {
        this.novelIntro = novelIntro;
        endViews.setStatus(this.novelIntro);
    }

    @Override
    public void onChapterListLoaded(List<NovelChapter> novelChapters) {
        if (TextUtils.isEmpty(UserManager.token)) {
            // Without a token the list is also stored through NovelDataManager.setChapters under
            // the novel id. A copy then becomes both the novel's chapter list and the controller's
            // list before the requested chapter opens.
            NovelDataManager.getInstance().setChapters(novelChapters, novelBean.getStory_id());
        }
        ArrayList data = new ArrayList<>(novelChapters);
        pageController.getNovelBean().setNovelChapters(data);
        // The controller's copy is reordered with currentChapter passed in, and openChapter then
        // finds that chapter by equality in the reordered list.
        pageController.reorderChapters(data, currentChapter);
        openChapter();
    }

    /**
     * Returns the lifecycle transformer so Observables built outside the fragment end with it.
     */
    public <T> Observable.Transformer<T, T> d() {
        return bindToLifecycle();
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.mkz_layout_progress_default, parent, false);
        // The progress view is padded by the status bar height, and its back arrow finishes the
        // activity.
        view.setPadding(0, DisplayUtils.getStatusBarHeight(getContext()), 0, 0);
        ImageView imgBack = (ImageView) view.findViewById(R.id.mkz_progress_default_back);
        imgBack.setImageResource(R.drawable.xsh_ic_nav_return);
        progressLayout = (MkzListLoadingLayout) view.findViewById(R.id.mkz_loading_layout);
        progressLayout.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        // Keeps the error view's parts in fields because applyErrorTheme repaints them on later
        // theme changes.
        errorView2 = this.inflater.inflate(R.layout.mkz_layout_novel_error_default, parent, false);
        bellBackIcon = (ImageView) errorView2.findViewById(R.id.mkz_novel_error_default_back);
        errorRoot = (LinearLayout) errorView2.findViewById(R.id.error_root);
        errorActionButton = (TextView) errorView2.findViewById(R.id.btn_action);
        if (StatusBarUtils.isImmersive(getActivity())) {
            errorRoot.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        applyErrorTheme();
        bellBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        errorActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                reload();
            }
        });
        return errorView2;
    }

    public boolean onKeyDownHandled(int i, KeyEvent keyEvent) {
        // Volume keys turn pages only when the setting is on; the key is then consumed. Scroll
        // mode scrolls down by half the screen width and up by two fifths of it: a 1080 width
        // gives 540 down and 1080 / 5 * 2 = 432 up. Back finishes the activity, logs code "4" and
        // returns false.
        boolean volumeControl = ReadConfigManager.getInstance().isSwitchOn();
        switch (i) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumeControl) {
                    if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                        readRecyclerView.smoothScrollBy(0, AppConfig.screenWidth / 2);
                        return true;
                    } else {
                        return pageController.moveToNextPage();
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (volumeControl) {
                    if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                        readRecyclerView.smoothScrollBy(0, -(AppConfig.screenWidth / 5 * 2));
                        return true;
                    } else {
                        return pageController.moveToPrevChapterPage();
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                getActivity().finish();
                eventLogger.call("4");
                break;
        }
        return false;
    }

    @Override
    public void onCurrentChapterLoaded(NovelChapter data) {
        int position = pageController.getChapters().indexOf(data);
        // Rebinds the whole scroll list once the chapter's content has arrived.
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChapterBought(NovelChapter chapter) {
        showLoading();
        // The chapter is marked bought in the cache and removed from loadedChapters, so the reload
        // adds its full pages afresh.
        NovelDataManager.getInstance().markChapterBought(novelBean.getStory_id(), chapter);
        removeLoadedChapter(chapter);
        readPresenter.reloadChapter(chapter);
    }

    private void notifyBoughtChapters(NovelChapter chapter, List<String> chapterIds) {
        // Posts EventBus code 17 for other screens. Then each unlocked id becomes a bought chapter
        // stub, and a probe page at position 0 for it is searched in the scroll list with indexOf.
        // A match is removed unless it belongs to the chapter just unlocked.
        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setCode(17);
        msgBean.setMsg("小说购买列表有变动，购买章节");
        EventBus.getDefault().post(msgBean);
        List<NovelChapter> chapters = new ArrayList<>();
        for (String chapterId : chapterIds) {
            NovelChapter boughtChapter = new NovelChapter();
            boughtChapter.setChapter_id(chapterId);
            boughtChapter.setBuyType("3");
            boughtChapter.setHasBought(true);
            chapters.add(boughtChapter);
            NovelPage page = new NovelPage();
            page.setCurrentChapter(boughtChapter);
            page.setPosition(0);
            int index = pageAdapter.getDataList().indexOf(page);
            if (index != -1 && !chapter.equals(boughtChapter)) {
                pageAdapter.getDataList().remove(index);
            }
            // Dropping the stub's equal entry from loadedChapters lets that chapter's pages be
            // added again the next time it opens.
            int i = loadedChapters.indexOf(boughtChapter);
            if (i != -1) {
                loadedChapters.remove(i);
            }
        }
        NovelDataManager.getInstance().markBought(novelBean.getStory_id(), chapters);

        pageAdapter.notifyDataSetChanged();
        chapterListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChaptersChanged(String novelId, List<NovelChapter> novelChapters) {
        // Changes for other novels are ignored. When the drawer list and the incoming list are in
        // opposite orders, the incoming list is reversed in place, so the drawer keeps the order
        // the user chose.
        if (novelId.equals(novelBean.getStory_id())) {
            if (!pageController.isChapterListDescending(chapterListAdapter.getDataList())) {
                if (!!pageController.isChapterListDescending(novelChapters)) {
                    Collections.reverse(novelChapters);
                }
            } else {
                if (!pageController.isChapterListDescending(novelChapters)) {
                    Collections.reverse(novelChapters);
                }
            }

            chapterListAdapter.setData(new ArrayList(novelChapters));

        }
    }

    @Override
    public void onStatisticsChanged(String id, NovelStatisticsBean statistics) {
        id.equals(novelBean.getStory_id());
    }

    @Override
    public void onNovelInfoChanged(String id, MyNovelInfo myNovelInfo) {
        id.equals(novelBean.getStory_id());
    }

    public void updateChapterInfo(boolean isUploadRead, NovelChapter chapter) {
        // Equal chapters repeat nothing, but null never matches: a null call always proceeds and
        // clears lastChapter.
        if (this.lastChapter != null && this.lastChapter.equals(chapter)) {
            return;
        }
        this.lastChapter = chapter;
        int index = pageController.getChapterIndex();
        // Returns when no chapter is positioned yet, for example an index of -1, or an index past
        // the list end.
        if (index < 0 || index >= pageController.getChapters().size()) {//排除未定位章节
            return;
        }
        NovelChapter tmpChapter = (NovelChapter) pageController.getChapters().get(pageController.getChapterIndex());
        // Uploading uses the passed chapter and its page size in scroll mode, and does nothing
        // there when none is passed. Paged modes use the controller's chapter and page count.
        if (isUploadRead) {
            if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                if (chapter != null) {
                    this.readPresenter.uploadReadRecord(this.novelBean, chapter, this.enterTime, chapter.getPageSize());
                }
            } else if (pageController != null && pageController.getPages() != null) {
                this.readPresenter.uploadReadRecord(this.novelBean, tmpChapter, this.enterTime, pageController.getPages().size());
            }
        }

        if (chapter != null) {
            tmpChapter = chapter;
        }

        NovelIntroBean intro = NovelDataManager.getInstance().getIntro(this.novelBean.getStory_id());
        String userId = UserManager.token;
        if (TextUtils.isEmpty(userId)) {
            userId = null;
        }

        // The saved position is the current page's position, or 0 when no page is current; the
        // user id is null when there is no token.
        int position = pageController.getCurrentPage() != null ? pageController.getCurrentPage().getPosition() : 0;
        if (tmpChapter != null && intro != null) {
            new NovelRecordStoreImpl().saveRecord(tmpChapter.getTitle(), tmpChapter.getNumber(),
                    tmpChapter.getChapter_id(), intro.getStatus(), intro.getTitle(), intro.getStory_id(),
                    intro.getCover(), intro.getCover_lateral(), intro.getChapter_id(),
                    intro.getChapter_start_time(), intro.getChapter_title(), intro.getFinish(),
                    userId, position);
        }
    }

    public void logClick(String e) {
        // Click codes are wrapped with this novel's id and posted as event 13.
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setModule("9");
        recordClickBean.setClick_content(e);
        recordClickBean.setMain_id(novelBean.getStory_id());
        recordClickBean.setMain_type("2");
        CommonUtils.postEvent(13, recordClickBean);
    }

    @Override
    public void onChaptersUnlocked(final NovelChapter chapter, final List<String> chapterIds) {
        // Waits 200 ms, then on the main thread marks the chapter bought and clears its checks. It
        // updates the cache and lists, and reloads the chapter: the whole chapter in scroll mode,
        // only the current one in paged modes. bindToLifecycle drops the timer if the fragment
        // goes away first.
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<Long>() {
                    @Override
                    protected void handleValue(Long value) {
                        chapter.setHasBought(true);
                        chapter.setBuyType("3");
                        chapter.setViewAdOrBuy(true);
                        readPresenter.removeChecks(chapterIds);
                        notifyBoughtChapters(chapter, chapterIds);
                        if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                            readPresenter.reloadChapter(chapter);
                        } else {
                            readPresenter.loadCurrentChapter(chapter);
                        }
                    }
                });
    }

    @Override
    public void showToast(String message) {
        DialogToastUtils.makeToast(getActivity(), message, false).show();
    }

    @Override
    public void setLoadingChapter(NovelChapter chapter) {
        // The presenter reports which chapter it is loading; openChapter, the share link and
        // reportRecordLook's fallback read this.
        this.currentChapter = chapter;
    }

    @Override
    public void showAuthorInfo(AuthorInfoBean authorInfoBean) {//目录作者名称
        authorNameText.setText(authorInfoBean.getTitle());
    }

    @Override
    public void onAutoBuyChanged() {
    }

    /**
     * Actions raised by buttons inside the pages and the scroll adapter; most log a click code
     * before routing.
     */
    ReadActionListener readEventListener = new ReadActionListener() {
        @Override
        public void onReset() {
            eventLogger.call("5");
            UrlRouter.openUrl("xmtj://xsh/charge");
        }

        @Override
        public void onDismiss() {
            eventLogger.call("7");
            UrlRouter.openUrl("xmtj://xsh/chargeVip");
        }

        @Override
        public void onClear() {
            UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", novelBean.getStory_id()));
        }

        @Override
        public void onChapterPrevious(NovelChapter chapter) {
            JSONObject feedbackData = new JSONObject();
            try {
                feedbackData.put("story_id", novelBean.getStory_id());
                feedbackData.put("chapter_id", pageController.getCurrentChapter2().getChapter_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UrlRouter.openUrl(String.format("xmtj://xsh/feedback?from=%s&from_detail=%s", "110", feedbackData.toString()));
        }

        @Override
        public void onChapterNext(NovelChapter chapter) {
            eventLogger.call("8");
            UrlRouter.openActivityForResult(getActivity(), "https://m.novelsite.example/shop/integral/", integralRequestCode);
        }

        @Override
        public void onChapterFinished(NovelChapter chapter) {
            eventLogger.call("8");
            List<ReadTicket> ticketList = NovelDataManager.getInstance().getTickets(novelBean.getStory_id());
            // The first stored ticket pays for the chapter; an empty or missing list shows a toast
            // instead.
            if (ticketList == null || ticketList.size() <= 0) {
                DialogToastUtils.showToast(getActivity(), "没有足够的阅读券", false);
            } else {
                readPresenter.buyWithTicket(chapter, ticketList.get(0));
            }
        }

        @Override
        public void onUrlLoaded(String id) {
            if (endViewsCallback != null) {
                endViewsCallback.onEndViewClick(null);
            }
        }

        @Override
        public void onChapterSelected(NovelChapter chapter) {
            eventLogger.call("9");

            // Clicks within one second of the last accepted one are ignored, and without a network
            // the unlock request is not sent.
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis();
                if (!NetworkUtils.isConnected(getActivity())) {
                    DialogToastUtils.showToast(getActivity(), getResources().getString(R.string.no_available_network_prompt_toast), false);
                    return;
                }
                // Builds the JSON body for watchAdToUnlock from the token, app id, version, story
                // id and chapter id.
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", UserManager.token);
                    object.put("app_id", "104");
                    object.put("app_version", AppConfig.versionName);
                    object.put("story_id", novelBean.getStory_id());
                    object.put("chapter_id", chapter.getChapter_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json = object.toString();
                chapterLoader.watchAdToUnlock(json, chapter);
            }
        }

        @Override
        public void onTip(String e) {
            eventLogger.call(e);
            UrlRouter.openActivityForResult(getActivity(), "xmtj://xsh/login", loginRequestCode);
        }

        @Override
        public void onChapterBuy(NovelChapter chapter) {
            //阅读券
            UrlRouter.openUrl(String.format("xmtj://xsh/myreadticket?tab_index=%s&sub_tab_index=%s", "3", "0"));
        }

        @Override
        public void onChapterLoaded(NovelChapter chapter, String model, boolean isUseTicket) {
            eventLogger.call("6");
            readPresenter.buyChapter(chapter, isUseTicket);
        }

        @Override
        public void onPageChanged(PageTurnMode previousMode, PageTurnMode currentMode) {
            //切换至滚动阅读模式，定位位置
            if (currentMode == PageTurnMode.SCROLL) {
                readRecyclerView.setVisibility(View.VISIBLE);
                NovelPage displayedPage = pageController.getCurrentPage();
                if (pageAdapter != null && pageAdapter.getDataList() != null) {
                    int currentIndex = pageAdapter.getDataList().indexOf(displayedPage);
                    if (currentIndex != -1) {
                        scrollToPosition(currentIndex);
                    }
                }
            } else {
                //从滚动阅读模式切出，同步当前位置
                if (previousMode == PageTurnMode.SCROLL && currentMode != PageTurnMode.SCROLL) {
                    NovelPage displayedPage = pageAdapter.getItem(pageAdapter.getPageIndex());
                    readPresenter.reloadChapter(displayedPage.getCurrentChapter());
                    readPresenter.showPage(displayedPage.getPosition());
                    NovelReadFragment.this.onNextChapterOpened(displayedPage.getCurrentChapter());
                }
                readRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void showMessage(String title) {
            showReadDialog(title);
        }

        @Override
        public void onChapterDownloaded(NovelChapter chapter, int ticketNumber, String model, boolean isUseTicket) {
            // Whole-book purchase goes straight to readPresenter with the chosen chapter, ticket
            // count, model and ticket flag.
            readPresenter.buyWholeBook(chapter, ticketNumber, model, isUseTicket);
        }

        @Override
        public void onLoadingChanged(boolean value) {
        }

        @Override
        public void onChapterCached(NovelChapter chapter) {
        }
    };


    /**
     * Loading and navigation events from the controller, for both paged and scroll modes.
     */
    PageLoadListener pageLoadListener = new PageLoadListener() {
        @Override
        public void onPageShown(NovelChapter chapter, NovelPage page) {
            String msg = "一页的总字数 = " + page.getTotalWordCount();
            LogUtils.log("readlog", msg);

            // Preloads when three pages remain: with 10 pages, position 7 gives 10 - 7 = 3.
            if (pageController.getPages().size() - page.getPosition() == 3) {
                readPresenter.preloadNextChapter();
            }
        }

        /**
         * 跳转到前一章节
         */
        @Override
        public void skipToPrevChapter(NovelChapter chapter) {
            if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                // An already loaded previous chapter is reached by arithmetic, not a reload. The
                // displayed page at index 40 with position 3 starts its chapter at 37, and a
                // 12-page previous chapter then starts at 25. This holds when that chapter's pages
                // lie directly before the current one.
                if (loadedChapters.contains(chapter)) {
                    NovelReadFragment.this.hideLoading();
                    NovelPage firstPage = pageController.getDisplayedPage();
                    int cal = pageAdapter.getDataList().indexOf(pageController.getDisplayedPage());
                    LogUtils.log("scrollreadlog  cal 前 index = " + cal);
                    cal = cal - firstPage.getPosition();
                    int index = loadedChapters.get(loadedChapters.indexOf(chapter)).getPageSize();
                    cal = cal - index;
                    scrollToPosition(cal);
                    LogUtils.log("scrollreadlog SKIPPRE cal 后 index = " + cal);
                } else {
                    readPresenter.skipToPrevChapter(chapter);
                }
            } else {
                readPresenter.skipToPrevChapter(chapter);
            }
            updateChapterInfo(true, chapter);
        }

        @Override
        public void requestPrevChapter(NovelChapter chapter) {
            // In paged modes, when the previous chapter's content is already there, the feed ad
            // for it is prepared before loading.
            if (!readPresenter.isContentMissing(chapter) && ReadConfigManager.getInstance().getPageMode() != PageTurnMode.SCROLL) {
                NovelReadFragment.this.onNextChapterOpened(chapter);
            }
            String msg = "loadPreChapter    chapterid =  " + chapter.getTitle();
            LogUtils.log("readlog", msg);
            readPresenter.loadPrevChapter(chapter);
            recordReadHistory(chapter);
            updateChapterInfo(true, null);
        }

        @Override
        public void requestNextChapter(NovelChapter chapter) {
            String msg = "loadNextChapter    chapterid =  " + chapter.getTitle();
            LogUtils.log("readlog_", msg);
            // The chapter is loaded, a new visit is recorded and the record is uploaded with no
            // chapter passed.
            readPresenter.loadNextChapter(chapter);
            recordReadHistory(chapter);
            updateChapterInfo(true, null);
        }

        @Override
        public void selectChapter(NovelChapter chapter) {
            readPresenter.loadCurrentChapter(chapter);
        }

        @Override
        public void onChapterOpened(NovelChapter chapter, NovelPage page, NovelReadCheckBean checkBean, final BasePageController.LoadType type) {
            // The adapter is created on the first opened chapter, with the end views as header. It
            // starts with the night theme or the configured theme to match the current mode.
            if (pageAdapter == null) {
                ArrayList<NovelPage> pages = new ArrayList<>();
                pageAdapter = new NovelScrollAdapter(getActivity(), pages, novelBean);
                pageAdapter.addHeaderView(endViews);
                pageAdapter.setListener(readEventListener);
                if (ReadConfigManager.getInstance().isNightMode()) {
                    readRecyclerView.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), ReadTheme.NIGHT.getBgColor()));
                    pageAdapter.setReadTheme(ReadTheme.NIGHT);
                } else {
                    readRecyclerView.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), ReadConfigManager.getInstance().getTheme().getBgColor()));
                    pageAdapter.setReadTheme(ReadConfigManager.getInstance().getTheme());
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                readRecyclerView.setLayoutManager(linearLayoutManager);
                readRecyclerView.setAdapter(pageAdapter);
            }
            // Chapters already in loadedChapters only rebind the list, so a chapter's pages are
            // never added twice.
            if (!loadedChapters.contains(chapter)) {
                List<NovelPage> pages = new ArrayList<>();
                try {
                    List<NovelPage> list = pageController.loadChapterPages(chapter, checkBean);
                    if (list != null) {
                        // The page count is stored on the chapter; the scroll jumps and the
                        // progress dialog read it from here.
                        chapter.setPageSize(list.size());
                    }
                    pages.addAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadedChapters.add(chapter);
                // PRE and SKIPPRE prepend, NEXT and SKIPNEXT append. SKIPNEXT then scrolls to the
                // first new page: 30 existing plus 10 new gives 40 - 10 = 30. Other types replace
                // the pages at the given page's index, or fill an empty list.
                if (type == BasePageController.LoadType.PRE) {
                    pageAdapter.getDataList().addAll(0, pages);
                    pageAdapter.notifyItemRangeInserted(0, pages.size());
                } else if (type == BasePageController.LoadType.NEXT) {
                    pageAdapter.getDataList().addAll(pages);
                    pageAdapter.notifyItemRangeInserted(pageAdapter.getDataList().size() - pages.size(), pages.size());
                } else if (type == BasePageController.LoadType.SKIPPRE) {
                    pageAdapter.getDataList().addAll(0, pages);
                    pageAdapter.notifyItemRangeInserted(0, pages.size());
                    scrollToPosition(0);
                    updateReadingPosition();
                } else if (type == BasePageController.LoadType.SKIPNEXT) {
                    pageAdapter.getDataList().addAll(pages);
                    pageAdapter.notifyItemRangeInserted(pageAdapter.getDataList().size() - pages.size(), pages.size());
                    int selPosition = pageAdapter.getDataList().size() - pages.size();
                    scrollToPosition(selPosition);
                } else if (pageAdapter.getDataList().size() > 0) {
                    int index = pageAdapter.getDataList().indexOf(page);
                    if (index != -1) {
                        pageAdapter.replacePages(index, pages);
                    }
                } else {
                    pageAdapter.getDataList().addAll(pages);
                    pageAdapter.notifyDataSetChanged();
                }
            } else {
                pageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNoMoreChapter(int action) {
            // Action 1 in paged modes is passed on as pageListener.onPageChanged(1); any other
            // action shows the mkz_novel_no_pre toast.
            NovelReadFragment.this.hideLoading();
            dismissPopupsIfShowing();
            if (action == 1) {
                if (ReadConfigManager.getInstance().getPageMode() != PageTurnMode.SCROLL) {
                    if (pageListener != null) {
                        pageListener.onPageChanged(1);
                    }
                }
            } else {
                DialogToastUtils.showToast(getActivity(), BaseApplication.getInstance().getString(R.string.mkz_novel_no_pre), false);
            }
        }

        @Override
        public void loadPrevChapterAt(int action) {
            // The previous-chapter page request goes through updatePage with false;
            // loadNextChapterAt passes true.
            readPresenter.updatePage(action, false);
        }

        @Override
        public void skipToNextChapter(NovelChapter chapter) {
            if (ReadConfigManager.getInstance().getPageMode() == PageTurnMode.SCROLL) {
                // An already loaded next chapter is reached by arithmetic. Displayed index 40,
                // position 3, and a 12-page current chapter give 40 + 12 - 3 = 49, just past the
                // current chapter's last page at 48. Nothing moves when the current chapter is not
                // in loadedChapters.
                if (loadedChapters.contains(chapter)) {
                    NovelReadFragment.this.hideLoading();
                    NovelChapter ownerChapter = findCurrentChapter();
                    if (ownerChapter != null) {
                        int cal = pageAdapter.getDataList().indexOf(pageController.getDisplayedPage());
                        cal = cal + ownerChapter.getPageSize();
                        cal = cal - pageController.getDisplayedPage().getPosition();
                        scrollToPosition(cal);
                    }
                } else {
                    readPresenter.skipToNextChapter(chapter);
                }
            } else {
                readPresenter.skipToNextChapter(chapter);
            }
            updateChapterInfo(true, chapter);
        }

        @Override
        public void loadNextChapterAt(int action) {
            readPresenter.updatePage(action, true);
        }
    };
}
