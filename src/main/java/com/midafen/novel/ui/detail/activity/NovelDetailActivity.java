/*
 * Novel detail screen. onCreate takes the novelId query parameter from the launching URI, binds
 * the header and bottom-bar views, registers with NovelDataManager, and asks the presenter for
 * intro, limit-free data, chapters, comments, recommendations and statistics. The presenter
 * answers through the show* callbacks, each of which hands its data to one of the five fragments
 * that initData placed in created containers. The scroll position drives the header fade in
 * updateTitleAlpha, isCollected holds the collect state and is reloaded on every resume, and click
 * analytics go through recordClick. The manager listener added when loading is removed in
 * onDestroy.
 */
package com.midafen.novel.ui.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.detail.DetailCallback;
import com.midafen.novel.ui.detail.DirectoryListener;
import com.midafen.novel.ui.detail.fragment.NovelDetailAdFragment;
import com.midafen.novel.ui.detail.fragment.NovelDetailCatalogFragment;
import com.midafen.novel.ui.detail.fragment.NovelDetailCommentFragment;
import com.midafen.novel.ui.detail.fragment.NovelDetailIntroFragment;
import com.midafen.novel.ui.detail.fragment.NovelDetailRecommendFragment;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.novel.pro.NovelRecordStoreImpl;
import com.umeng.novel.pro.NovelDataManager;
import com.umeng.novel.pro.NovelCacheListener;
import com.solmetec.library.ClickRecorder;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;

import java.util.List;

