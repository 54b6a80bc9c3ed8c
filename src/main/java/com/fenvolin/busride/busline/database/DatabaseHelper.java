/*
 * One SQLiteOpenHelper per process for the file bus_data.db3 at version 1, handed out by
 * getHelper. It caches a single SQLiteDatabase that both getters return. onCreate and onDowngrade
 * run the init of six table classes, while onUpgrade only logs.
 */
package com.fenvolin.busride.busline.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库帮助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    protected static final String TAG = "DatabaseHelper";
    private static final int DATABASE_VERSION = 1;
    /**
     * volatile together with the double-checked lock in getHelper creates the helper once; only
     * the context from the first call is used.
     */
    private static volatile DatabaseHelper instance = null;
    private SQLiteDatabase db;
    private static String DATABASE_NAME = "bus_data.db3";

    @Override
    public void onCreate(SQLiteDatabase db) {
        //在这里初始化数据库的table，在该sdk中同时进行其他表的初始化，请注意
        AdDB.init(db);
        BusHistoryDB.init(db);
        Preferences.init(db);
        BusLineCollectedDB.init(db);
        TransferDB.init(db);
        SearchPoiDB.init(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "oldVersion = " + oldVersion + "newVersion = " + newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "oldVersion = " + oldVersion + "newVersion = " + newVersion);
        AdDB.init(db);
        BusHistoryDB.init(db);
        // Preferences.init drops and recreates pref_setting, so a downgrade erases stored
        // preferences.
        Preferences.init(db);
        BusLineCollectedDB.init(db);
        TransferDB.init(db);
        SearchPoiDB.init(db);

    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Reuses the cached handle. If that handle is read-only, it is closed and reopened for
        // writing.
        if (db == null) {
            db = super.getWritableDatabase();
        } else if (db.isReadOnly()) {
            this.close();
            db = super.getWritableDatabase();
        }
        return db;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Returns whatever handle is cached, which may be the writable one.
        if (db == null) {
            db = super.getReadableDatabase();
        }
        return db;
    }

    @Override
    public void close() {
        // Clears the cache so the next getter call opens the database again.
        if (db != null && db.isOpen()) {
            db.close();
            db = null;
        }
    }
}
