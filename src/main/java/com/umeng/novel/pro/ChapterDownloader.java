/*
 * Buys the chapters a user selected for offline download when needed, then queues those chapters
 * and the book for the cache service. A download with a price first checks login and gold balance,
 * buys every needBuy chapter in parallel on the io scheduler, and only if all purchases succeed
 * marks them bought, posts event code 17, writes cache records and starts NovelCacheService. A
 * free download writes the cache records at once and starts the service on the main thread. The
 * chapter list given at construction is the whole book, used to make sure every chapter has a
 * cache row, while the list given to download is only the selection.
 */
package com.umeng.novel.pro;

import android.text.TextUtils;

import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.ui.NovelCacheService;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.ChapterUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节下载器
 */
public class ChapterDownloader {

    private NovelCacheBean novelCacheBean;
    private String storyId;
    /**
     * Every chapter of the book; saveChapters adds a cache row for any of these that has none yet.
     */
    private List<NovelChapter> chapters = new ArrayList<>();
    private DownloadListener2 listener;

    /**
     * Optional callbacks; every call site checks for null, so a downloader with no listener works
     * silently.
     */
    public interface DownloadListener2{

        void dismiss();

        void showMessage(String msg);

        void onFail();
    }

    public ChapterDownloader(NovelCacheBean bean,List<NovelChapter> chapters){
        novelCacheBean = bean;
        storyId = bean.getStory_id();
        this.chapters = chapters;
    }

    public static ChapterDownloader create(NovelCacheBean bean,List<NovelChapter> chapters){
        return new ChapterDownloader(bean,chapters);
    }

    /**
     * Returns this so it can be chained after create().
     */
    public ChapterDownloader setListener(DownloadListener2 listener){
        this.listener = listener;
        return this;
    }

