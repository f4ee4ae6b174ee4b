/*
 * Maps NovelChapterCacheInfo objects to rows of the chapter cache table and back. The table has no
 * primary key column, so the key type is Void: readKey, getKey and updateKeyAfterInsert all yield
 * null and hasKey is false, which leaves greenDAO no key for these entities. The table's UNIQUE
 * clause on story and chapter id, with ON CONFLICT REPLACE, is what limits a pair to one row.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_CHAPTER_CACHE_INFO": the chapters of the offline-download cache. A chapter
 * is one row per novel (unique STORY_ID + CHAPTER_ID), so insertOrReplace also updates a row.
 */
public class NovelChapterCacheInfoDao extends AbstractDao<NovelChapterCacheInfo, Void> {

    public static final String TABLENAME = "NOVEL_CHAPTER_CACHE_INFO";

    public static class Properties {
        public final static Property Story_id = new Property(0, String.class, "story_id", false, "STORY_ID");
        public final static Property Chapter_id = new Property(1, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Number = new Property(3, String.class, "number", false, "NUMBER");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Abort = new Property(6, String.class, "abort", false, "ABORT");
        public final static Property CacheStatus = new Property(7, int.class, "cacheStatus", false, "CACHE_STATUS");
        public final static Property MemorySize = new Property(8, long.class, "memorySize", false, "MEMORY_SIZE");
    }

    public NovelChapterCacheInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite still gives each row its implicit rowid. For example, inserting story "s" with
        // chapter "c" twice leaves one row, the later one. Rows where either id is NULL never
        // conflict, because SQLite treats NULLs in a UNIQUE column as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_CHAPTER_CACHE_INFO\" (" + //
                "\"STORY_ID\" TEXT," + // 0: story_id
                "\"CHAPTER_ID\" TEXT," + // 1: chapter_id
                "\"TITLE\" TEXT," + // 2: title
                "\"NUMBER\" TEXT," + // 3: number
                "\"URL\" TEXT," + // 4: url
                "\"CONTENT\" TEXT," + // 5: content
                "\"ABORT\" TEXT," + // 6: abort
                "\"CACHE_STATUS\" INTEGER NOT NULL ," + // 7: cacheStatus
                "\"MEMORY_SIZE\" INTEGER NOT NULL ," + // 8: memorySize
                "UNIQUE (\"STORY_ID\", \"CHAPTER_ID\") ON CONFLICT REPLACE);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelChapterCacheInfo entity) {
        stmt.clearBindings();
        // The array must list the seven TEXT columns in table order, because each entry is bound
        // at its index + 1: texts[0], the story id, goes to index 1 and texts[6], abort, to index
        // 7.
        String[] texts = {entity.getStory_id(), entity.getChapter_id(), entity.getTitle(), entity.getNumber(),
                entity.getUrl(), entity.getContent(), entity.getAbort()};
        for (int i = 0; i < texts.length; i++) {
            // Null entries stay unbound after clearBindings and are stored as NULL.
            if (texts[i] != null) {
                stmt.bindString(i + 1, texts[i]);
            }
        }
        // The two primitives follow at indices 8 and 9, one above their Property ordinals 7 and 8,
        // and are always bound.
        stmt.bindLong(8, entity.getCacheStatus());
        stmt.bindLong(9, entity.getMemorySize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelChapterCacheInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }

    @Override
    public NovelChapterCacheInfo readEntity(Cursor cursor, int offset) {
        NovelChapterCacheInfo entity = new NovelChapterCacheInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NovelChapterCacheInfo entity, int offset) {
        // Columns are read at offset + ordinal, so the same code works when this entity's columns
        // start further right in a cursor.
        entity.setStory_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAbort(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // These columns are NOT NULL, so getInt and getLong need no isNull check.
        entity.setCacheStatus(cursor.getInt(offset + 7));
        entity.setMemorySize(cursor.getLong(offset + 8));
    }

    @Override
    protected final Void updateKeyAfterInsert(NovelChapterCacheInfo entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(NovelChapterCacheInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(NovelChapterCacheInfo entity) {
        // This is false for every entity, since there is no key field to test.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
