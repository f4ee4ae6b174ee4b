/*
 * Singleton that stores novel reading records in the greenDAO session from DatabaseHelper. Records
 * with a non-null Uid form a capped set: addRecord and addRecords count only those, newest first
 * by ReadTime, and delete the oldest before inserting. Records with a null Uid are not counted
 * toward the cap and are read only through getRecentRecordsOther. addRecord also posts an EventBus
 * message carrying the record. keepRecordsByIds matches the fifty newest records of one group
 * against an id list and hands the matches to saveRecords, which deletes them.
 */
package com.midafen.novel.ui.read;

import org.greenrobot.greendao.query.QueryBuilder;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.dao.NovelRecordBeanDao;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.DatabaseHelper;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读记录管理
 */
public class ReadRecordManager {
    private static volatile ReadRecordManager instance;
    com.solmetec.library.dao.DaoSession daoManager;
    /**
     * The cap applies only to records whose Uid is not null.
     */
    private int maxRecords = 1000;

    private ReadRecordManager() {
        daoManager = DatabaseHelper.getDao();
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static ReadRecordManager getInstance() {
        if (instance == null) {
            synchronized (ReadRecordManager.class) {
                if (instance == null) {
                    instance = new ReadRecordManager();
                }
            }
        }
        return instance;
    }

    public void addRecord(NovelRecordBean record) {
        // Sorted newest first, so the last element is the oldest record.
        List<NovelRecordBean> records = getAllRecords();
        if (records.size() < maxRecords) {
            daoManager.getNovelRecordBeanDao().insertOrReplace(record);
        } else {
            // Once 1000 or more records exist, exactly one oldest record is deleted before each
            // insert.
            removeRecord(records.get(records.size() - 1).getObject_id());
            daoManager.getNovelRecordBeanDao().insertOrReplace(record);
        }
        //发送通知,记录阅读的本子
        EventBusMsgBean msg = new EventBusMsgBean();
        msg.setCode(67);
        msg.setMsgBean(record);
        // Posted after the insert, whether or not a record was evicted.
        org.greenrobot.eventbus.EventBus.getDefault().post(msg);
    }

    public NovelRecordBean getRecord(String id) {
        try {
            QueryBuilder<NovelRecordBean> qb = daoManager.getNovelRecordBeanDao().queryBuilder();
            qb.where(NovelRecordBeanDao.Properties.Object_id.eq(id));
            // Returns null when nothing matches; more than one match makes unique throw, which the
            // catch also turns into null.
            return qb.unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<NovelRecordBean> getRecentRecords() {
        QueryBuilder<NovelRecordBean> qb = daoManager.getNovelRecordBeanDao().queryBuilder();
        qb.orderDesc(NovelRecordBeanDao.Properties.ReadTime);
        qb.where(NovelRecordBeanDao.Properties.Uid.isNotNull());
        qb.limit(50);
        return qb.list();
    }

    public List<NovelRecordBean> getRecentRecordsOther() {
        QueryBuilder<NovelRecordBean> qb = daoManager.getNovelRecordBeanDao().queryBuilder();
        qb.orderDesc(NovelRecordBeanDao.Properties.ReadTime);
        qb.where(NovelRecordBeanDao.Properties.Uid.isNull());
        qb.limit(50);
        return qb.list();
    }

    /**
     * 按章节标题条件筛选阅读记录，按阅读时间排序
     */
    public List<NovelRecordBean> getRecordsOrderedByChapter() {
        QueryBuilder<NovelRecordBean> qb = daoManager.getNovelRecordBeanDao().queryBuilder();
        qb.where(NovelRecordBeanDao.Properties.ChapterTitle.isNotNull());
        qb.orderDesc(NovelRecordBeanDao.Properties.ReadTime);
        return qb.list();
    }

    private List<NovelRecordBean> getAllRecords() {
        QueryBuilder<NovelRecordBean> qb = daoManager.getNovelRecordBeanDao().queryBuilder();
        qb.orderDesc(NovelRecordBeanDao.Properties.ReadTime);
        qb.where(NovelRecordBeanDao.Properties.Uid.isNotNull());
        return qb.list();
    }

    public void removeRecord(String id) {
        QueryBuilder<NovelRecordBean> qb = daoManager.getNovelRecordBeanDao().queryBuilder();
        qb.where(NovelRecordBeanDao.Properties.Object_id.eq(id));
        // Deletes rows straight in the database; entities already cached in the session are not
        // detached.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void addRecords(List<NovelRecordBean> newRecords) {
        List<NovelRecordBean> records = getAllRecords();
        // Uses < so a total of exactly 1000 goes to the eviction branch, where nc is 0 and nothing
        // is removed.
        if (records.size() + newRecords.size() < maxRecords) {
            daoManager.getNovelRecordBeanDao().insertOrReplaceInTx(newRecords);
        } else {
            // Example: 990 stored plus 20 new gives nc = 10, so the 10 oldest are deleted. With 5
            // stored and 1200 new, nc is 205, but the i < records.size() bound stops after
            // deleting all 5.
            int nc = (records.size() + newRecords.size()) - maxRecords;
            for (int i = 0; i < nc && i < records.size(); i++) {
                removeRecord(records.get(records.size() - 1 - i).getObject_id());
            }
            daoManager.getNovelRecordBeanDao().insertOrReplaceInTx(newRecords);
        }
    }

    public void clearRecords() {
        QueryBuilder<NovelRecordBean> qb = daoManager.getNovelRecordBeanDao().queryBuilder();
        // Only records with a Uid are cleared; records with a null Uid remain.
        qb.where(NovelRecordBeanDao.Properties.Uid.isNotNull());
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 筛选id在列表中的阅读记录，交给 saveRecords 处理
     *
     * @param ids
     * @param isLogin true 取 getRecentRecords，false 取 getRecentRecordsOther
     */
    public void keepRecordsByIds(List<String> ids, boolean isLogin) {
        // Returns without touching the database when ListUtils reports the id list empty.
        if (ListUtils.isEmpty(ids)) {
            return;
        }
        List<NovelRecordBean> records = null;
        if (isLogin) {
            records = ReadRecordManager.getInstance().getRecentRecords();
        } else {
            records = ReadRecordManager.getInstance().getRecentRecordsOther();
        }
        if (ListUtils.isEmpty(records)) {
            return;
        }
        List<NovelRecordBean> saveData = new ArrayList<>();
        // Keeps each record whose object id equals any entry in ids; the break stops after the
        // first match, so a record is added at most once.
        for (NovelRecordBean readRecordBean : records) {
            for (String id : ids) {
                if (id.equals(readRecordBean.getObject_id())) {
                    saveData.add(readRecordBean);
                    break;
                }
            }
        }
        // saveRecords deletes what it receives, so records whose ids are listed are removed from
        // the fifty newest, and the rest stay.
        ReadRecordManager.getInstance().saveRecords(saveData);
    }

    public void saveRecords(List<NovelRecordBean> data) {
        // Deletes the given entities by key in one transaction.
        daoManager.getNovelRecordBeanDao().deleteInTx(data);
    }

}
