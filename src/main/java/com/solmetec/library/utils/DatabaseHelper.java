package com.solmetec.library.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.novel.pro.ay;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.dao.DaoMaster;
import com.solmetec.library.dao.DaoSession;

import java.io.File;

public final class DatabaseHelper {
    private static DaoMaster dao;

    /**
     * DaoMaster is created once, on first use, and then shared. Each call returns a new session
     * over the same database.
     */
    public static DaoSession getDao() {
        if (dao == null) {
            SQLiteDatabase db = new DbOpenHelper(BaseApplication.getInstance(), "xsh-db").getWritableDatabase();
            dao = new DaoMaster(db);
        }
        return dao.newSession();
    }

    private static class DbOpenHelper extends DaoMaster.OpenHelper {
        private static boolean tempDirSet;

        DbOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void a(ay database) {
            super.a(database);
        }

        @Override
        public SQLiteDatabase getReadableDatabase() {
            if (!tempDirSet) {
                // set the SQLite temp store directory once
                new File("/data/data/com.solmetec.mkz/databases/main").mkdir();
                super.getReadableDatabase().execSQL("PRAGMA temp_store_directory = '/data/data/com.cmp.pkg/databases/main'");
                tempDirSet = true;
            }
            return super.getReadableDatabase();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }

        /**
         * This overload is left empty, so it makes no schema changes.
         */
        @Override
        public void a(ay database, int oldVersion, int newVersion) {

        }
    }
}
