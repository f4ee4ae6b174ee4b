/*
 * Opens the app's greenDAO database once per process and hands out a new session on each getDao
 * call. getDao calls getReadableDatabase before getWritableDatabase so that the overridden reader
 * runs first and sets the SQLite temp store directory. It then wraps the writable database in a
 * DaoMaster kept in a static field.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.dao.DaoMaster;
import com.solmetec.library.dao.DaoSession;

import java.io.File;

public final class DatabaseHelper {
    private static DaoMaster dao;

    public static DaoSession getDao() {
        if (dao == null) {
            DbOpenHelper helper = new DbOpenHelper(BaseApplication.getInstance(), "xsh-db");
            helper.getReadableDatabase();
            SQLiteDatabase db = helper.getWritableDatabase();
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
        public void onCreate(Database database) {
            super.onCreate(database);
        }

        @Override
        public SQLiteDatabase getReadableDatabase() {
            if (!tempDirSet) {
                // set the SQLite temp store directory once, to databases/main in the app's own data directory
                File tempDir = BaseApplication.getInstance().getDatabasePath("main");
                tempDir.mkdirs();
                super.getReadableDatabase().execSQL("PRAGMA temp_store_directory = '" + tempDir.getPath() + "'");
                tempDirSet = true;
            }
            return super.getReadableDatabase();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }

        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {

        }
    }
}
