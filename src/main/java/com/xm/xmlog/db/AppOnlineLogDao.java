/*
 * Keeps app online-duration records as JSON strings in the xm_app_online_log table until they are
 * uploaded. insetLog stamps each row with the current time, and queryLog returns every stored
 * content string in insertion order. deleteLog drops the oldest rows, so a caller can read all,
 * send them and then delete as many as it sent. All access runs through the shared
 * AppLogDbHelper's reference-counted open and close, and errors are printed rather than thrown.
 */
package com.xm.xmlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

/**
 * @describe SqLite数据库表操作：应用在线时长
 */
public class AppOnlineLogDao {

    private static final String TABLE = "xm_app_online_log";
    private static final String ITEM_ROW_ID = "id";
    private static final String ITEM_CONTENT = "content";
    private static final String ITEM_DATE = "date";
    private static final String ITEM_TIMESTAMP = "timestamp";

    public static final String CREATE_TABLE = "create table " + TABLE + "(id  integer primary key autoincrement not null," +
            "date text," +
            "timestamp integer," +
            "content text)";

    private static AppOnlineLogDao mInstance;
    private AppLogDbHelper helper;
    /**
     * Called only inside the synchronized insetLog, so formatting in this DAO never overlaps.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    private AppOnlineLogDao(Context context) {
        helper = AppLogDbHelper.getInstance(context);
    }

    public static AppOnlineLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppOnlineLogDao.class) {
                if (mInstance == null) {
                    mInstance = new AppOnlineLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入桩数据
     *
     * @param param json参数
     */
    public synchronized void insetLog(String param) {
        try {
            SQLiteDatabase db = helper.openDatabase();
            // Unlike the activity log, rows are stamped with the insert time, not with a time
            // carried by the payload.
            long nowTime = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(ITEM_DATE, sdf.format(new Date(nowTime)));
            values.put(ITEM_TIMESTAMP, nowTime);
            values.put(ITEM_CONTENT, param);
            db.insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    /**
     * 查询全部日志
     *
     * @return 日志数组
     */
    public JSONArray queryLog() {
        JSONArray logs = new JSONArray();
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            // There is no limit here: every row is loaded into memory at once, ordered by id so
            // the array matches insertion order.
            c = db.rawQuery("select " + ITEM_CONTENT + " from " + TABLE + " order by " + ITEM_ROW_ID, null);
            while (c.moveToNext()) {
                logs.put(c.getString(c
                        .getColumnIndex(ITEM_CONTENT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (helper != null) {
                helper.closeDatabase();
            }
        }

        // Empty if the table is empty or the query fails.
        return logs;
    }

    /**
     * 删除对应数量的排前面的日志
     *
     * @param dataSize 删除总量
     */
    public synchronized void deleteLog(int dataSize) {
        try {
            SQLiteDatabase db = helper.openDatabase();
            // Pairs with queryLog. After reading 3 rows, deleteLog(3) removes those 3 because they
            // hold the lowest ids, while rows added in between keep higher ids and stay.
            db.execSQL("delete from " + TABLE + " where " + ITEM_ROW_ID + " in (select " + ITEM_ROW_ID + " from " + TABLE + " order by " + ITEM_ROW_ID + " asc limit " + dataSize + ")");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

}
