/*
 * Runs a started Android service that downloads saved novels chapter by chapter, driven by start,
 * pause and delete actions in intents made by buildIntent. Each action does its database work on
 * the RxJava io scheduler, and start launches a DownloadThread unless one is marked running. That
 * thread walks the novels from ChapterUtils.getCacheNovels one at a time: for each chapter it
 * checks readability, fetches the content from the returned address and then the chapter details,
 * and its subscriber saves each finished chapter and posts EventBus messages. The field
 * currentNovel is shared, because pause and delete write status 50 into it and the chapter stage
 * reads that status to cancel and restart the walk.
 */
package com.midafen.novel.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import rx.Observable;
import com.umeng.novel.pro.ValueSubscriber;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.functions.Func1;
import com.umeng.novel.pro.NovelApiClient;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ChapterUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * It can only be started, never bound, and all of its state lives in the two fields below for as
 * long as the service instance exists.
 */
public class NovelCacheService extends Service {

    /**
     * Holds the novel the walk is on now. The map step sets it, and the chapter stages, the
     * subscriber and the pause and delete handlers all read it, so its status is how those threads
     * signal one another. It is null until the first walk begins, which is why the handlers test
     * it first.
     */
    private NovelCacheBean currentNovel;
    /**
     * At most one thread is kept, and it is replaced only when it is absent or its running flag is
     * false.
     */
    private DownloadThread downloadThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Under START_STICKY the system may restart the service with a null intent. The action is
        // then null, no branch of handleAction matches, and nothing happens.
        handleAction(intent, intent == null ? null : intent.getAction());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The novel extra holds one story id for start and pause, or a comma-separated list of ids for
     * delete.
     */
    public static Intent buildIntent(Context context, String novelId, String action) {
        Intent intent = new Intent(context, NovelCacheService.class);
        intent.putExtra("novel", novelId);
        intent.setAction(action);
        return intent;
    }

