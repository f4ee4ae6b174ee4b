/*
 * Pulls the reading history from the server and rebuilds the local record store from it, reporting
 * the outcome only through EventBus codes. syncHistory fetches the list and saveHistory clears
 * local records and converts the entries. fillRecordDetails then fetches intro and chapter data
 * per record, stores them all and posts 54. Every failure posts 65 and an empty server list posts
 * 66. The steps chain through each other's observers off the main thread, and callers get no
 * return value.
 */
package com.midafen.novel.ui.history;

import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.ui.read.ReadRecordManager;
import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UserManager;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class HistorySyncManager {
    /**
     * Created lazily by the first getInstance call and shared by all callers after that.
     */
    public static HistorySyncManager instance;

    public static HistorySyncManager getInstance() {
        if (instance == null) {
            instance = new HistorySyncManager();
        }
        return instance;
    }

    public void syncHistory() {
        // Without a token or temporary user id nothing is fetched. Code 54 is posted so listeners
        // just reload what is stored locally.
        if (StringUtils.isEmpty(UserManager.token) || StringUtils.isEmpty(UserManager.tempUserId)) {
            EventBus.getDefault().post(new EventBusMsgBean(54));
            return;
        }
        // Requested with type 401, the same type getSelectedRecords stamps on deletion uploads.
        NovelApiClient.getInstance().getReadHistory(UserManager.token,UserManager.tempUserId,String.valueOf(401))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<HistoryBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new EventBusMsgBean(65));
                    }

                    @Override
                    public void onNext(List<HistoryBean> list) {
                        saveHistory(list);
                    }
                });
    }

    public void saveHistory(final List<HistoryBean> histories) {
        Observable.fromCallable(new Callable<List<NovelRecordBean>>() {
            @Override
            public List<NovelRecordBean> call() throws Exception {
                // Local records are cleared before the server list is checked. An empty server
                // history therefore leaves the store empty, and so does a later failure in
                // fillRecordDetails.
                ReadRecordManager.getInstance().clearRecords();
                // An empty server list becomes null, so onNext posts 66 instead of fetching
                // details.
                return ListUtils.isEmpty(histories)?null:NovelRecordBean.convert(histories);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<List<NovelRecordBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new EventBusMsgBean(65));
            }

            @Override
            public void onNext(List<NovelRecordBean> recordList) {
                if(ListUtils.isEmpty(recordList)){
                    EventBus.getDefault().post(new EventBusMsgBean(66));
                }else {
                    fillRecordDetails(recordList);
                }
            }
        });
    }

    public void fillRecordDetails(List<NovelRecordBean> recordList) {
        // concatMap handles one record at a time and keeps input order. For each record, the intro
        // and chapter-info requests run together and zip joins their replies into a new bean. A
        // failure in any single request ends the whole chain in onError, and nothing is stored.
        Observable.from(recordList)
                .concatMap(new Func1<NovelRecordBean, Observable<NovelRecordBean>>() {
                    @Override
                    public Observable<NovelRecordBean> call(final NovelRecordBean novelRecordBean) {

                        Observable<NovelIntroBean> o1 = NovelApiClient.getInstance().getNovelIntro(novelRecordBean.getObject_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        Observable<NovelChapterInfo> o2 = NovelApiClient.getInstance().getChapterInfo(novelRecordBean.getChapter_id(), novelRecordBean.getObject_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        return Observable.zip(o1, o2, new Func2<NovelIntroBean, NovelChapterInfo, NovelRecordBean>() {
                            @Override
                            public NovelRecordBean call(NovelIntroBean n1, NovelChapterInfo n2) {
                                NovelRecordBean recordBean = new NovelRecordBean();
                                // The id comes from the intro's story_id. Chapter id, page, read
                                // time, type, uid and look time are copied from the converted
                                // server record. The chapter title and number come from the
                                // chapter info.
                                recordBean.setObject_id(n1.getStory_id());
                                recordBean.setTitle(n1.getTitle());
                                recordBean.setChapter_id(novelRecordBean.getChapter_id());
                                recordBean.setChapterTitle(n2.getTitle());
                                recordBean.setNumber(n2.getNum());
                                recordBean.setPage_id(novelRecordBean.getPage_id());
                                recordBean.setCover(n1.getCover());
                                recordBean.setCover_lateral(n1.getCover_lateral());
                                recordBean.setLastChapterTitle(n1.getChapter_title());
                                recordBean.setLastChapterId(n1.getChapter_id());
                                recordBean.setLastChapterStartTime(n1.getChapter_start_time());
                                recordBean.setStatus(n1.getStatus());
                                recordBean.setReadTime(novelRecordBean.getReadTime());
                                recordBean.setType(novelRecordBean.getType());
                                recordBean.setFinish(n1.getFinish());
                                recordBean.setUid(novelRecordBean.getUid());
                                recordBean.setLook_time(novelRecordBean.getLook_time());
                                return recordBean;
                            }
                        });
                    }
                }).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<NovelRecordBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new EventBusMsgBean(65));
                    }

                    @Override
                    public void onNext(List<NovelRecordBean> recordBeen) {
                        // All detailed records are added in one call, then code 54 tells the
                        // activity to reload from the store.
                        ReadRecordManager.getInstance().addRecords(recordBeen);
                        EventBus.getDefault().post(new EventBusMsgBean(54));
                    }
                });
    }

}
