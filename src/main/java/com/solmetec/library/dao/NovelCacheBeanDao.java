/*
 * Maps NovelCacheBean objects to rows of the download-cache table and back. The Property ordinals,
 * the column order in createTable, the bind indices (ordinal + 1) and the cursor reads (offset +
 * ordinal) all follow one order. The story id string is the primary key, so every key method reads
 * that field and none uses the SQLite rowid.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solmetec.library.greendao_bean.NovelCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_CACHE_BEAN": the novels of the offline-download cache, keyed by story id.
 */
public class NovelCacheBeanDao extends AbstractDao<NovelCacheBean, String> {

    public static final String TABLENAME = "NOVEL_CACHE_BEAN";

    public static class Properties {
        /**
         * The fourth argument marks the primary key; ordinals 0 to 3 must stay in step with
         * createTable, bindValues and readEntity.
         */
        public final static Property Story_id = new Property(0, String.class, "story_id", true, "STORY_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property CacheStatus = new Property(2, int.class, "cacheStatus", false, "CACHE_STATUS");
        public final static Property CacheTime = new Property(3, long.class, "cacheTime", false, "CACHE_TIME");
    }

    public NovelCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE fails on a database that already has this table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_CACHE_BEAN\" (" + //
                "\"STORY_ID\" TEXT PRIMARY KEY ," + // 0: story_id
                "\"TITLE\" TEXT," + // 1: title
                "\"CACHE_STATUS\" INTEGER NOT NULL ," + // 2: cacheStatus
                "\"CACHE_TIME\" INTEGER NOT NULL );"); // 3: cacheTime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelCacheBean entity) {
        // Clearing first means a null story id or title stays unbound and is stored as NULL,
        // instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
        String story_id = entity.getStory_id();
        if (story_id != null) {
            stmt.bindString(1, story_id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // Primitive fields are always bound; an unset status or time stores 0 in its NOT NULL
        // column.
        stmt.bindLong(3, entity.getCacheStatus());
        stmt.bindLong(4, entity.getCacheTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelCacheBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NovelCacheBean readEntity(Cursor cursor, int offset) {
        NovelCacheBean entity = new NovelCacheBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NovelCacheBean entity, int offset) {
        entity.setStory_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check is needed, because these columns are NOT NULL.
        entity.setCacheStatus(cursor.getInt(offset + 2));
        entity.setCacheTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(NovelCacheBean entity, long rowId) {
        // The key is the story id the entity already carries; the rowId from the insert is
        // ignored.
        return entity.getStory_id();
    }

    @Override
    public String getKey(NovelCacheBean entity) {
        return entity != null ? entity.getStory_id() : null;
    }

    @Override
    public boolean hasKey(NovelCacheBean entity) {
        // An entity with a null story id counts as having no key.
        return entity.getStory_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
