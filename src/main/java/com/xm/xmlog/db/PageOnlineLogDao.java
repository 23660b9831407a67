/*
 * Buffers page online-duration records in the xm_page_online_log table of the shared log database,
 * storing each as a JSON string with its insert time. Unlike the app online DAO, it supports
 * batched upload. queryLogNumber reports how many rows are waiting, queryLog(n) returns the n
 * oldest content strings, and deleteLog(n) then removes those same oldest rows. Each method opens
 * and closes the database through AppLogDbHelper's reference count in a finally block, and
 * exceptions are printed and swallowed.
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
 * @describe 实现数据库表操作：页面在线时长
 */

public class PageOnlineLogDao {

    private static final String TABLE = "xm_page_online_log";
    private static final String ITEM_ROW_ID = "id";
    private static final String ITEM_CONTENT = "content";
    private static final String ITEM_DATE = "date";
    private static final String ITEM_TIMESTAMP = "timestamp";

    public static final String CREATE_TABLE = "create table " + TABLE + "(id  integer primary key autoincrement not null," +
            "date text," +
            "timestamp integer," +
            "content text)";

    private static PageOnlineLogDao mInstance;
    private AppLogDbHelper helper;
    /**
     * Used only within the synchronized insetLog; the pattern has two spaces between date and
     * time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    private PageOnlineLogDao(Context context) {
        helper = AppLogDbHelper.getInstance(context);
    }

    public static PageOnlineLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PageOnlineLogDao.class) {
                if (mInstance == null) {
                    mInstance = new PageOnlineLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入桩数据
     *
     * @param param 上传参数
     */
    public synchronized void insetLog(String param) {
        try {
            SQLiteDatabase db = helper.openDatabase();
            // The current time becomes both the formatted date and the numeric timestamp, so the
            // two columns always agree for a row.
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
     * 返回日志总数
     *
     * @return 总条数
     */
    public int queryLogNumber() {
        // Returned as 0 both for an empty table and for a failed query, so callers cannot tell the
        // two apart.
        int count = 0;
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            c = db.rawQuery("select count(*) from " + TABLE, null);
            if (c.moveToFirst()) {
                count = c.getInt(0);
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

        return count;
    }

    /**
     * 根据具体的上传上限，查询对应数量的排前面的日志
     *
     * @param dataSize 需要获取的日志条数
     * @return 日志数组
     */
    public JSONArray queryLog(int dataSize) {
        JSONArray logs = new JSONArray();
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            // The limit is bound as a parameter. With 30 rows and dataSize 20, the array holds the
            // 20 lowest-id contents, leaving 10 for a later batch.
            c = db.rawQuery("select " + ITEM_CONTENT + " from " + TABLE + " order by " + ITEM_ROW_ID + " asc limit  ? ", new String[]{String.valueOf(dataSize)});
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

        // Holds fewer than dataSize entries when fewer rows exist, and is empty on error.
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
            // Targets the same oldest rows that queryLog(dataSize) just read, so calling it with
            // the count queryLog returned drops exactly that batch while newer rows survive. A
            // negative dataSize deletes all rows, because SQLite reads a negative LIMIT as
            // unbounded.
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
