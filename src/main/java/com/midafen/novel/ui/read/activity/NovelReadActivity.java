/*
 * Opens a novel for reading, and past its last chapter lays an end page over it. onCreate takes
 * novelId and chapterId from the launching intent. It fetches the novel's intro and the user's
 * info for it together, stores both in NovelDataManager, then adds the reader fragment. The
 * fragment reports back through ReaderCallback and the end-view listener. readFragment and
 * endFragment are the shared state, and every callback checks them for null.
 */
package com.midafen.novel.ui.read.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.midafen.novel.R;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.fragment.NovelReadEndFragment;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.midafen.novel.ui.read.view.NovelReadEndViews;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelDataManager;
import com.umeng.novel.pro.NovelService2;
import com.umeng.novel.pro.ReaderCallback;
import com.umeng.novel.pro.ValueSubscriber;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The reading screen (xmtj://xsh/read?novelId=&chapterId=): the novel's pages, and past its last
 * chapter the end page with a recommended novel and the way back to the bookstore.
 */
public class NovelReadActivity extends BaseRxActivity implements ReaderCallback, NovelReadEndViews.OnReadEndClickListener {
    /**
     * Tag of the reader fragment, so onCreate can find it again after the activity is recreated.
     */
    private static final String READER = "reader";
    private NovelReadFragment readFragment;
    private NovelReadEndFragment endFragment;
    private String novelId;
    private String chapterId;
    /**
     * Which of the related novels the end page recommends; "换一换" moves on to the next.
     */
    private int recommendIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_read);
        addStatusOverlay();
        // A missing query value gives an empty string, not null.
        novelId = UrlRouter.getQueryValue(getIntent(), "novelId", "");
        chapterId = UrlRouter.getQueryValue(getIntent(), "chapterId", "");
        // A fragment found here was restored with the activity, so only its listeners are set
        // again; loadNovel is skipped so no second reader is added to the container.
        readFragment = (NovelReadFragment) getSupportFragmentManager().findFragmentByTag(READER);
        if (readFragment != null) {
            listenTo(readFragment);
        } else {
            loadNovel();
        }
    }

    /**
     * The pages draw the novel's description and the reader's relation to it (its cover page, the
     * buy page): both are fetched, as the detail page does, before the reader shows.
     */
    private void loadNovel() {
        NovelService2 api = NovelApiClient.getInstance();
        // zip waits for both requests, and the combiner stores both results so later code can read
        // them by novelId. If either request fails, the combiner does not run and nothing is
        // stored, yet the error branch still opens the reader.
        Observable.zip(api.getNovelIntro(novelId), api.getUserNovelInfo(UserManager.token, novelId, UserManager.tempUserId),
                (intro, novelInfo) -> {
                    NovelDataManager.getInstance().setIntro(novelId, intro);
                    NovelDataManager.getInstance().setNovelInfo(novelId, novelInfo);
                    return intro;
                })
                .compose(this.<NovelIntroBean>bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intro -> showReader(), error -> showReader());
    }

    private void showReader() {
        readFragment = NovelReadFragment.newInstance(chapterId, novelId);
        listenTo(readFragment);
        // Added under READER so the lookup in onCreate finds it after recreation.
        getSupportFragmentManager().beginTransaction().add(R.id.read_container, readFragment, READER).commit();
    }

    private void listenTo(NovelReadFragment fragment) {
        fragment.setPageListener(this);
        fragment.setEndViewsCallback(this);
        fragment.setAdProvider(brightnessObserver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // && binds tighter than ||, so the fragment gets the key first and super only sees it when
        // there is no fragment or the fragment does not handle it.
        return readFragment != null && readFragment.onKeyDownHandled(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The end page lies on top, so back closes it first and returns to the reader. Clearing
        // the field lets onPageChanged add it again later.
        if (endFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(endFragment).commitNow();
            endFragment = null;
        } else if (readFragment != null && readFragment.canHandleBack()) {
            readFragment.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reports the time on this page as the reader closes it from its toolbar. Returns whether the
     * reader should stay open, which it never does.
     */
    public boolean reportRecordLook() {
        finishRecordLook();
        return false;
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        // While the reader fragment has no view, the base class builds the record instead.
        return readFragment != null && readFragment.getView() != null ? readFragment.reportRecordLook() : super.createRecordLookBean();
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        return readFragment != null && readFragment.getView() != null ? readFragment.createUmengLookBean() : super.createUmengLookBean();
    }

    /**
     * 1: there is no chapter after this one, so the end page shows.
     */
    @Override
    public void onPageChanged(int position) {
        // The endFragment check stops repeated reports of position 1 from stacking a second end
        // page.
        if (position == 1 && endFragment == null) {
            endFragment = NovelReadEndFragment.newInstance(chapterId, novelId);
            endFragment.setCallback(this);
            // commitNow runs the transaction at once, so the fragment is added before the setters
            // below are called on it.
            getSupportFragmentManager().beginTransaction().add(R.id.read_container, endFragment).commitNow();
            NovelIntroBean intro = NovelDataManager.getInstance().getIntro(novelId);
            if (intro != null) {
                endFragment.setBookInfo(intro);
            }
            MyNovelInfo novelInfo = NovelDataManager.getInstance().getNovelInfo(novelId);
            // Collected only when the stored info says "1"; missing info counts as not collected.
            endFragment.setCollectState(novelInfo != null && "1".equals(novelInfo.getIs_collection()));
            // On the first call recommendIndex goes from -1 to 0, so the first related novel is
            // shown.
            loadRecommendation();
        }
    }

    @Override
    public void onSettingChanged(ThemeManager.ThemeMode themeMode) {
        // Theme changes reach the end page only while it is shown; the reader fragment is not
        // touched here.
        if (endFragment != null) {
            endFragment.applyTheme();
        }
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (endFragment != null) {
            endFragment.applyTheme();
        }
    }

    /**
     * The end views' buttons; the cover page's add-to-bookshelf button reports no view.
     */
    @Override
    public void onEndViewClick(View view) {
        // A null view counts as the add-to-bookshelf button and goes down that branch.
        int id = view == null ? R.id.read_end_novel_add2bookshelf : view.getId();
        // Both buttons open the home page and close the reader.
        if (id == R.id.read_end_novel_tips || id == R.id.read_end_goto_book_mall) {
            UrlRouter.openUrl("xmtj://xsh/home");
            finish();
        } else if (id == R.id.read_end_have_a_change) {
            loadRecommendation();
        } else if (id == R.id.novel_read_end_recommend_parent) {
            // This view carries the recommended novel's intro as its tag, so a click opens that
            // novel's detail page.
            NovelIntroBean recommended = (NovelIntroBean) view.getTag();
            if (recommended != null) {
                UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", recommended.getStory_id()));
            }
        } else if (id == R.id.read_end_novel_add2bookshelf) {
            // A button tagged Boolean.TRUE closes the reader; any other tag, or a null view, goes
            // on to add the novel.
            if (view != null && Boolean.TRUE.equals(view.getTag())) {
                finish();
            } else {
                addToBookshelf();
            }
        }
    }

    private void addToBookshelf() {
        if (!UserManager.isLoggedIn()) {
            // Not logged in: the login screen opens with the reader fragment's request code, and
            // nothing is added here.
            UrlRouter.openActivityForResult(this, "xmtj://xsh/login", NovelReadFragment.loginRequestCode);
            return;
        }
        NovelApiClient.getInstance().addNovelToCollection(novelId, UserManager.token, UserManager.tempUserId)
                .compose(this.<BaseResult>bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<BaseResult>() {
                    @Override
                    protected void handleValue(BaseResult result) {
                        // The server's message is shown whether or not the call succeeded.
                        DialogToastUtils.showToast(NovelReadActivity.this, result.getMessage(), false);
                        if (result.isSuccess()) {
                            // On success the cached flag and the end page's button change without
                            // a reload.
                            NovelDataManager.getInstance().setCollection(novelId, true, true);
                            if (endFragment != null) {
                                endFragment.setCollectState(true);
                            }
                        }
                    }
                });
    }

    /**
     * Recommends the next of the novels related to this one.
     */
    private void loadRecommendation() {
        // Asks for page 1 with 10 related novels each time; "换一换" calls this again.
        NovelApiClient.getInstance().getRelatedNovels(1, 10, novelId)
                .compose(this.<List<NovelListBean>>bindLifecycle())
                .subscribeOn(Schedulers.io())
                .flatMap(list -> {
                    // An empty list emits nothing, so neither page changes and recommendIndex
                    // stays as it was.
                    if (list.isEmpty()) {
                        return Observable.<NovelIntroBean>empty();
                    }
                    // Steps through the list and wraps: with 4 items the index goes -1→0, 0→1, …,
                    // 3→0. Taking the modulo of the current size keeps it in range if a later list
                    // is shorter.
                    recommendIndex = (recommendIndex + 1) % list.size();
                    return NovelApiClient.getInstance().getNovelIntro(list.get(recommendIndex).getStory_id());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<NovelIntroBean>() {
                    @Override
                    protected void handleValue(NovelIntroBean intro) {
                        // The reader fragment gets the intro too; the end page gets it only while
                        // it is shown.
                        readFragment.setRecommendIntro(intro);
                        if (endFragment != null) {
                            endFragment.setIntroBean(intro);
                        }
                    }
                });
    }
}
