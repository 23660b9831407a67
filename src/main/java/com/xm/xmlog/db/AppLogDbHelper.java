/*
 * Owns the single SQLite database file shared by the three log DAOs, and counts open and close
 * calls so the connection closes only when the last user releases it. Each DAO must pair every
 * openDatabase with one closeDatabase, or the database stays open or closes under another caller.
 * First creation runs the three DAOs' CREATE_TABLE statements.
 */
package com.xm.xmlog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @describe 数据库--建表语句
 */
public class AppLogDbHelper extends SQLiteOpenHelper {
    private static final String DEFAULT_DB_NAME = "xm_basic_log.db";
    private static AppLogDbHelper mInstance;
    private static final int VERSION = 1;
    private SQLiteDatabase mDatabase;
    /**
     * Number of openDatabase calls not yet matched by a closeDatabase.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private AppLogDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private AppLogDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    private AppLogDbHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    private AppLogDbHelper(Context context) {
        this(context, DEFAULT_DB_NAME);
    }

    public static AppLogDbHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppLogDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new AppLogDbHelper(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the call that raises the count from 0 to 1 opens the database; later callers reuse
        // the same object.
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Closing only at 0 means two overlapping DAO calls keep one connection open until both
        // finish.
        if (mOpenCounter.decrementAndGet() == 0 && mDatabase != null) {
            mDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(AppOnlineLogDao.CREATE_TABLE);
        sqLiteDatabase.execSQL(PageOnlineLogDao.CREATE_TABLE);
        sqLiteDatabase.execSQL(AppActivityLogDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