    /**
     * Each branch reads the novel extra, does its database work in a fromCallable on
     * Schedulers.io(), then reacts in a subscriber that has no observeOn, so that subscriber also
     * runs on an io thread.
     */
    private void handleAction(Intent intent, final String action) {
        if (TextUtils.equals(action, "com.solmetec.mkz.cache.ACTION_START")) {
            if (null == intent) {
                return;
            }
            final String novelId = intent.getStringExtra("novel");
            // Writes status 5 and the current time to the saved novel before the thread is
            // started. A novel that is not found is skipped, but the thread is still started.
            Observable.fromCallable(new Callable<NovelCacheBean>() {
                @Override
                public NovelCacheBean call() throws Exception {
                    NovelCacheBean fromNovel = ChapterUtils.getNovel(novelId);
                    if (fromNovel != null) {
                        fromNovel.setCacheStatus(5);
                        fromNovel.setCacheTime(System.currentTimeMillis());
                        ChapterUtils.updateNovel(fromNovel);
                    }
                    return fromNovel;
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new ValueSubscriber<NovelCacheBean>() {
                        @Override
                        protected void handleValue(NovelCacheBean novel) {
                            if (null != novel) {
                                LogUtils.log("DataOpt", "小说: " + novel.getTitle() + "  =======开始");
                            }
                            // A new thread is created only when none exists or the old one's flag
                            // is false. A walk already running keeps its own copy of the novel
                            // list until it restarts.
                            if (downloadThread == null || !downloadThread.isRunning()) {
                                downloadThread = new DownloadThread();
                                downloadThread.start();
                            }
                        }
                    });

        } else if (TextUtils.equals(action, "com.solmetec.mkz.cache.ACTION_PAUSE")) {
            if (null == intent) {
                return;
            }
            final String novelId = intent.getStringExtra("novel");
            Observable.fromCallable(new Callable<NovelCacheBean>() {
                @Override
                public NovelCacheBean call() throws Exception {
                    // The chapter stage reads currentNovel and never the database, so writing 50
                    // into this in-memory object is what lets a running walk notice the pause.
                    if (currentNovel != null && currentNovel.getStory_id().equals(novelId)) {
                        currentNovel.setCacheStatus(50);
                    }
                    NovelCacheBean fromNovel = ChapterUtils.getNovel(novelId);
                    if (fromNovel != null) {
                        LogUtils.log("DataOpt", "小说：  " + fromNovel.getTitle() + "====暂停下载");
                    }
                    // The saved copy also gets 50, so the map step's database check keeps the
                    // novel paused on later walks.
                    if (fromNovel != null) {
                        fromNovel.setCacheStatus(50);
                        ChapterUtils.updateNovel(fromNovel);
                    }
                    return fromNovel;
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new ValueSubscriber<NovelCacheBean>() {
                        @Override
                        protected void handleValue(NovelCacheBean novel) {
                            if (null != novel) {
                                EventBusMsgBean msgBean = new EventBusMsgBean();
                                msgBean.setCode(19);
                                msgBean.setMsg("小说" + novel.getTitle() + "暂停成功");
                                msgBean.setMsgBean(novel.getStory_id());
                                // Code 19 carries only the story id, and nothing is posted when
                                // the novel is not in the database.
                                EventBus.getDefault().post(msgBean);
                                LogUtils.log("DataOpt", "小说: " + novel.getTitle() + "  =======暂停");
                            }
                        }
                    });

        } else if (TextUtils.equals(action, "com.solmetec.mkz.cache.ACTION_DELETE")) {
            if (null == intent) {
                return;
            }
            final String novelIds = intent.getStringExtra("novel");
            Observable.fromCallable(new Callable<Void>() {
                @Override
                public Void call() {
                    if (StringUtils.isNotEmpty(novelIds)) {
                        // Example: "a,,b" splits into a, an empty string and b. The empty entry is
                        // skipped, so only a and b are looked up and deleted.
                        String[] novelIdArray = novelIds.split(",");
                        for (String novelId : novelIdArray) {
                            if (!TextUtils.isEmpty(novelId)) {
                                // If the walk is on this novel, status 50 makes its chapter stage
                                // cancel and restart the walk instead of carrying on with a
                                // deleted novel.
                                if (currentNovel != null && currentNovel.getStory_id().equals(novelId)) {
                                    currentNovel.setCacheStatus(50);
                                }
                                NovelCacheBean novelCacheBean = ChapterUtils.getNovel(novelId);
                                if (novelCacheBean != null) {
                                    ChapterUtils.deleteNovel(novelCacheBean);
                                }
                            }
                        }
                    }
                    return null;
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new ValueSubscriber<Void>() {
                        @Override
                        protected void handleValue(Void o) {
                            // Posted even when the list was empty or no id was found. Code 21
                            // carries the raw id string exactly as received.
                            EventBusMsgBean msgBean = new EventBusMsgBean();
                            msgBean.setCode(21);
                            msgBean.setMsg("小说批量删除成功");
                            msgBean.setMsgBean(novelIds);
                            EventBus.getDefault().post(msgBean);
                            LogUtils.log("DataOpt", "小说: " + novelIds + "  =======删除成功");
                        }
                    });
        }
    }

    /**
     * run only builds and subscribes the RxJava chain and then returns, so the Thread itself ends
     * almost at once while the work goes on on io scheduler threads. The running flag, not thread
     * liveness, tells whether a walk is active.
     */
    private class DownloadThread extends Thread {
        /**
         * Subscription to the whole walk. The chapter stage unsubscribes it when it sees a pause.
         */
        private Subscription downloadTask;

        /**
         * Volatile because it is written on scheduler threads and read by the start handler's
         * subscriber on another thread.
         */
        private volatile boolean running = false;

        @Override
        public void run() {
            List<NovelCacheBean> cacheBeanList = ChapterUtils.getCacheNovels();
            // An empty list leaves running false, so the next start action creates a new thread. A
            // true flag means a walk is active, and then this call does nothing.
            if (ListUtils.isEmpty(cacheBeanList) || running) {
                return;
            }
            final List<NovelCacheBean> cacheList = new ArrayList<>(cacheBeanList);
            running = true;
            // range yields the indexes 0 to n-1 of the copied list. With the outer flatMap limited
            // to 1, the next index is requested only after the current novel's chapter stream
            // completes.
            downloadTask = Observable.range(0, cacheList.size())
                    //小说循环下载  小说顺序下载
                    .map(new Func1<Integer, List<NovelChapterCacheInfo>>() {
                        @Override
                        public List<NovelChapterCacheInfo> call(Integer position) {
                            // Novels are taken one at a time, so the previous novel's chapters
                            // have all been handled by now and its final status is saved here.
                            if (position > 0) {
                                // Example: with novels A and B, entering index 1 saves A as 40, or
                                // keeps 20 if any chapter of A failed.
                                if (currentNovel.getCacheStatus() != 20) {
                                    currentNovel.setCacheStatus(40);
                                }
                                ChapterUtils.updateNovel(currentNovel);
                            }
                            //获得当前要下载小说
                            currentNovel = cacheList.get(position);
                            LogUtils.log("DataOpt", "开始下载小说：" + currentNovel.getTitle() + ":" + currentNovel.getStory_id());
                            // A novel paused after this walk took its copy stays paused: the
                            // chapter check below stops at it and goes on with the others.
                            NovelCacheBean saved = ChapterUtils.getNovel(currentNovel.getStory_id());
                            if (saved != null && saved.getCacheStatus() == 50) {
                                currentNovel.setCacheStatus(50);
                                return ChapterUtils.getChapters(currentNovel.getStory_id());
                            }
                            // Writing 10 overwrites any 20 left by an earlier walk, so each walk
                            // judges chapter failures afresh. The code 20 event carries the whole
                            // novel bean.
                            currentNovel.setCacheStatus(10);
                            ChapterUtils.updateNovel(currentNovel);
                            //通知小说被加入缓存
                            EventBusMsgBean msgBean = new EventBusMsgBean();
                            msgBean.setCode(20);
                            msgBean.setMsg("小说" + currentNovel.getTitle() + "开始缓存");
                            msgBean.setMsgBean(currentNovel);
                            EventBus.getDefault().post(msgBean);
                            //获得当前要下载的章节
                            List<NovelChapterCacheInfo> result = ChapterUtils.getChapters(currentNovel.getStory_id());
                            return result;
                        }
                    })
                    //转换列表为单个章节事件
                    .flatMap(new Func1<List<NovelChapterCacheInfo>, Observable<NovelChapterCacheInfo>>() {
                        @Override
                        public Observable<NovelChapterCacheInfo> call(final List<NovelChapterCacheInfo> list) {
                            // Chapters are emitted on the io scheduler, and the inner flatMaps
                            // have no limit, so several chapters of one novel can be checked and
                            // fetched at once and may arrive at the subscriber in any order.
                            return Observable.range(0, list.size(), Schedulers.io())
                                    //检测当前章节购买和下载权限
                                    .flatMap(new Func1<Integer, Observable<NovelChapterCacheInfo>>() {
                                        @Override
                                        public Observable<NovelChapterCacheInfo> call(Integer position) {
                                            final NovelChapterCacheInfo info = list.get(position);
                                            // Only chapters reaching this stage after the pause
                                            // see status 50. The first one to see it cancels the
                                            // whole walk and starts a new one from a fresh cache
                                            // list.
                                            if (currentNovel.getCacheStatus() == 50) {
                                                LogUtils.log("DataOpt", "小说：  " + currentNovel.getTitle() + "====暂停下载");
                                                currentNovel.setCacheStatus(50);
                                                ChapterUtils.updateNovel(currentNovel);
                                                if (downloadTask != null) {
                                                    downloadTask.unsubscribe();
                                                    // restartDownload calls run on this same thread,
                                                    // clearing running first so that run's flag check
                                                    // lets the new walk begin.
                                                    restartDownload();
                                                }
                                            }
                                            LogUtils.log("DataOpt", "开始检查权限：" + info.getStory_id() + "的章节:" + info.getTitle());
                                            // The check's content field is taken as the chapter's
                                            // download address, and an empty value means the check
                                            // failed. No stage catches API errors, so any error
                                            // ends the whole walk and reaches onError.
                                            return NovelApiClient.getInstance().checkChapterReadable(info.getChapter_id(), info.getStory_id(), UserManager.token, UserManager.tempUserId)
                                                    .map(new Func1<NovelReadCheckBean, NovelChapterCacheInfo>() {
                                                        @Override
                                                        public NovelChapterCacheInfo call(NovelReadCheckBean novelReadCheckBean) {
                                                            info.setUrl(novelReadCheckBean.getContent());
                                                            return info;
                                                        }
                                                    });
                                        }
                                    })
                                    //检测当前章节缓存地址
                                    .flatMap(new Func1<NovelChapterCacheInfo, Observable<NovelChapterCacheInfo>>() {
                                        @Override
                                        public Observable<NovelChapterCacheInfo> call(final NovelChapterCacheInfo info) {
                                            // Marking 20 on the shared novel makes it finish as 20
                                            // instead of 40. The chapter still passes on, with
                                            // empty content, so later stages and the subscriber
                                            // skip it.
                                            if (TextUtils.isEmpty(info.getUrl())) {
                                                LogUtils.log("DataOpt", "章节权限检查失败：" + info.getStory_id() + "的章节:" + info.getTitle());
                                                currentNovel.setCacheStatus(20);
                                                return Observable.just(info);
                                            }
                                            //根据当前章节缓存地址下载
                                            LogUtils.log("DataOpt", "开始章节下载：" + info.getStory_id() + "的章节:" + info.getTitle());
                                            // The fetched text becomes the chapter's content, and
                                            // the next stage treats empty content as a failure.
                                            return NovelApiClient.getInstance().getChapterContentByUrl(info.getUrl())
                                                    .map(new Func1<NovelChapterContent, NovelChapterCacheInfo>() {
                                                        @Override
                                                        public NovelChapterCacheInfo call(NovelChapterContent data) {
                                                            info.setContent(data.getContent());
                                                            return info;
                                                        }
                                                    });
                                        }
                                    })
                                    //下载当前章节详情
                                    .flatMap(new Func1<NovelChapterCacheInfo, Observable<NovelChapterCacheInfo>>() {
                                        @Override
                                        public Observable<NovelChapterCacheInfo> call(final NovelChapterCacheInfo info) {
                                            // Empty content here can also come from a failed
                                            // readability check passed through unchanged. In that
                                            // case the novel is already 20, and this sets it
                                            // again.
                                            if (TextUtils.isEmpty(info.getContent())) {
                                                LogUtils.log("DataOpt", "章节基本信息下载失败：" + info.getStory_id() + "的章节:" + info.getTitle());
                                                currentNovel.setCacheStatus(20);
                                                return Observable.just(info);
                                            }
                                            LogUtils.log("DataOpt", "开始章节详情下载：" + info.getStory_id() + "的章节:" + info.getTitle());
                                            // Details only add the about text. Whether the chapter
                                            // is saved depends on its content, not on these
                                            // details.
                                            return NovelApiClient.getInstance().getChapterInfo(info.getChapter_id(), info.getStory_id())
                                                    .map(new Func1<NovelChapterInfo, NovelChapterCacheInfo>() {
                                                        @Override
                                                        public NovelChapterCacheInfo call(NovelChapterInfo chapterInfo) {
                                                            LogUtils.log("DataOpt", "章节详情下载完成：" + info.getStory_id() + "的章节:" + info.getTitle());
                                                            info.setAbort(chapterInfo.getAbout());
                                                            return info;
                                                        }
                                                    });
                                        }
                                    });
                        }
                    }, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    //消费者
                    .subscribe(new ValueSubscriber<NovelChapterCacheInfo>() {
                        @Override
                        public void onError(Throwable t) {
                            // An uncaught error from any stage ends the walk, and restartDownload
                            // begins a new one from a fresh cache list.
                            super.onError(t);
                            LogUtils.log("下载出现异常=====:" + t.getMessage());
                            restartDownload();
                        }

                        @Override
                        protected void handleValue(NovelChapterCacheInfo info) {
                            // Failed chapters are not written back, so their saved records keep
                            // whatever they held before.
                            if (TextUtils.isEmpty(info.getContent())) {
                                // The stage that left the content empty has already marked its novel 20.
                                LogUtils.log("DataOpt", "章节下载失败：" + info.getStory_id() + "的章节:" + info.getTitle());
                            } else {
                                //下载章节完成,更新数据库记录
                                LogUtils.log("DataOpt", "章节下载完成:" + info.getStory_id() + "=====" + info.getTitle());
                                // The download report is sent separately and is not waited for, so
                                // saving the chapter below does not depend on it.
                                NovelApiClient.getInstance().addChapterDownload(UserManager.token, UserManager.tempUserId, info.getStory_id(), info.getChapter_id())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new ValueSubscriber<BaseResult>() {
                                            @Override
                                            protected void handleValue(BaseResult baseResult) {
                                                LogUtils.log("DataOpt", "添加章节日志成功:" + info.getStory_id() + "======" + info.getChapter_id());
                                            }
                                        });
                                info.setCacheStatus(50);
                                // The size is the content's byte count in the platform default
                                // charset. For example, two Chinese characters count as 6 bytes
                                // under UTF-8.
                                info.setMemorySize(info.getContent().getBytes().length);
                                ChapterUtils.updateChapter(info);
                                //通知章节下载完成
                                EventBusMsgBean msgBean = new EventBusMsgBean();
                                msgBean.setCode(18);
                                msgBean.setMsg("小说缓存成功");
                                msgBean.setMsgBean(info);
                                EventBus.getDefault().post(msgBean);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Earlier novels were saved in the map step when the next index
                            // arrived, so only the last novel's status is settled here.
                            LogUtils.log("DataOpt", "小说下载完成" + currentNovel.getTitle());
                            if (currentNovel.getCacheStatus() == 20) {
                                LogUtils.log("DataOpt", "有章节检查权限失败或下载失败!" + currentNovel.getTitle());
                                ChapterUtils.updateNovel(currentNovel);
                            } else {
                                //下载小说完成，更新数据库
                                currentNovel.setCacheStatus(40);
                                ChapterUtils.updateNovel(currentNovel);
                            }
                            //如果最后一本书下载完成,重新执行一次
                            if (currentNovel.getStory_id().equals(cacheList.get(cacheList.size() - 1).getStory_id())) {
                                restartDownload();
                            }
                        }
                    });
        }

        private void restartDownload() {
            // run returns without doing any work while the flag is true, so the flag must be
            // cleared first. run then executes synchronously on the caller's thread.
            running = false;
            run();
        }

        public boolean isRunning() {
            // Read by the start handler to decide whether a new thread is needed.
            return running;
        }
    }

}