public class NovelDetailActivity extends BaseNovelDetailActivity
        implements DirectoryListener, DetailCallback.DetailEventListener, NovelCacheListener, ScrollViewListener {

    NovelDetailCatalogFragment catalogFragment;
    NovelDetailCommentFragment commentFragment;
    NovelDetailIntroFragment introFragment;
    NovelDetailRecommendFragment recommendFragment;
    NovelDetailAdFragment adFragment;
    LinearLayout continueReadLayout;
    View collectParentView;
    FrameLayout collectReadLayout;
    private TextView collectTextView;
    /**
     * The chapter passed to the reader; it stays empty until onResume finds a reading record for
     * this novel.
     */
    private String chapterId = "";
    /**
     * The current collected state; it is sent to setCollection on each tap and updated by
     * showCollection and by the two collect result callbacks.
     */
    boolean isCollected = false;
    private View whiteSpaceView;
    /**
     * Funnels click codes into recordClick, which tags them with this novel's id.
     */
    ClickRecorder clickRecorder = new ClickRecorder() {
        @Override
        public void record(String page) {
            recordClick(page);
        }
    };

    /**
     * Also called from pull-to-refresh, so every load is issued again with the same novelId; the
     * pending count is set on the presenter before any request starts.
     */
    private void registerAndLoad() {
        NovelDataManager.getInstance().addListener(this);
        presenter.setPendingCount(4);
        presenter.loadLimitFreeBook(novelId);
        presenter.loadNovelIntro(novelId);
        presenter.loadChapter(novelId);
        presenter.loadComments(novelId);
        presenter.loadNovelList(novelId);
        presenter.loadStatistics(novelId);
    }

    /**
     * Sets the header fields that updateTitleAlpha reads and installs the collect and read click
     * handlers; showNovelIntro may later replace both handlers.
     */
    private void bindViews() {
        MkzPullToRefreshScrollView pull = (MkzPullToRefreshScrollView) findViewById(R.id.novel_scrollview);
        transparentView = findViewById(R.id.view_transparent);
        whiteView = findViewById(R.id.view_white);
        View v = findViewById(R.id.view_trans_space);
        whiteSpaceView = findViewById(R.id.view_white_space);
        // Both spacers are sized to the status bar height here whatever the API level, while the
        // base class does this only above API 19.
        v.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
        whiteSpaceView.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        collectParentView = findViewById(R.id.novel_content_collect_parent);
        collectParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the tap opens the login route. Otherwise the presenter is given
                // the current isCollected together with the novel id.
                if (StringUtils.isEmpty(UserManager.token)) {
                    UrlRouter.openUrl("xmtj://xsh/login");
                } else {
                    presenter.setCollection(isCollected, novelId);
                }
            }
        });
        collectTextView = (TextView) findViewById(R.id.tv_collect);
        TextView readTv = (TextView) findViewById(R.id.novel_read_tv);
        continueReadLayout = (LinearLayout) findViewById(R.id.novel_continue_read_ll);
        TextView novelContinueReadTitleTv = (TextView) findViewById(R.id.novel_continue_read_title_tv);
        collectReadLayout = (FrameLayout) findViewById(R.id.novel_content_collect_read);
        collectReadLayout.setOnClickListener(view -> {
            // Click code 2 is recorded while the continue-reading row is still GONE, and 3 once
            // onResume has shown it. Either way the reader opens with novelId and chapterId, and
            // chapterId is empty when no record was found.
            if (continueReadLayout.getVisibility() == LinearLayout.GONE) {
                clickRecorder.record("2");
            } else {
                clickRecorder.record("3");
            }
            UrlRouter.openUrl(String.format("xmtj://xsh/read?novelId=%s&chapterId=%s", novelId, chapterId));
        });

    }

    /**
     * Three bands of scroll offset y. Below 70 the white header fades in with the title hidden,
     * e.g. y = 35 gives alpha 0.5. From 70 to 80 the header is opaque and the title fades in from
     * 0.2, e.g. y = 75 gives 0.2 + 0.8 * 5 / 10 = 0.6, reaching 1.0 at 80. From 81 on, the
     * transparent header is removed, the title is fully opaque and the status-bar spacer turns
     * dark.
     */
    public void updateTitleAlpha(int y) {
        if (y < 70) {
            transparentView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            whiteView.setVisibility(View.VISIBLE);
            backGreenView.setVisibility(View.INVISIBLE);
            whiteSpaceView.setBackgroundResource(R.color.white);
            whiteView.setAlpha((float) y / 70);
        } else if (y >= 70 && y < 81) {
            transparentView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            backGreenView.setVisibility(View.VISIBLE);
            whiteView.setAlpha(1f);
            whiteSpaceView.setBackgroundResource(R.color.white);
            titleView.setAlpha((float) (0.2 + 0.8 * (y - 70) / 10.0));
        } else {
            whiteSpaceView.setBackgroundResource(R.color.mkz_black2);
            transparentView.setVisibility(View.GONE);
            whiteView.setAlpha(1f);
            titleView.setAlpha(1f);
            backGreenView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void complete() {
        // The presenter's completion callback only swaps the progress overlay for the content.
        showContent();
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        // Look record for this page: main_id is the novel, and module "10" and main_type "2" match
        // the values recordClick sends.
        RecordLookBean bean = new RecordLookBean();
        bean.setChapter_id("");
        bean.setIs_shift("1");
        bean.setMain_id(novelId);
        bean.setMain_type("2");
        bean.setModule("10");
        bean.setUrl("");
        bean.setPage("");
        bean.setSecondary_page("");
        return bean;
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean bean = super.createUmengLookBean();
        bean.setNovel_id(novelId);
        // The novel name is added only after showNovelIntro has stored introBean; before that only
        // the id is set.
        if (introBean != null)
            bean.setNovel_name(introBean.getTitle());
        return bean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share API before the request codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1001 refreshes both the free-reading info and the VIP state in the intro
        // fragment, and 1002 refreshes only the VIP state; other codes change nothing further.
        if (requestCode == 1001) {
            introFragment.refreshFreeInfo();
            introFragment.updateVipState();
        } else if (requestCode == 1002) {
            introFragment.updateVipState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // novelId comes from the launching URI's query. Without intent data it stays null, and
        // every load below is made with null.
        if (getIntent() != null && getIntent().getData() != null) {
            novelId = getIntent().getData().getQueryParameter("novelId");
        }
        // The base onCreate has already run initViews and this class's initData, so the fragments
        // exist. bindViews comes before registerAndLoad so that the views the result callbacks
        // update are already bound.
        bindViews();
        registerAndLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addListener in registerAndLoad, so the manager stops calling into this
        // destroyed activity.
        NovelDataManager.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The collection state is requested again on every resume, so a change made on another
        // screen, or after logging in, shows on return.
        presenter.loadCollectionState(novelId);
        // The reading record, saved by the reader, makes the read control continue at its chapter.
        NovelRecordBean record = ReadRecordManager.getInstance().getRecord(novelId);
        // With no record, the read control and continue row are left as they are, and chapterId
        // keeps its previous value.
        if (record != null) {
            chapterId = record.getChapter_id();
            ((TextView) findViewById(R.id.novel_read_tv)).setText(R.string.mkz_continue_read);
            ((TextView) findViewById(R.id.novel_continue_read_title_tv)).setText(record.getChapterTitle());
            continueReadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // This runs from the base onCreate before novelId is read, so the comment and catalog
        // fragments only get the id later, in showNovelIntro.
        catalogFragment = new NovelDetailCatalogFragment();
        catalogFragment.setListener(this);
        commentFragment = new NovelDetailCommentFragment();
        introFragment = new NovelDetailIntroFragment();
        recommendFragment = new NovelDetailRecommendFragment();
        adFragment = new NovelDetailAdFragment();
        // Order matters: index i is shown in the container with id layoutIds[i], so the containers
        // hold intro, catalog, ad, comments and recommendations in that order.
        fragments.add(0, introFragment);
        fragments.add(1, catalogFragment);
        fragments.add(2, adFragment);
        fragments.add(3, commentFragment);
        fragments.add(4, recommendFragment);
        for (int i = 0; i < layoutIds.length; i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            layout.setId(layoutIds[i]);
            // The container must be in the hierarchy with its id before showFragment, because
            // replace looks the id up when the transaction runs.
            contentLayout.addView(layout);
            showFragment(layoutIds[i], fragments.get(i));
        }
        scrollView = (MkzPullToRefreshScrollView) findViewById(R.id.novel_scrollview);
        scrollView.getRefreshableView().setFillViewport(true);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Reissues every load and ends the refresh animation at once, without waiting for
                // the results.
                registerAndLoad();
                scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> pullToRefreshBase) {

            }
        });
        // Scroll events reach onScrollChanged and, from there, updateTitleAlpha.
        scrollView.getRefreshableView().setScrollViewListener(this);
    }

    @Override
    protected void onShare() {
        super.onShare();
        // Sharing does nothing until the intro has loaded, because the link is built from its
        // story id.
        if (introBean != null) {
            String url = String.format("https://novel.example/%s", introBean.getStory_id());
            new NovelRecordStoreImpl().openIntro(this, introBean, url);
        }

    }

    public void showContent() {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        findViewById(R.id.error).setVisibility(View.GONE);
    }

    /**
     * After either showContent or showError, exactly one of the progress, content and error views
     * is visible.
     */
    public void showError() {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.GONE);
        findViewById(R.id.error).setVisibility(View.VISIBLE);
    }


    /*评论列表*/
    @Override
    public void showComments(List<CommentBean> comments) {
        commentFragment.setCommentList(comments);
    }

    /*取消收藏*/
    @Override
    public void showUnCollectionResult(boolean success, String message) {
        // Only a successful removal records click code 5, resets the icon, text and colour to the
        // uncollected look, and clears isCollected; the message is toasted in both cases.
        if (success) {
            clickRecorder.record("5");
            collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab_coll_off_black, 0, 0, 0);
            collectTextView.setCompoundDrawablePadding(10);
            collectTextView.setText(getText(R.string.mkz_collection));
            collectTextView.setTextColor(getResources().getColor(R.color.mkz_black2));
            isCollected = false;
            DialogToastUtils.showToast(getApplicationContext(), message, false);
        } else {
            DialogToastUtils.showToast(getApplicationContext(), message, false);
        }
    }

    /*详情信息的绑定*/
    @Override
    public void showNovelIntro(NovelIntroBean intro) {
        // Stored first so that share, download and the Umeng look bean can use it. The fragments
        // then get their parts, including novelId for comments and the chapter count for the
        // catalog.
        introBean = intro;
        introFragment.bindIntro(intro);
        commentFragment.setStatus(intro.getStatus());
        commentFragment.setObjectId(novelId);
        catalogFragment.setChapterInfo(novelId, intro.getChapter_count());
        recommendFragment.setCopyright(intro.getCopyright_explain());
        // 状态不为 1 时禁用阅读和收藏入口
        if (StringUtils.isEmpty(intro.getStatus()) || !intro.getStatus().equals("1")) {
            recommendFragment.showContent();
            catalogFragment.hideScanView();
            collectReadLayout.setBackgroundColor(getResources().getColor(R.color.mkz_gray2));
            // The listeners are replaced with empty ones rather than removed, so taps are
            // swallowed; nothing in this class reinstalls the original handlers afterwards.
            collectReadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            collectParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        titleView.setText(intro.getTitle());
    }

    @Override
    public void setSubscribed(boolean isLike) {
        commentFragment.onLikeChanged(isLike);
    }

    /*目录页请求*/
    @Override
    public void onDirectoryRequested() {
        // Called by the catalog fragment, which got this activity as its listener in initData;
        // opens the directory route for this novel.
        UrlRouter.openUrl(String.format("xmtj://xsh/directory?storyId=%s", novelId));
    }

 /*  事件上报*/

    @Override
    public void trackEvent(String pageCategory, String elementClick) {
        // The DetailEventListener callbacks here and in onTrackEnd are passed on to the presenter
        // with their category and element.
        presenter.unsubscribeNovel(pageCategory, elementClick);
    }

    /*打赏动画的展示*/
    public void showGiftAnimation(MkzGift mkzGift) {
        // The banner is visible only while this animation runs; onAnimationEnd sets it back to
        // GONE.
        rewardView.setVisibility(View.VISIBLE);
        ImageUtils.display(this, ImageUtils.buildUrl(UserManager.sessionKey, "!avatar-100"), userAvatarView, 0, R.drawable.mkz_default_avatar);
        ImageUtils.display(this, ImageUtils.buildUrl(mkzGift.getThumb(), "!avatar-100"), giftImageView, 0, R.drawable.mkz_default_avatar);
        giftNameView.setText(getResources().getString(R.string.mkz_novel_send) + " " + mkzGift.getTitle());
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -660);
        translateAnimation.setDuration(1400);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rewardView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts 700 ms in and lasts 700 ms, so the fade to half opacity ends together with the
        // 1400 ms, 660 px upward slide. The true argument makes the set share one interpolator.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, .5f);
        alphaAnimation.setStartOffset(700);
        alphaAnimation.setDuration(700);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        rewardView.startAnimation(set);
    }
    /*限免信息的绑定*/

    @Override
    public void showLimitFreeBook(NovelFreeBean novelFreeBean) {
        introFragment.bindFreeInfo(novelFreeBean);
    }


    /*推荐列表*/
    @Override
    public void showNovelList(List<NovelListBean> recommendList) {
        recommendFragment.setRecommendList(recommendList);
    }

    /*作者信息展示*/
    @Override
    public void showAuthorInfo(AuthorInfoBean authorInfoBean) {
        introFragment.setAuthor(authorInfoBean);
    }

    /*添加收藏*/
    @Override
    public void showCollectionResult(boolean success, String message) {
        if (success) {
            // Click code 4 is recorded and the collected look applied only on success; the message
            // is toasted in both cases.
            clickRecorder.record("4");
            isCollected = true;
            collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab_coll_on, 0, 0, 0);
            collectTextView.setCompoundDrawablePadding(10);
            collectTextView.setText(getText(R.string.mkz_collection2));
            collectTextView.setTextColor(getResources().getColor(R.color.mkz_color_999999));
            DialogToastUtils.showToast(getApplicationContext(), message, false);
        } else {
            DialogToastUtils.showToast(getApplicationContext(), message, false);
        }
    }

    /**
     * Every click record carries the same module and main_type as the look record, plus this
     * novel's id, and CommonUtils.postEvent sends it with event code 13.
     */
    public void recordClick(String click_content) {
        RecordClickBean bean = new RecordClickBean();
        bean.setCategory("");
        bean.setCategory_location("");
        bean.setModule("10");
        bean.setClick_content(click_content);
        bean.setMain_type("2");
        bean.setMain_id(novelId);
        bean.setSecondary_page("");
        bean.setPage("");
        CommonUtils.postEvent(13, bean);
    }

    @Override
    public BaseRxActivity getContext() {
        return this;
    }

    /*初始化收藏的状态*/
    @Override
    public void showCollection(boolean success) {
        // Applies the same visuals as the collect and uncollect results, but with no toast and no
        // click record.
        if (success) {
            isCollected = true;
            collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab_coll_on, 0, 0, 0);
            collectTextView.setCompoundDrawablePadding(10);
            collectTextView.setText(getText(R.string.mkz_collection2));
            collectTextView.setTextColor(getResources().getColor(R.color.mkz_color_999999));
        } else {
            isCollected = false;
            collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab_coll_off_black, 0, 0, 0);
            collectTextView.setCompoundDrawablePadding(10);
            collectTextView.setText(getText(R.string.mkz_collection));
            collectTextView.setTextColor(getResources().getColor(R.color.mkz_black2));
        }
    }

    @Override
    public void onChaptersChanged(String storyId, List<NovelChapter> chapters) {
        storyId.equals(novelId);
    }

    @Override
    public void onStatisticsChanged(String storyId, NovelStatisticsBean statistics) {
        // NovelDataManager reports changes for any story, so only those for this novelId are
        // applied; a null storyId would throw here.
        if (storyId.equals(novelId)) {
            showStatistics(statistics);
        }
    }

    @Override
    public void onNovelInfoChanged(String storyId, MyNovelInfo novelInfo) {
        if (storyId.equals(novelId) && novelInfo != null) {
            // An is_collection value of "1" counts as collected; any other value, including null,
            // shows the uncollected state.
            showCollection("1".equals(novelInfo.getIs_collection()));
        }
    }

    /*统计信息的绑定*/
    @Override
    public void showStatistics(NovelStatisticsBean statistics) {
        // The novelId is written onto the statistics before the intro and comment fragments read
        // them.
        statistics.setNovelId(novelId);
        introFragment.bindStatistics(statistics);
        commentFragment.updateCommentCount(statistics);
    }

    @Override
    public void onTrackEnd(String pageCategory, String elementClick) {
        presenter.subscribeNovel(pageCategory, elementClick);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        updateTitleAlpha(y);
    }

    @Override
    public boolean isRecordLookEnabled() {
        return true;
    }
}
