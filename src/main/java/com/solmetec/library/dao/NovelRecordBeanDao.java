/*
 * Maps NovelRecordBean objects to the NOVEL_RECORD_BEAN table and back, keyed by the object id
 * string. createTable defines seventeen columns. The Property ordinals 0 to 16, the bind indices 1
 * to 17 and the cursor offsets in readEntity all follow that one column order, so adding or moving
 * a column means changing all four places. String fields are nullable TEXT, while page_id and the
 * three long times are NOT NULL INTEGER columns.
 */
package com.solmetec.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solmetec.library.greendao_bean.NovelRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_RECORD_BEAN".
 */
public class NovelRecordBeanDao extends AbstractDao<NovelRecordBean, String> {

    public static final String TABLENAME = "NOVEL_RECORD_BEAN";

    /**
     * Properties of entity NovelRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Object_id is the only Property flagged as primary key (fourth argument true); the first
         * argument is the column position that queries and the bind and read code rely on.
         */
        public final static Property Object_id = new Property(0, String.class, "object_id", true, "OBJECT_ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Cover_lateral = new Property(5, String.class, "cover_lateral", false, "COVER_LATERAL");
        public final static Property Chapter_id = new Property(6, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property ChapterTitle = new Property(7, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property Number = new Property(8, String.class, "number", false, "NUMBER");
        /**
         * The only int field; its type must match the getInt and bindLong calls below.
         */
        public final static Property Page_id = new Property(9, int.class, "page_id", false, "PAGE_ID");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property Finish = new Property(11, String.class, "finish", false, "FINISH");
        public final static Property LastChapterId = new Property(12, String.class, "lastChapterId", false, "LAST_CHAPTER_ID");
        public final static Property LastChapterTitle = new Property(13, String.class, "lastChapterTitle", false, "LAST_CHAPTER_TITLE");
        public final static Property LastChapterStartTime = new Property(14, long.class, "lastChapterStartTime", false, "LAST_CHAPTER_START_TIME");
        public final static Property ReadTime = new Property(15, long.class, "readTime", false, "READ_TIME");
        public final static Property Look_time = new Property(16, long.class, "look_time", false, "LOOK_TIME");
    }


    public NovelRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets a repeated call with true leave an existing table untouched, while
        // false makes the CREATE fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OBJECT_ID is TEXT PRIMARY KEY, so a plain insert of a second row with the same id is
        // rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_RECORD_BEAN\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY ," + // 0: object_id
                "\"UID\" TEXT," + // 1: uid
                "\"TYPE\" TEXT," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"COVER\" TEXT," + // 4: cover
                "\"COVER_LATERAL\" TEXT," + // 5: cover_lateral
                "\"CHAPTER_ID\" TEXT," + // 6: chapter_id
                "\"CHAPTER_TITLE\" TEXT," + // 7: chapterTitle
                "\"NUMBER\" TEXT," + // 8: number
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 9: page_id
                "\"STATUS\" TEXT," + // 10: status
                "\"FINISH\" TEXT," + // 11: finish
                "\"LAST_CHAPTER_ID\" TEXT," + // 12: lastChapterId
                "\"LAST_CHAPTER_TITLE\" TEXT," + // 13: lastChapterTitle
                "\"LAST_CHAPTER_START_TIME\" INTEGER NOT NULL ," + // 14: lastChapterStartTime
                "\"READ_TIME\" INTEGER NOT NULL ," + // 15: readTime
                "\"LOOK_TIME\" INTEGER NOT NULL );"); // 16: look_time
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelRecordBean entity) {
        // Cleared first so that a skipped null field is stored as NULL, instead of keeping a value
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();

        // Bind indices are 1-based, one above the Property ordinal: object_id, ordinal 0, goes to
        // index 1, and lastChapterTitle, ordinal 13, to index 14.
        String object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindString(1, object_id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String cover_lateral = entity.getCover_lateral();
        if (cover_lateral != null) {
            stmt.bindString(6, cover_lateral);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(8, chapterTitle);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(9, number);
        }
        // page_id is a primitive and is always bound; ordinal 9 gives index 10, and an unset value
        // stores 0.
        stmt.bindLong(10, entity.getPage_id());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }

        String finish = entity.getFinish();
        if (finish != null) {
            stmt.bindString(12, finish);
        }

        String lastChapterId = entity.getLastChapterId();
        if (lastChapterId != null) {
            stmt.bindString(13, lastChapterId);
        }

        String lastChapterTitle = entity.getLastChapterTitle();
        if (lastChapterTitle != null) {
            stmt.bindString(14, lastChapterTitle);
        }
        // The three long times take indices 15 to 17 and, like page_id, need no null check because
        // primitives can't be null.
        stmt.bindLong(15, entity.getLastChapterStartTime());
        stmt.bindLong(16, entity.getReadTime());
        stmt.bindLong(17, entity.getLook_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelRecordBean entity) {
        // Wraps the raw Android statement so both overloads share the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NovelRecordBean readEntity(Cursor cursor, int offset) {
        NovelRecordBean entity = new NovelRecordBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NovelRecordBean entity, int offset) {
        // String columns turn NULL into null; numeric columns are read directly, since NOT NULL
        // guarantees them a value.
        entity.setObject_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover_lateral(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapter_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // With offset 0 this reads column 9; with offset 17, as when this entity follows another
        // of seventeen columns, it reads column 26.
        entity.setPage_id(cursor.getInt(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFinish(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastChapterId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLastChapterTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastChapterStartTime(cursor.getLong(offset + 14));
        entity.setReadTime(cursor.getLong(offset + 15));
        entity.setLook_time(cursor.getLong(offset + 16));
    }

    @Override
    protected final String updateKeyAfterInsert(NovelRecordBean entity, long rowId) {
        // Returns the object id already set on the entity; the rowId SQLite assigned is not used
        // as the key.
        return entity.getObject_id();
    }

    @Override
    public String getKey(NovelRecordBean entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getObject_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NovelRecordBean entity) {
        // Unlike getKey, a null entity here throws NullPointerException; an entity with a null
        // object id counts as having no key.
        return entity.getObject_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on these entities.
        return true;
    }

}
