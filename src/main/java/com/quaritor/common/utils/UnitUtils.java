/*
 * Turns millisecond durations and byte counts into short display strings, and maps a content URI
 * to a file path through the _data column. minTransfer splits a duration into hours and rounded
 * seconds and hands the seconds to getTime for the mm:ss part. gtransfer climbs from B through KB
 * and MB to GB by checking the whole part of each rounded value.
 */
package com.quaritor.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Locale;

public class UnitUtils {
    /**
     * 时间转换
     * 分钟或小时
     */
    public static String minTransfer(long time) {
        // Under one second gives 00:00; 60 hours or more falls through to the empty string at the
        // end.
        if (time < 1000L) {
            return "00:00";
        } else if (time >= 1000L && time < 60 * 1000L) {//小于1分钟，即秒
            float f = (float) time * 1.0f / 1000.0f;
            // Rounds, so 59600 ms gives 60, which getTime shows as "01:00".
            int i = Math.round(f);
            // Single-digit seconds, e.g. 5400 ms rounds to 5 and gives 00:05.
            if (i < 10) {
                return "00:0" + i;
            } else {
                return getTime(i);
            }
        } else if (time >= 60 * 1000L && time < 60 * 60 * 1000L) {//小于1小时大于1分,返回分+秒
            // Rounded whole seconds go to getTime, e.g. 125400 ms gives 125 s, so 02:05.
            int i = Math.round((float) time * 1.0f / 1000.0f);
            return getTime(i);
        } else if (time >= 60 * 60 * 1000L && time < 60 * 60 * 60 * 1000L) {//60小时以内
            float f = (float) time * 1.0f / (60.0f * 60.0f * 1000.0f);
            int h = (int) Math.floor(f);
            // h is below 60 here, so h*60*60*1000 stays within int range.
            long s = time - h * 60 * 60 * 1000;//获取剩余毫秒数
            f = (float) s * 1.0f / 1000.0f; //转换为秒
            // e.g. 3725000 ms: h=1, 125000 ms left, 125 s, so the result is 01:02:05.
            int i = Math.round(f);
            String str = getTime(i);
            if (h < 10) {
                return "0" + h + ":" + str;
            } else {
                return "" + h + ":" + str;
            }
        }
        return "";
    }

    private static String getTime(int time) {
        // f counts minutes and is not capped at 59; each part below 10 gets a leading zero, e.g.
        // 65 gives 01:05.
        int f = time / 60;
        int s = time % 60;
        if (f < 10 && s < 10) {
            return "0" + f + ":" + "0" + s;
        } else if (f < 10) {
            return "0" + f + ":" + s;
        } else if (s < 10) {
            return f + ":" + "0" + s;
        } else {
            return f + ":" + s;
        }
    }

    /**
     * 字节数转大小单位
     */
    public static String gtransfer(long size) {
        // Below 1024 bytes the raw count is shown, e.g. 512B.
        if (size < 1024) {
            return size + "B";
        } else {
            /**先将字节转化为KB*/
            String tn = String.format(Locale.US, "%.2f", (float) size / 1024);
            // Locale.US keeps the decimal point a dot for the indexOf above. The whole part is
            // tested after rounding to two decimals, so 1048575 bytes, which formats as 1024.00,
            // moves on to MB and shows as 1.00MB.
            int trunc = Integer.parseInt(tn.substring(0, tn.indexOf(".")));
            if (trunc < 1024) {//不足1024小于1024则以KB为单位
                // e.g. 1536 bytes gives 1.50KB.
                return tn + "KB";
            } else {//大于1024则将KB转为MB
                String ft = String.format(Locale.US, "%.2f", (float) size / (1024 * 1024));
                trunc = Integer.parseInt(ft.substring(0, ft.indexOf(".")));
                if (trunc < 1024) { //不足1024小于1024则以MB为单位
                    return ft + "MB";
                } else {
                    // 1024*1024*1024 is 1073741824, which still fits in an int.
                    String ffr = String.format(Locale.US, "%.2f", (float) size / (1024 * 1024 * 1024));
                    return ffr + "GB";
                }
            }
        }
    }

    /**
     * Reads the legacy _data column; it can be null on newer storage, and an empty cursor gives
     * null.
     */
    public static String getFileFromContentUri(Uri contentUri, Context context) {
        if (contentUri == null) {
            return null;
        } else {
            String filePath = null;
            String[] filePathColumn = new String[]{"_data"};
            ContentResolver contentResolver = context.getContentResolver();
            // Null selection and sort ask for every row the URI matches; only the first row is
            // read.
            Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(0);
                }
                cursor.close();
                System.out.println(filePath + "？？？？");
            }
            return filePath;
        }
    }
}
