/*
 * Loads everything a novel detail screen shows, and most methods start one API call for it. Each
 * call runs on the io scheduler, delivers on the main thread, binds to the view's lifecycle and
 * hands its result to the view. The statistics, intro, comments and related-list loads share
 * pendingCount: each successful onNext counts it down, and view.complete() fires at zero. Errors
 * in these loads call view.showError() without counting down. The intro load also starts the
 * author lookup, which is not counted. Collection toggles update NovelDataManager, post an event
 * and report to the view, while subscription calls only flip the view's subscribed flag on
 * success.
 */
package com.umeng.novel.pro;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.UserManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NovelDetailPresenter extends BasePresenter<NovelDetailView> implements NovelDetailContract {

    /**
     * Starts at 4, one per counted load. For example, after statistics, intro and comments succeed
     * it holds 1, and the related-list success takes it to 0 and calls view.complete(). A load
     * that errors never decrements, so complete() is then not reached.
     */
    AtomicInteger pendingCount = new AtomicInteger(4);

    @Override
    public void setPendingCount(int count) {
        // Overwrites the value outright, so it belongs before the counted loads start; set while
        // they are in flight, it discards decrements already made.
        pendingCount.set(count);
    }

    /**
     * 订阅小说
     */
    @Override
    public void subscribeNovel(String chapterId, String chapter) {
        // Only a successful result marks the view as subscribed. Errors are
        // dropped, so the shown state stays as it was.
        NovelApiClient.getInstance()
                .subscribe(UserManager.token, UserManager.tempUserId, chapterId, chapter, "401")
                .compose(view.getContext().<BaseResult>bindToLifecycle())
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
                    public void onNext(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            view.setSubscribed(true);
                        }
                    }
                });
    }

    /**
     * 获取限免小说，和当前小说对比显示限免标签
     */
    @Override
    public void loadLimitFreeBook(final String storyId) {
        // The whole limit-free list is fetched and matched against storyId on the client.
        NovelApiClient.getInstance().getLimitFreeNovelsByApp("104")
                .compose(view.getContext().<List<NovelFreeBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NovelFreeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the view's limit-free tag is left as it was.
                        LogUtils.log("DataOpt", " getLimitFreeData Throwable: " + e.getMessage());
                    }

                    @Override
                    public void onNext(List<NovelFreeBean> limitFreeBeans) {
                        // Stays null for an empty list or when nothing matches, and null is still
                        // passed on, which is how the view learns this novel is not limit-free.
                        NovelFreeBean novelFreeBean = null;
                        if (ListUtils.isNotEmpty(limitFreeBeans)) {
                            for (NovelFreeBean novelFree : limitFreeBeans) {
                                // storyId is the receiver, so an entry with a null story id is
                                // simply no match, but storyId itself must not be null.
                                if (storyId.equals(novelFree.getStory_id())) {
                                    novelFreeBean = novelFree;
                                    // The first match wins, and later entries with the same id are
                                    // ignored.
                                    break;
                                }
                            }
                        }
                        // The view is updated on every successful response, whether or not a match
                        // was found.
                        view.showLimitFreeBook(novelFreeBean);
                    }
                });
    }

    @Override
    public NovelChapter loadChapter(String novelId) {
        return null;
    }

    @Override
    public void loadStatistics(final String novelId) {
        NovelApiClient.getInstance().getNovelStatistics(novelId)
                .compose(view.getContext().<NovelStatisticsBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NovelStatisticsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error state and leaves pendingCount as is, so view.complete()
                        // does not fire for this round.
                        view.showError();
                    }

                    @Override
                    public void onNext(NovelStatisticsBean novelStatisticsBean) {
                        // A null body is not shown but still counts as finished.
                        if (novelStatisticsBean != null) {
                            view.showStatistics(novelStatisticsBean);
                        }
                        // decrementAndGet returns the new value, so only the call that takes the
                        // count from 1 to 0 calls complete(). The same check repeats in the other
                        // three counted loads.
                        if (pendingCount.decrementAndGet() == 0) {
                            view.complete();
                        }
                    }
                });
    }

    @Override
    public void loadNovelIntro(final String novelId) {
        NovelApiClient.getInstance().getNovelIntro(novelId)
                .compose(view.getContext().<NovelIntroBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NovelIntroBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                    }

                    @Override
                    public void onNext(NovelIntroBean novelIntroBean) {
                        // Cached in NovelDataManager under novelId before the view gets it.
                        NovelDataManager.getInstance().setIntro(novelId, novelIntroBean);
                        view.showNovelIntro(novelIntroBean);
                        // The author id only comes with the intro, so the author request is
                        // chained here. It is outside pendingCount, so complete() may fire before
                        // the author info arrives.
                        loadAuthorInfo(novelIntroBean.getAuthor_id());
                        if (pendingCount.decrementAndGet() == 0) {
                            view.complete();
                        }
                    }
                });
    }

    @Override
    public void loadComments(String novelId) {
        NovelApiClient.getInstance()
                .getComments(novelId, 1, 3, "401", "1")
                .compose(view.getContext().<CommentListResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                    }

                    @Override
                    public void onNext(CommentListResult commentListResult) {
                        view.showComments(commentListResult.getDataList(3));
                        if (pendingCount.decrementAndGet() == 0) {
                            view.complete();
                        }
                    }
                });
    }

    @Override
    public void loadNovelList(String novelId) {
        NovelApiClient.getInstance().getRelatedNovels(1, 10, novelId)
                .compose(view.getContext().<List<NovelListBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NovelListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                    }

                    @Override
                    public void onNext(List<NovelListBean> novelListBeans) {
                        // A null or empty list leaves the related section untouched but still
                        // counts as finished.
                        if (novelListBeans != null && ListUtils.isNotEmpty(novelListBeans)) {
                            view.showNovelList(novelListBeans);
                        }
                        if (pendingCount.decrementAndGet() == 0) {
                            view.complete();
                        }
                    }
                });
    }

    /**
     * Called from the intro load. Errors are dropped, so a failed lookup leaves the author area
     * unchanged and never touches pendingCount.
     */
    public void loadAuthorInfo(String authorId) {
        NovelApiClient.getInstance().getAuthorInfo(authorId)
                .compose(view.getContext().<AuthorInfoBean>bindToLifecycle())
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
                        view.showAuthorInfo(authorInfoBean);
                    }
                });
    }

    @Override
    public void loadCollectionState(final String novelId) {
        // Looks up this user's record for the novel by token and temporary user id.
        NovelApiClient.getInstance().getUserNovelInfo(UserManager.token, novelId, UserManager.tempUserId)
                .compose(view.getContext().<MyNovelInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyNovelInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is shown as not collected.
                        view.showCollection(false);
                    }

                    @Override
                    public void onNext(MyNovelInfo myNovelInfo) {
                        // Cached even when null, before the flag is read.
                        NovelDataManager.getInstance().setNovelInfo(novelId, myNovelInfo);
                        // Only the exact string "1" counts as collected; any other value, or a
                        // null info, shows not collected.
                        if (myNovelInfo != null && myNovelInfo.getIs_collection().equals("1")) {
                            view.showCollection(true);
                        } else {
                            view.showCollection(false);
                        }
                    }
                });
    }

    @Override
    public void setCollection(boolean colection, final String novelId) {
        // The flag is the current state, not the wanted one: false sends the add request and true
        // sends the cancel request.
        if (!colection) {
            NovelApiClient.getInstance().addNovelToCollection(novelId, UserManager.token, UserManager.tempUserId)
                    .compose(view.getContext().<BaseResult>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A request error reports failure with the exception message.
                            view.showCollectionResult(false, e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResult myNovelInfo) {
                            // On success the cache is updated and event 9 is posted before the
                            // view is told. A rejected result just passes the server message on.
                            if (myNovelInfo.isSuccess()) {
                                // Keeps NovelDataManager in step with the server before anything
                                // else is notified.
                                NovelDataManager.getInstance().setCollection(novelId, true, false);
                                CommonUtils.postEvent(9, null);
                                view.showCollectionResult(true, myNovelInfo.getMessage());
                            } else {
                                view.showCollectionResult(false, myNovelInfo.getMessage());
                            }
                        }
                    });
        } else {
            // Mirrors the add branch but reports through showUnCollectionResult.
            NovelApiClient.getInstance().cancelCollection(novelId, UserManager.token, UserManager.tempUserId)
                    .compose(view.getContext().<BaseResult>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showUnCollectionResult(false, e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResult myNovelInfo) {
                            if (myNovelInfo.isSuccess()) {
                                NovelDataManager.getInstance().setCollection(novelId, false, false);
                                // Event 10 is posted on removal, where the add branch posts 9.
                                CommonUtils.postEvent(10, null);
                                view.showUnCollectionResult(true, myNovelInfo.getMessage());
                            } else {
                                view.showUnCollectionResult(false, myNovelInfo.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Mirror of subscribeNovel. Only a successful result marks the view unsubscribed, and errors are dropped.
     */
    @Override
    public void unsubscribeNovel(String novelId, String chapterId) {
        NovelApiClient.getInstance()
                .unsubscribe(UserManager.token, UserManager.tempUserId, novelId, chapterId, "401")
                .compose(view.getContext().<BaseResult>bindToLifecycle())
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
                    public void onNext(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            view.setSubscribed(false);
                        }
                    }
                });
    }
}
