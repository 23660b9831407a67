/*
 * Stores user-activity events in the xm_app_act_log SQLite table and hands them back in insertion
 * order for batched upload. A single instance wraps the shared AppLogDbHelper. Every method opens
 * the database through the helper's reference count and releases it in finally, so calls from
 * different DAOs can overlap without closing each other's connection. A caller reads a batch with
 * queryLog(n) and, after sending it, removes the same oldest rows with deleteLog(n);
 * queryLogNumber tells how many rows are waiting. Failures are printed and swallowed, so callers
 * see an empty list or a zero count instead of an exception.
 */
package com.xm.xmlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xm.xmlog.bean.XMActivityBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @describe 数据库--行为统计操作
 */
public class AppActivityLogDao {

    /**
     * Public, so code outside the class can name the table.
     */
    public static final String TABLE = "xm_app_act_log";
    private static final String ITEM_ROW_ID = "id";
    private static final String ITEM_DATE = "date";
    private static final String ITEM_TIMESTAMP = "timestamp";
    private static final String ITEM_ACTENTRYID = "actentryid";//入口ID
    private static final String ITEM_ENTRYTYPE = "entrytype";//入口类型
    private static final String ITEM_ACTID = "actid";//模块id
    private static final String ITEM_SUBACTID = "subactid";//子模块id
    private static final String ITEM_MATERIALID = "materialid";//素材id
    private static final String ITEM_TYPE = "type";//行为类型

    /**
     * Executed by AppLogDbHelper.onCreate only when the database file is first created. Editing it
     * has no effect on devices that already have the table, because the helper's version stays 1
     * and onUpgrade does nothing.
     */
    public static final String CREATE_TABLE = "create table xm_app_act_log(id  integer primary key autoincrement not null,date text,timestamp integer," +
            "actentryid text,entrytype text,actid text,subactid text,materialid text," +
            "type text)";

    private static AppActivityLogDao mInstance;
    private AppLogDbHelper helper;
    /**
     * Used only inside the synchronized insetLog, so calls to this shared formatter never overlap
     * within this DAO; the pattern has two spaces between date and time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    private AppActivityLogDao(Context context) {
        helper = AppLogDbHelper.getInstance(context);
    }

    public static AppActivityLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppActivityLogDao.class) {
                if (mInstance == null) {
                    // The application context avoids holding an Activity for the life of the
                    // singleton.
                    mInstance = new AppActivityLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入桩数据
     *
     * @param bean
     */
    public synchronized void insetLog(XMActivityBean bean) {
        try {
            SQLiteDatabase db = helper.openDatabase();
            // Both date and timestamp come from the bean's own act time rather than the insert
            // time, so a delayed insert still records when the action happened.
            long nowTime = bean.getActTime();
            ContentValues values = new ContentValues();
            values.put(ITEM_DATE, sdf.format(new Date(nowTime)));
            values.put(ITEM_TIMESTAMP, nowTime);
            values.put(ITEM_ACTENTRYID, bean.getActentryid());
            values.put(ITEM_ENTRYTYPE, bean.getEntrytype());
            values.put(ITEM_ACTID, bean.getActid());
            values.put(ITEM_SUBACTID, bean.getSubactid());
            values.put(ITEM_MATERIALID, bean.getMaterialid());
            values.put(ITEM_TYPE, bean.getType());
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
        // Stays 0 if the query fails or the table is empty.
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
     * @return 日志列表
     */
    public List<XMActivityBean> queryLog(int dataSize) {
        List<XMActivityBean> logs = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            // Rows come back oldest first by autoincrement id. With 120 rows and dataSize 50, this
            // returns the 50 lowest ids.
            c = db.rawQuery("select * from " + TABLE + " order by " + ITEM_ROW_ID + " asc limit  ? ", new String[]{String.valueOf(dataSize)});
            while (c.moveToNext()) {
                XMActivityBean activityBean = new XMActivityBean.Builder().setActentryid(c.getString(c
                        .getColumnIndex(ITEM_ACTENTRYID))).setEntrytype(c.getString(c
                        .getColumnIndex(ITEM_ENTRYTYPE))).setActid(c.getString(c
                        .getColumnIndex(ITEM_ACTID))).setSubactid(c.getString(c
                        .getColumnIndex(ITEM_SUBACTID))).setMaterialid(c.getString(c
                        .getColumnIndex(ITEM_MATERIALID))).setType(c.getString(c
                        .getColumnIndex(ITEM_TYPE))).setActTime(c.getLong(c.getColumnIndex(ITEM_TIMESTAMP))).build();
                logs.add(activityBean);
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
            // Removes the same lowest-id rows that queryLog(dataSize) returned, while rows
            // inserted in between get higher ids and survive. A dataSize of 0 deletes nothing, and
            // a negative one removes every row because SQLite treats a negative LIMIT as no limit.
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
