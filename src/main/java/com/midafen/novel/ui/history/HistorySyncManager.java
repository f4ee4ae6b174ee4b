package com.midafen.novel.ui.history;

import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.umeng.novel.pro.f10;
import com.umeng.novel.pro.g10;
import com.umeng.novel.pro.k60;
import com.umeng.novel.pro.ks;
import com.umeng.novel.pro.m20;
import com.umeng.novel.pro.n20;
import com.umeng.novel.pro.ok;
import com.umeng.novel.pro.p10;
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

/**
 * Pulls the signed-in user's history from the server into local storage and reports the outcome as
 * an event code.
 */
public class HistorySyncManager {
    public static HistorySyncManager instance;

    public static HistorySyncManager getInstance() {
        if (instance == null) {
            instance = new HistorySyncManager();
        }
        return instance;
    }

    public void syncHistory() {
        // Without a token or temp user id there is nothing to fetch. Code 54 makes the screen
        // reload local records instead.
        if (StringUtils.isEmpty(UserManager.token) || StringUtils.isEmpty(UserManager.tempUserId)) {
            EventBus.getDefault().post(new EventBusMsgBean(54));
            return;
        }
        ks.b().a(UserManager.token,UserManager.tempUserId,String.valueOf(401))
                .b(k60.d())
                .a(k60.d())
                .a(new g10<List<HistoryBean>>() {

                    @Override
                    public void a() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 65 makes the history screen show its error view.
                        EventBus.getDefault().post(new EventBusMsgBean(65));
                    }

                    @Override
                    public void b(List<HistoryBean> list) {
                        saveHistory(list);
                    }
                });
    }

    public void saveHistory(final List<HistoryBean> histories) {
        f10.a(new Callable<List<NovelRecordBean>>() {
            @Override
            public List<NovelRecordBean> call() throws Exception {
                // Local records are cleared before conversion, even when the server list is empty,
                // so local storage then matches the server.
                ReadRecordManager.getInstance().clearRecords();
                return ListUtils.isEmpty(histories)?null:NovelRecordBean.convert(histories);
            }
        }).b(k60.d()).a(k60.d()).a(new g10<List<NovelRecordBean>>() {
            @Override
            public void a() {

            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new EventBusMsgBean(65));
            }

            @Override
            public void b(List<NovelRecordBean> recordList) {
                // An empty server history posts 66, and the screen shows its empty view.
                if(ListUtils.isEmpty(recordList)){
                    EventBus.getDefault().post(new EventBusMsgBean(66));
                }else {
                    fillRecordDetails(recordList);
                }
            }
        });
    }

    /**
     * For each record, fetches the novel intro and the chapter info and merges them into a new
     * record. Reading position fields come from the synced record; display fields come from the
     * two replies.
     */
    public void fillRecordDetails(List<NovelRecordBean> recordList) {
        f10.a(recordList)
                .a(new m20<NovelRecordBean, f10<NovelRecordBean>>() {
                    @Override
                    public f10<NovelRecordBean> a(final NovelRecordBean novelRecordBean) {

                        f10<NovelIntroBean> o1 = ok.b().e(novelRecordBean.getObject_id()).b(k60.d()).a(p10.a());
                        f10<NovelChapterInfo> o2 = ok.b().g(novelRecordBean.getChapter_id(), novelRecordBean.getObject_id()).b(k60.d()).a(p10.a());
                        return f10.a(o1, o2, new n20<NovelIntroBean, NovelChapterInfo, NovelRecordBean>() {
                            @Override
                            public NovelRecordBean a(NovelIntroBean n1, NovelChapterInfo n2) {
                                NovelRecordBean recordBean = new NovelRecordBean();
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
                }).g()
                .b(k60.d())
                .a(k60.d())
                .a(new g10<List<NovelRecordBean>>() {

                    @Override
                    public void a() {

                    }

                    // Nothing is added on failure. saveHistory has already cleared storage, so
                    // local history stays empty until a later sync succeeds.
                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new EventBusMsgBean(65));
                    }

                    @Override
                    public void b(List<NovelRecordBean> recordBeen) {
                        // Stored first, then code 54 tells the screen to reload from storage and
                        // pick up the new rows.
                        ReadRecordManager.getInstance().addRecords(recordBeen);
                        EventBus.getDefault().post(new EventBusMsgBean(54));
                    }
                });
    }

}