    /**
     * 
     * @param chapters  需要下载的所有章节
     * @param needBuy   需要购买的章节列表
     * @param price     需要支付的总金额
     */
    public void download(final List<NovelChapter> chapters, final List<NovelChapter> needBuy, int price){
        // An empty selection reports a message and failure, and buys nothing.
        if(ListUtils.isEmpty(chapters)){
            if(listener != null){
                listener.showMessage("未选中缓存章节!");
                listener.onFail();
            }
            return;
        }
        if (price > 0) {
            // 判断余额够不够支付
            // 1.没登录的情况
            if (TextUtils.isEmpty(UserManager.token)) {
                if(listener != null){
                    listener.dismiss();
                }
                // Opens the login page and stops; nothing is bought or saved.
                UrlRouter.openUrl("xmtj://xsh/login");
                return;
            }

            // 2.登陆的情况
            if (UserManager.fundInfo != null && price > UserManager.fundInfo.getGold()) {
                // Not enough gold: reports failure and passes only the shortfall on, for example a
                // price of 100 with 60 gold passes 40.
                if(listener != null){
                    listener.onFail();
                }
                price -= UserManager.fundInfo.getGold();
                BaseApplication.getInstance().ignoreLevel(price);
            }else {
                //购买章节
                Observable.from(needBuy)
                        .flatMap(new Func1<NovelChapter, Observable<BaseResult>>() {
                            // Runs once per chapter in needBuy; flatMap lets the purchase requests
                            // run concurrently, so their results may arrive in any order.
                            @Override
                            public Observable<BaseResult> call(NovelChapter novelChapter) {
                                //获取是否自动购买
                                boolean isAll = false;
                                // The book's auto-buy setting is sent with each purchase as "2"
                                // when on and "1" when off.
                                MyNovelInfo novelInfo = NovelDataManager.getInstance().getNovelInfo(storyId);
                                if (novelInfo != null) {
                                    isAll = novelInfo.isAutoBuy();
                                }
                                int chapterPrice = novelChapter.getPrice();
                                if (UserManager.loggedIn && UserManager.hasVipDiscount()) {
                                    //vip可以打折
                                    int disPrice = (int) Math.ceil(chapterPrice * UserManager.vipDiscount);
                                    // VIP price is rounded up: 15 at a 0.8 discount stays 12, at
                                    // 0.85 it becomes 12.75 and then 13.
                                    chapterPrice = disPrice;
                                }
                                return NovelApiClient.getInstance().buyChapter(storyId, novelChapter.getChapter_id(),
                                        chapterPrice + "", isAll ? "2" : "1", UserManager.token, UserManager.tempUserId);
                            }
                        }).toList()
                        .map(new Func1<List<BaseResult>, Boolean>() {
                            // toList collects every purchase result before this runs, so success
                            // is judged on the whole batch.
                            @Override
                            public Boolean call(List<BaseResult> baseResults) {

                                // Succeeds only when every result code is "200" or "201"; an empty
                                // needBuy gives an empty list and so counts as success.
                                boolean isSuccess = true;
                                for (BaseResult result : baseResults) {
                                    if (!"200".equals(result.getCode()) && !"201".equals(result.getCode())) {
                                        isSuccess = false;
                                        break;
                                    }
                                }
                                if (isSuccess) {

                                    //更新章节库
                                    for (NovelChapter needBuyChapter : needBuy) {
                                        // Changes the in-memory chapter objects only, so readers
                                        // of the same instances see them as bought.
                                        needBuyChapter.setHasBought(true);
                                    }

                                    EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                                    eventBusMsgBean.setCode(17);
                                    eventBusMsgBean.setMsg("小说购买列表有变动，购买章节");
                                    EventBus.getDefault().post(eventBusMsgBean);

                                    // Runs on the io scheduler, so the listener calls inside
                                    // saveChapters happen on that thread too; it uses the download
                                    // parameter, not the field.
                                    saveChapters(chapters);
                                }
                                return isSuccess;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ValueSubscriber<Boolean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtils.log("DataOpt", "小说下载失败");
                                if(listener != null){
                                    listener.onFail();
                                }
                            }

                            @Override
                            protected void handleValue(Boolean isBuy) {
                                // Cache service starts only after a fully successful purchase; a
                                // rejected purchase is only logged and the listener hears nothing.
                                if (isBuy) {
                                    BaseApplication.getInstance().startService(NovelCacheService.buildIntent(
                                            BaseApplication.getInstance(), storyId, "com.solmetec.mkz.cache.ACTION_START"));
                                } else {
                                    LogUtils.log("DataOpt", "小说购买失败");
                                }
                            }
                        });
            }
        }else {
            // Free path: records are written on the caller's thread before the service is started
            // on the main thread.
            saveChapters(chapters);
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ValueSubscriber<String>() {
                        @Override
                        protected void handleValue(String object) {
                            // saveChapters has just set status 5 on this bean, so the service
                            // starts unless something changes the status in between.
                            if (novelCacheBean.getCacheStatus() == 5) {
                                BaseApplication.getInstance().startService(NovelCacheService.buildIntent(
                                        BaseApplication.getInstance(), novelCacheBean.getStory_id(),
                                        "com.solmetec.mkz.cache.ACTION_START"));
                            }
                        }
                    });
        }
    }

    /**
     * The parameter shadows the field, which is why the whole-book list below is reached through
     * this.chapters.
     */
    private void saveChapters(List<NovelChapter> chapters){
        if(listener != null){
            listener.showMessage("主人，正在为您下载小说");
            listener.dismiss();
        }
        // Marks the book as queued (status 5) and stamps the time before writing chapter rows.
        novelCacheBean.setCacheStatus(5);
        novelCacheBean.setCacheTime(System.currentTimeMillis());
        ChapterUtils.updateNovel(novelCacheBean);
        for (NovelChapter chapter : chapters) {
            NovelChapterCacheInfo chapterCacheInfo = new NovelChapterCacheInfo();
            chapterCacheInfo.fill(chapter, novelCacheBean.getStory_id());
            // Each selected chapter is written with status 10.
            chapterCacheInfo.setCacheStatus(10);
            ChapterUtils.updateChapter(chapterCacheInfo);
        }

        if (ListUtils.isNotEmpty(this.chapters)) {
            List<NovelChapterCacheInfo> caches = ChapterUtils.getChapterCacheInfos(storyId);
            // No cache rows for the book yet: create a row for every chapter of the book in one
            // insert.
            if (caches == null || caches.isEmpty()) {
                caches = new ArrayList<>();
                for (NovelChapter chapter : this.chapters) {
                    NovelChapterCacheInfo chapterCacheInfo = new NovelChapterCacheInfo();
                    chapterCacheInfo.fill(chapter, storyId);
                    caches.add(chapterCacheInfo);
                }
                ChapterUtils.insertChapterCaches(caches);
            } else {
                // Otherwise add rows only for chapters whose id matches no existing row; the
                // nested loop compares each chapter with each existing row.
                List<NovelChapterCacheInfo> cacheInfos = new ArrayList<>();
                for (NovelChapter allChapter : this.chapters) {
                    boolean isFind = false;
                    for (NovelChapterCacheInfo cacheInfo : caches) {
                        if (TextUtils.equals(allChapter.getChapter_id(), cacheInfo.getChapter_id())) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        NovelChapterCacheInfo chapterCacheInfo = new NovelChapterCacheInfo();
                        chapterCacheInfo.fill(allChapter, storyId);
                        cacheInfos.add(chapterCacheInfo);
                    }
                }
                // Skips the insert when every chapter already has a row.
                if (!cacheInfos.isEmpty()) {
                    ChapterUtils.insertChapterCaches(cacheInfos);
                }
            }
        }
    }

}
