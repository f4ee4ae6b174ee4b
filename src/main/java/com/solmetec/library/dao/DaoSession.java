/*
 * Holds one DAO per table for a single session. The constructor repeats the same four steps for
 * each table: clone the master's DaoConfig, give the copy this session's identity scope, build the
 * DAO on it and register it under its entity class. The getters then return those same instances
 * for the life of the session.
 */
package com.solmetec.library.dao;

import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.NovelRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final NovelRecordBeanDao novelRecordBeanDao;
    private final NovelCacheBeanDao novelCacheBeanDao;
    private final NovelChapterCacheInfoDao novelChapterCacheInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the config shared through DaoMaster; for
        // a DAO class that DaoMaster never registered, get returns null and clone throws.
        DaoConfig novelRecordBeanDaoConfig = daoConfigMap.get(NovelRecordBeanDao.class).clone();
        novelRecordBeanDaoConfig.initIdentityScope(type);
        novelRecordBeanDao = new NovelRecordBeanDao(novelRecordBeanDaoConfig, this);
        // Maps the entity class to its DAO so the session's generic insert, load and delete calls
        // by entity can find it.
        registerDao(NovelRecordBean.class, novelRecordBeanDao);

        DaoConfig novelCacheBeanDaoConfig = daoConfigMap.get(NovelCacheBeanDao.class).clone();
        novelCacheBeanDaoConfig.initIdentityScope(type);
        novelCacheBeanDao = new NovelCacheBeanDao(novelCacheBeanDaoConfig, this);
        registerDao(NovelCacheBean.class, novelCacheBeanDao);

        DaoConfig novelChapterCacheInfoDaoConfig = daoConfigMap.get(NovelChapterCacheInfoDao.class).clone();
        novelChapterCacheInfoDaoConfig.initIdentityScope(type);
        novelChapterCacheInfoDao = new NovelChapterCacheInfoDao(novelChapterCacheInfoDaoConfig, this);
        registerDao(NovelChapterCacheInfo.class, novelChapterCacheInfoDao);
    }

    public NovelRecordBeanDao getNovelRecordBeanDao() {
        return novelRecordBeanDao;
    }

    public NovelCacheBeanDao getNovelCacheBeanDao() {
        return novelCacheBeanDao;
    }

    public NovelChapterCacheInfoDao getNovelChapterCacheInfoDao() {
        return novelChapterCacheInfoDao;
    }

}
