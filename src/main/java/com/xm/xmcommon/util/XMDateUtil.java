/*
 * Time helpers: a same-day check in the default zone and that zone's raw offset as whole hours in
 * text.
 */
package com.xm.xmcommon.util;

import android.text.format.Time;

import java.util.TimeZone;

public class XMDateUtil {

    public static boolean isToday(long time) {
        Time now = new Time();
        now.setToNow();
        Time t = new Time();
        t.set(time);
        return t.year == now.year && t.month == now.month && t.monthDay == now.monthDay;
    }

    /**
     * 获取时区
     *
     * @return
     */
    public static String getCurrentTimeZone() {
        int offSet = TimeZone.getDefault().getRawOffset();
        // Integer division truncates, so a +5:30 zone gives 19800000 / 3600000 = 5, returned as
        // "5".
        int hour = offSet / (60 * 60 * 1000);
        return hour + "";
    }
}
