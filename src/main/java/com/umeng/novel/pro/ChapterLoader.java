/*
 * Drives the reading screen. It fetches a book's chapter list, per-chapter info, read checks and
 * chapter content from NovelService, keeps them in three maps, and hands results to the
 * BasePageController pager and the ReadView. Navigation calls go through loadChapterByType, which
 * gets the chapter info. From there it either dispatches a check built from locally cached chapter
 * data, or calls loadChapter, which reuses or fetches a read check and then the content before
 * dispatchChapter routes it to the pager by LoadType. Most requests run on the io scheduler,
 * deliver on the Android main thread and are bound to the view's lifecycle, so the cache maps are
 * read and written from the main thread. The purchase, auto-buy, report, author and read-time
 * methods post to the service and, on success, update chapter flags, NovelDataManager and the
 * view.
 */
package com.umeng.novel.pro;

import android.app.Activity;
import android.text.TextUtils;

import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.midafen.novel.ui.read.page.BasePageController;
import com.midafen.novel.ui.read.page.PageTurnMode;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ReadTicket;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.record.RecordRepository;
import com.solmetec.library.utils.ChapterUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class ChapterLoader implements ReadPresenter {
    /**
     * Read as epoch seconds: the login dialog subtracts the current time in seconds from it, and
     * while it is zero or less the dialog text has no countdown.
     */
    private long freeReadDeadline;
    String novelId;
    NovelService novelApi;
    ReadView readView;
    BasePageController pager;
    /**
     * May be null: the start, pause and stop methods check for that before calling it.
     */
    private ReadTimeManager readTimer;
    /**
     * Set before the login dialog is shown, so that dialog appears at most once for this loader.
     */
    private boolean loginHintShown = false;
    /**
     * Read-check results keyed by chapter id, stored whether they succeeded or not; loadChapter,
     * updatePage and showChapterAt read them, and clearing an entry forces the next loadChapter to
     * ask the service again.
     */
    private HashMap<String, NovelReadCheckBean> checkCache = new HashMap();
    /**
     * Chapter info keyed by chapter id; entries are only added, and only after a successful fetch,
     * so a failed fetch is retried on the next call.
     */
    private HashMap<String, NovelChapterInfo> chapterInfoCache = new HashMap();
    /**
     * Chapter content keyed by the content address taken from a read check, not by chapter id.
     */
    private HashMap<String, NovelChapterContent> contentCache = new HashMap();

    public ChapterLoader(NovelService service, ReadView view, ReadTimeManager timer, BasePageController controller, String bookId) {
        this.novelApi = service;
        this.readView = view;
        this.pager = controller;
        this.readTimer = timer;
        this.novelId = bookId;
    }

    public void loadPrevChapter(final NovelChapter chapter) {
        this.loadChapterByType(chapter, LoadType.PRE);
    }

    public void skipToNextChapter(final NovelChapter chapter) {
        this.loadChapterByType(chapter, LoadType.SKIPNEXT);
    }

    public void skipToPrevChapter(final NovelChapter chapter) {
        this.loadChapterByType(chapter, LoadType.SKIPPRE);
    }

    /**
     * The pager's current chapter must be set first, because dispatchChapter's CURRENT branch only
     * refreshes when the loaded chapter id equals the pager's current chapter id.
     */
    public void reloadChapter(final NovelChapter chapter) {
        this.pager.setCurrentChapter(chapter);
        this.loadCurrentChapter(chapter);
    }

    public void loadNextChapter(final NovelChapter chapter) {
        this.loadChapterByType(chapter, LoadType.NEXT);
    }

    public void startReadTimer() {
        if (this.readTimer != null) {
            this.readTimer.startTiming();
        }
    }

    public void pauseReadTimer() {
        if (this.readTimer != null) {
            this.readTimer.stopTiming();
        }
    }

    /**
     * Has the same effect as pauseReadTimer; both only stop the timer's counting.
     */
    public void stopReadTimer() {
        if (this.readTimer != null) {
            this.readTimer.stopTiming();
        }
    }

    /**
     * Empties all cached read checks, so every chapter's next loadChapter requests a fresh check.
     */
    public void clearCheckCache() {
        this.checkCache.clear();
    }

    /**
     * Preloads the chapter after the pager's current index, e.g. index 4 in a list of 10 gives
     * index 5. It only does so when that chapter has no abort text and its info carries no local
     * cache record, and it passes preload=true so results go to pager.preloadNextChapter and
     * errors stay silent.
     */
    public void preloadNextChapter() {
        if (this.pager.hasNextChapter()) {
            final int nextIndex = this.pager.getChapterIndex() + 1;
            // Bounds check before get, so a stale index or chapter list cannot throw here.
            if (nextIndex >= 0 && nextIndex < this.pager.getChapters().size()) {
                final NovelChapter nextChapter = this.pager.getChapters().get(nextIndex);
                LogUtils.log("loadNextChapter  preLoadNextChapter" + nextChapter.getTitle());
                if (StringUtils.isEmpty(nextChapter.getAbort())) {
                    this.loadChapterInfo(nextChapter, new Callback<NovelChapterInfo>() {
                        @Override
                        public void onSuccess(NovelChapterInfo info) {
                            // A chapter with a local cache record can be read without a request,
                            // so only chapters without one are fetched.
                            if (info.getNovelChapterCacheInfo() == null) {
                                ChapterLoader.this.loadChapter(nextChapter, LoadType.DEFAULT, true);
                            }
                        }

                        // Failures are ignored because preloading is background work with no
                        // visible state to undo.
                        @Override
                        public void onFailure(String error) {
                        }
                    });
                }
            }
        }
    }

    public void removeChecks(List<String> ids) {
        this.removeCachedChecks(ids);
    }

    /**
     * When forReplacement is true, NovelDataManager's caches are cleared before the request, and
     * the view gets onChapterListReplaced instead of onChapterListLoaded. On any error the chapter
     * list stored on the device is loaded instead and handed to ChapterListSubscriber.
     */
    public void loadChapterList(final boolean forReplacement) {
        if (forReplacement) {
            NovelDataManager.getInstance().clearCaches();
        }
        this.novelApi.getChapterList().map(new Func1<List<NovelChapter>, List<NovelChapter>>() {
            @Override
            public List<NovelChapter> call(List<NovelChapter> list) {
                // Runs on the io thread because subscribeOn applies to the whole chain; it merges
                // locally stored per-chapter cache records into the fetched list before it reaches
                // the main thread.
                List <NovelChapterCacheInfo> cached = ChapterUtils.getChapterCacheInfos(ChapterLoader.this.novelId);
                if (cached != null) {
                    ChapterUtils.fillChapterCache(list, cached);
                }
                return list;
            }
        })
                .compose(this.readView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> {
            // The list is stored in NovelDataManager before the view is told, so view callbacks
            // that read the manager see the new list.
            NovelDataManager.getInstance().setChapters(list, ChapterLoader.this.novelId);
            if (forReplacement) {
                ChapterLoader.this.readView.onChapterListReplaced();
            } else {
                ChapterLoader.this.readView.onChapterListLoaded(list);
            }
        }, error -> {
            // Fall back to the locally cached chapter list
            Observable.fromCallable((Callable<List<NovelChapter>>) () -> ChapterUtils.getCachedChapterList(ChapterLoader.this.novelId))
            .compose(ChapterLoader.this.readView.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ChapterListSubscriber(ChapterLoader.this));
        });
    }

    /**
     * Only runs with a non-empty user token, and reads readTimer without a null check, so a timer
     * must be set for logged-in users. It sends the current time in seconds, the chapter id, the
     * constant 401 and the timer's read time.
     */
    public void reportReadProgress(String chapterId) {
        if (!TextUtils.isEmpty(UserManager.token)) {
            this.novelApi.reportReadTime(System.currentTimeMillis() / 1000L, chapterId, 401, this.readTimer.getReadTime())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Only a successful result resets the timer; an error or a non-success
                        // result leaves its read time as it is for the next report.
                        if (result.isSuccess()) {
                            ChapterLoader.this.readTimer.resetAfterPostSuccess();
                        }

                    }, error -> {
            });
        }
    }

    public boolean isContentMissing(NovelChapter chapter) {
        return !StringUtils.hasContent(chapter.getAbort(),  chapter.getContent());
    }

    public void showPage(final int index) {
        this.pager.jumpToPage(index);
    }

    /**
     * Cache-first. On a hit the callback runs at once, on the caller's thread. On a miss the
     * result is cached and then passed to the callback on the main thread. A null callback is
     * allowed, and then the call only fills the cache.
     */
    public void loadChapterInfo(NovelChapter chapter, Callback callback) {
        final NovelChapter nc = chapter;
        final NovelChapterInfo info = this.chapterInfoCache.get(chapter.getChapter_id());
        if (info != null) {
            if (callback != null) {
                callback.onSuccess(info);
            }
        } else {
            this.novelApi.getChapterInfo(chapter.getChapter_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.readView.bindToLifecycle())
                    .subscribe(result -> {
                        ChapterLoader.this.chapterInfoCache.put(nc.getChapter_id(), result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }

                    }, error -> {
                        // The error message is passed on; nothing is cached, so the next call
                        // requests again.
                        if (callback != null) {
                            callback.onFailure(error.getMessage());
                        }

                    });
        }
    }

    public void loadCurrentChapter(final NovelChapter chapter) {
        this.loadChapterByType(chapter, ChapterLoader.LoadType.CURRENT);
    }

    /**
     * The response is not acted on either way, and errors are swallowed.
     */
    public void submitReport(String type, String chapterId, String reason) {
        this.novelApi.report(type, chapterId, reason)
                .compose(this.readView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                        if (result.isSuccess()) {
                        }

                }, error -> {
                });
    }

    /**
     * Ids without a cached check are skipped, and duplicate ids are harmless.
     */
    public void removeCachedChecks(List<String> ids) {
        for (String review : ids) {
            if (this.checkCache.containsKey(review)) {
                this.checkCache.remove(review);
            }
        }

    }

    /**
     * Reuses a cached check only when one exists and, if it failed, only when the chapter is not
     * bought and the book's auto-buy is off (or its info is unknown). A successful cached check is
     * always reused. For example, a failed cached check on a chapter whose hasBought() is true
     * fails the second condition, so a new check is requested.
     */
    public void loadChapter(final NovelChapter chapter, final LoadType type, boolean preload) {
        NovelReadCheckBean readCheck = this.checkCache.get(chapter.getChapter_id());
        MyNovelInfo novelInfo = NovelDataManager.getInstance().getNovelInfo(this.novelId);
        if (readCheck != null && (!chapter.hasBought() || readCheck.isSuccess()) &&
                (novelInfo == null || !novelInfo.isAutoBuy() || readCheck.isSuccess())) {
            LogUtils.log("readflow", "getNovelReadCheck  已经请求过  chapterid =  " + chapter.getChapter_id());
            if (readCheck.isSuccess()) {
                this.loadChapterContent(readCheck, new Callback<NovelChapterContent>() {
                    @Override
                    public void onSuccess(NovelChapterContent content) {
                        // The content arrived for a priced chapter not yet marked bought, so it is
                        // recorded as bought in NovelDataManager before the content is stored.
                        if (chapter.getPrice() > 0 && !chapter.hasBought()) {
                            NovelDataManager.getInstance().markChapterBought(ChapterLoader.this.novelId, chapter);
                        }

                        chapter.setContent(content.getContent());
                        LogUtils.log("readflow", "getNovelContent chapterid = " + chapter.getChapter_id());
                        NovelDataManager.getInstance().setChapterContent(ChapterLoader.this.novelId, content.getContent(), chapter);
                        // With preload set, the chapter goes to the pager's preload slot instead
                        // of dispatchChapter, so the visible page and the loading view are not
                        // touched.
                        if (!preload) {
                            ChapterLoader.this.dispatchChapter(chapter, readCheck, type);
                        } else {
                            ChapterLoader.this.pager.preloadNextChapter(chapter, readCheck);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Preload failures are silent; only a visible load hides the loading view
                        // and shows the load error.
                        if (!preload) {
                            ChapterLoader.this.readView.hideLoading();
                            ChapterLoader.this.readView.showLoadError();
                        }
                    }
                });
            } else {
                // A failed cached check is still dispatched, after the pager is handed the check
                // through onReadConfigChanged, so the pager can render the page for that failed
                // check.
                if (!preload) {
                    ChapterLoader.this.pager.onReadConfigChanged(readCheck);
                    this.dispatchChapter(chapter, readCheck, type);
                } else {
                    ChapterLoader.this.pager.preloadNextChapter(chapter, readCheck);
                }
            }
        } else {
            LogUtils.log("readflow_", "getNovelReadCheck  没有请求或者需要重新请求  chapterid =  " + chapter.getChapter_id());
            this.novelApi.getReadCheck(chapter
                    .getChapter_id())
                    .compose(this.readView.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        String cid = chapter.getChapter_id();
                        // Stored before the success test, so failed checks are cached too and then
                        // reused under the rule above.
                        ChapterLoader.this.checkCache.put(cid, result);
                        if (result.isSuccess()) {
                            // On success the work is handed to ChapterContentCallback, which
                            // receives the same chapter, preload flag, check and load type.
                            ChapterLoader.this.loadChapterContent(result, new ChapterContentCallback(this,chapter, preload,
                                    result, type));

                        } else {
                            if (!preload) {
                                ChapterLoader.this.pager.onReadConfigChanged(result);
                                ChapterLoader.this.dispatchChapter(chapter, result, type);
                            } else {
                                ChapterLoader.this.pager.preloadNextChapter(chapter, result);
                            }

                            // For result code "106", the dialog is shown once per loader, and the
                            // cast requires the pager's context to be an Activity. For example, a
                            // deadline 1000 seconds ahead passes 1000 to formatCountdown. If the
                            // formatted text is empty, the shorter message without a countdown is
                            // used.
                            if ("106".equals(result.getCode()) && !ChapterLoader.this.loginHintShown) {
                                ChapterLoader.this.loginHintShown = true;
                                String freeText;
                                if (ChapterLoader.this.freeReadDeadline > 0L) {
                                    freeText = TimeUtils.formatCountdown(ChapterLoader.this.freeReadDeadline - Calendar.getInstance().getTimeInMillis() / 1000L);
                                } else {
                                    freeText = "";
                                }

                                String desc = "登录后即可开启免费阅读， 限免倒计时" + freeText + "。";
                                if (TextUtils.isEmpty(freeText)) {
                                    desc = "登录后即可开启免费阅读";
                                }

                                LogUtils.log("DataOpt", "弹出登陆引导框");
                                DialogToastUtils.showCommonDialog((Activity) ChapterLoader.this.pager.context,
                                        "该小说限时免费进行中", desc, false, "立即登录", "我再看看", (dialog, which) -> {
                                            // The positive button starts the login route for a
                                            // result, using the fragment's loginRequestCode; the
                                            // negative button has no listener.
                                            UrlRouter.openActivityForResult((Activity)ChapterLoader.this.pager.context, "xmtj://xsh/login", NovelReadFragment.loginRequestCode);
                                        }, null);
                            } else if ("107".equals(result.getCode()) && !PreferenceUtils.getBoolean("isToastLimitPt", false).booleanValue()) {
                                ChapterLoader.this.readView.showToast(result.getMessage());
                                PreferenceUtils.putBoolean("isToastLimitPt", true);
                            }
                        }
                    }, error -> {
                        // Network failures of a preload are silent; a visible load reports the
                        // error and hides the loading view.
                        if (!preload) {
                            ChapterLoader.this.readView.showNetworkError();
                            ChapterLoader.this.readView.hideLoading();
                        }
                    });
        }
    }

    /**
     * On a successful ticket purchase the chapter is flagged as bought with buy type "2" and the
     * view is told; a non-success result changes nothing.
     */
    public void buyWithTicket(final NovelChapter chapter, ReadTicket data) {
        this.novelApi.buyWithTicket(chapter.getChapter_id(), data.coupon_id)
                .compose(this.readView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<BaseResult>() {
                    @Override
                    protected void handleValue(BaseResult result) {
                        if (result.isSuccess()) {
                            chapter.setHasBought(true);
                            chapter.setViewAdOrBuy(true);
                            chapter.setBuyType("2");
                            ChapterLoader.this.readView.onChapterBought(chapter);
                            ChapterLoader.this.notifyCallback(null);
                        }

                    }
                });
    }

    /**
     * Calls onSuccess with a null value when a callback is given, and does nothing otherwise.
     */
    public void notifyCallback(Callback call) {
        if (call != null) {
            call.onSuccess(null);
        }

    }

    /**
     * The author bean is stored in NovelDataManager under the given name before it is shown;
     * failures are only logged.
     */
    public void loadAuthInfo(final String name) {
        this.novelApi.getAuthorInfo(name)
                .compose(this.readView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    NovelDataManager.getInstance().setAuthor(name, bean);
                    ChapterLoader.this.readView.showAuthorInfo(bean);
                }, t -> LogUtils.log("get authinfo failed"));
    }

    /**
     * Cache-first on the check's content address. On a hit the callback runs at once, and nothing
     * happens if it is null. On a miss the fetched string is wrapped in a NovelChapterContent,
     * passed to the callback and then cached. On failure the callback gets an empty message, and
     * nothing is cached, so the next call retries.
     */
    public void loadChapterContent(NovelReadCheckBean check, Callback<NovelChapterContent> callback) {
        final NovelReadCheckBean finalCheck = check;
        final Callback<NovelChapterContent> finalCb = callback;
        NovelChapterContent content = this.contentCache.get(check.getContent());
        if (content == null) {
            this.novelApi.getChapterContent(check.getContent())
                    .compose(this.readView.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(str -> {

                        LogUtils.log("readflow", "getNovelContent  内容 " + str);
                        LogUtils.log("readflow", "getNovelContent  未请求过 地址 =  " + finalCheck.getContent());
                        NovelChapterContent chapterContent = new NovelChapterContent();
                        chapterContent.setContent(str);
                        if (finalCb != null) {
                            finalCb.onSuccess(chapterContent);
                        }

                        // When two requests for the same address overlap, the first stored entry
                        // is kept.
                        if (!ChapterLoader.this.contentCache.containsKey(finalCheck.getContent())) {
                            ChapterLoader.this.contentCache.put(finalCheck.getContent(), chapterContent);
                        }

                    }, t -> {
                        if (finalCb != null) {
                            finalCb.onFailure("");
                        }

                    });
        } else if (callback != null) {
            LogUtils.log("readflow", "getNovelContent  已经请求过  地址 =  " + check.getContent());
            callback.onSuccess(content);
        }

    }

    /**
     * Routes a check to the pager by load type. CURRENT is applied only if the chapter is still
     * the pager's current one, so a late answer for a chapter the reader has left is dropped. PRE,
     * NEXT and the skip types locate the chapter by indexOf in the pager's list. DEFAULT makes no
     * pager call.
     */
    void dispatchChapter(NovelChapter chapter, NovelReadCheckBean result, LoadType type) {
        if (type == LoadType.CURRENT) {
            if (chapter.getChapter_id().equals(this.pager.getCurrentChapter2().getChapter_id())) {
                this.pager.onRefreshPage(result);
                NovelChapter chapter1 = this.pager.getCurrentChapter2();
                this.readView.onCurrentChapterLoaded(chapter1);
            }
        } else if (type == LoadType.PRE) {
            this.pager.onPrevChapterRequested(this.pager.getChapters().indexOf(chapter), result);
        } else if (type == LoadType.NEXT) {
            this.pager.onNextChapterRequested(this.pager.getChapters().indexOf(chapter), result);
            // The view is told a next chapter opened only outside scroll mode.
            if (ReadConfigManager.getInstance().getPageMode() != PageTurnMode.SCROLL) {
                this.readView.onNextChapterOpened(chapter);
            }

            // When the next chapter's check failed, the chapter after it is preloaded right away.
            if (!result.isSuccess()) {
                this.preloadNextChapter();
            }
        } else if (type == LoadType.SKIPNEXT) {
            this.pager.onNextChapterLoaded(this.pager.getChapters().indexOf(chapter), result);
            this.readView.onChapterSkipped();
        } else if (type == LoadType.SKIPPRE) {
            this.pager.onPrevChapterLoaded(this.pager.getChapters().indexOf(chapter), result);
            this.readView.onChapterSkipped();
        }

        // Runs for every load type, including DEFAULT and a dropped CURRENT answer, so the loading
        // view always closes.
        this.readView.hideLoading();
    }

    /**
     * Re-applies the cached check of the chapter at index to the pager, as the current chapter or
     * as a preloaded one. With no cached check nothing happens, and an index outside the list
     * throws from List.get.
     */
    public void updatePage(int index, boolean isCurrent) {
        NovelChapter chapter = this.pager.getChapters().get(index);
        NovelReadCheckBean check = this.checkCache.get(chapter.getChapter_id());
        if (check != null) {
            if (isCurrent) {
                this.pager.onChapterChanged(index, check);
            } else {
                this.pager.onChapterPreloaded(index, check);
            }
        }

    }

    /**
     * Shows loading for the chapter, then loads its info. If the info has a local cache record and
     * the chapter is not marked viewAdOrBuy, a check is built locally and dispatched with no
     * further request. Otherwise the info's abort text is stored on the chapter and in
     * NovelDataManager, and loadChapter requests the check. An info failure hides loading and
     * shows the load error.
     */
    public void loadChapterByType(final NovelChapter chapter, final LoadType type) {
        this.readView.setLoadingChapter(chapter);
        this.readView.showLoading();
        if (chapter != null) {
            this.loadChapterInfo(chapter, new Callback<NovelChapterInfo>() {
                @Override
                public void onSuccess(NovelChapterInfo info) {
                        NovelChapterCacheInfo cacheInfo = info.getNovelChapterCacheInfo();
                        NovelReadCheckBean fetched;
                        if (cacheInfo != null && !chapter.isViewAdOrBuy()) {
                            fetched = new NovelReadCheckBean();
                            chapter.fill(cacheInfo);
                            // The two VIP conditions are complements, so exactly one code is set.
                            // For example, a VIP chapter with no login and no purchase gets "102",
                            // and a non-VIP chapter always gets "200".
                            if (chapter.isVip()) {
                                if (UserManager.loggedIn || chapter.hasBought()) {
                                    fetched.setCode("200");
                                }

                                if (!UserManager.loggedIn && !chapter.hasBought()) {
                                    fetched.setCode("102");
                                }
                            } else {
                                fetched.setCode("200");
                            }

                            ChapterLoader.this.dispatchChapter(chapter, fetched, type);
                        } else {
                            NovelDataManager.getInstance().setAbort2(ChapterLoader.this.novelId, info.getAbout(), chapter);
                            chapter.setAbort(info.getAbout());
                            ChapterLoader.this.loadChapter(chapter, type, false);
                        }
                }

                @Override
                public void onFailure(String error) {
                    ChapterLoader.this.readView.hideLoading();
                    ChapterLoader.this.readView.showLoadError();
                }
            });
        }

    }

    /**
     * On success the new state is written into the book's MyNovelInfo if it is loaded, a toast is
     * shown only when shouldHint is set, and the view is told auto-buy changed. A non-success
     * result shows a fixed failure toast, and thrown errors are ignored.
     */
    public void setAutoBuy(final String state, final boolean shouldHint) {
        this.novelApi.setAutoBuy(state).compose(this.readView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        MyNovelInfo myNovelInfo = NovelDataManager.getInstance().getNovelInfo(ChapterLoader.this.novelId);
                        if (myNovelInfo != null) {
                            myNovelInfo.setIs_auto_buy(state);
                        }

                        if (shouldHint) {
                            ChapterLoader.this.readView.showToast(result.getMessage());
                        }

                        ChapterLoader.this.readView.onAutoBuyChanged();
                    } else {
                        ChapterLoader.this.readView.showToast("设置自动购买失败");
                    }

                }, t -> {
                });
    }

    /**
     * Online, it uses the cached check of the pager's current chapter, with an empty key when
     * there is none. Offline, it builds a check with code "200", so the page loads without a
     * cached check. With no check nothing is loaded.
     */
    public void showChapterAt(int index) {
        NovelReadCheckBean check;
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            check = this.checkCache.get(this.pager.getCurrentChapter2() != null ?
                    this.pager.getCurrentChapter2().getChapter_id() : "");
        } else {
            check = new NovelReadCheckBean();
            check.setCode("200");
        }

        if (check != null) {
            this.pager.onPageLoaded(index, check);
        }

    }

    /**
     * The price sent is discounted for logged-in users with a VIP discount and rounded up: for
     * example 33 at a discount of 0.8 gives 26.4 and is sent as 27. autoBuy maps to "2" or "1" for
     * the purchase and to "1" or "0" for the auto-buy state.
     */
    public void buyChapter(NovelChapter chapter, boolean autoBuy) {
        int price = chapter.getPrice();
        if (UserManager.loggedIn && UserManager.hasVipDiscount()) {
            price = (int)Math.ceil((double)((float)price * UserManager.vipDiscount));
        }

        this.novelApi.buyChapter(chapter.getChapter_id(), String.valueOf(price), autoBuy ? "2" : "1")
                .compose(this.readView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        NovelUserManager.getInstance().fetchUserFund();
                        // The auto-buy state is sent to the server without a toast, and it is also
                        // written into the local MyNovelInfo at once instead of waiting for that
                        // response.
                        this.setAutoBuy(autoBuy ? "1" : "0", false);
                        MyNovelInfo myNovelInfo = NovelDataManager.getInstance().getNovelInfo(this.novelId);
                        if (myNovelInfo != null) {
                            myNovelInfo.setIs_auto_buy(autoBuy ? "1" : "0");
                        }

                        NovelDataManager.getInstance().setNovelInfo(this.novelId, myNovelInfo);
                        chapter.setHasBought(true);
                        chapter.setViewAdOrBuy(true);
                        chapter.setBuyType("1");
                        this.readView.onChapterBought(chapter);
                        // Posts an EventBus message with code 17 so that other subscribers learn a
                        // chapter purchase happened.
                        EventBusMsgBean msgBean = new EventBusMsgBean();
                        msgBean.setCode(17);
                        msgBean.setMsg("小说购买列表有变动，购买章节");
                        EventBus.getDefault().post(msgBean);
                    }

                }, t -> {
                });
    }

    /**
     * Follows the same success flow as buyChapter, but sends the given price unchanged with the
     * package id, and posts EventBus code 70 instead of 17.
     */
    public void buyWholeBook(NovelChapter chapter, int price, String packageId, boolean autoBuy) {
        this.novelApi.buyBook(String.valueOf(price), packageId)
                .compose(this.readView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        NovelUserManager.getInstance().fetchUserFund();
                        this.setAutoBuy(autoBuy ? "1" : "0", false);
                        MyNovelInfo myNovelInfo = NovelDataManager.getInstance().getNovelInfo(this.novelId);
                        if (myNovelInfo != null) {
                            myNovelInfo.setIs_auto_buy(autoBuy ? "1" : "0");
                        }
                        NovelDataManager.getInstance().setNovelInfo(this.novelId, myNovelInfo);
                        chapter.setHasBought(true);
                        chapter.setViewAdOrBuy(true);
                        chapter.setBuyType("1");
                        this.readView.onChapterBought(chapter);
                        EventBusMsgBean msgBean = new EventBusMsgBean();
                        msgBean.setCode(70);
                        msgBean.setMsg("小说购买列表有变动，整本购买章节");
                        EventBus.getDefault().post(msgBean);
                    }

                }, t -> {
                });
    }

    /**
     * endTime is taken in milliseconds, so startTime must use the same unit. There is no observeOn
     * and no lifecycle binding, so the result handler runs on the io thread, and only logs in
     * debug builds.
     */
    public void uploadReadRecord(NovelBean novelBean, NovelChapter novelChapter, long startTime, int totalRead) {
        long endTime = Calendar.getInstance().getTimeInMillis();
        RecordRepository.getInstance(BaseApplication.getInstance())
                .uploadReadRecord(novelBean.getStory_id(), novelBean.getTitle(), String.valueOf(novelChapter.getNumber()),
                totalRead, startTime, endTime, "2", "1")
                .subscribeOn(Schedulers.io())
                .subscribe((recordResponse) ->  {

                    if (LogUtils.isDebug()) {
                        LogUtils.log(String.format("recordResponse.code=%s", new Object[]{recordResponse.code}));
                        LogUtils.log(String.format("recordResponse.msg=%s", new Object[]{recordResponse.message}));
                    }

                }, error -> {

                });
    }

    /**
     * DEFAULT is the type used for preloads; dispatchChapter has no branch for it beyond hiding
     * the loading view.
     */
    public enum LoadType {
        DEFAULT,
        CURRENT,
        PRE,
        NEXT,
        SKIPPRE,
        SKIPNEXT;

        private LoadType() {
        }
    }
}
