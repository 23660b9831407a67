/*
 * Static helpers that format and parse dates with SimpleDateFormat and turn second or millisecond
 * counts into clock-style strings. Methods taking a DateFormatString pin the zone to GMT+8, while
 * fomat and getDateStr use the device's default zone. A new SimpleDateFormat is built on every
 * call, so no formatter instance is shared between threads.
 */
package com.quaritor.common.utils;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	public static final String DATE_FORMAT_MM_DD_LOCAL = "MM.dd";
	public static final String DATE_FORMAT_YYYY_MM = "yyyy-MM";
	public static final String DATE_FORMAT_HMS = "HH:mm:ss";
	public static final String WEB_FORMAT = "yyyy-MM-dd";
	public static final String CHINA_FORMAT = "yyyy年MM月dd日";
	public static final String SHORT_FORMAT = "yyyy/MM/dd";
	public static final String LONG_WEB_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String LONG_WEB_FORMAT_NO_SEC = "yyyy-MM-dd HH:mm";
	public static final String LONG_KEY_FORMAT = "yyyyMMdd/HHmmss";

	/**
	 * Lint limits arguments marked with this annotation to the listed constants; SOURCE retention
	 * means it has no effect at run time.
	 */
	@StringDef({
			DATE_FORMAT_MM_DD_LOCAL,
			DATE_FORMAT_YYYY_MM,
			DATE_FORMAT_HMS,
			WEB_FORMAT,
			CHINA_FORMAT,
			SHORT_FORMAT,
			LONG_WEB_FORMAT,
			LONG_WEB_FORMAT_NO_SEC,
			LONG_KEY_FORMAT,
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface DateFormatString {}

	/**
	 * 将time转换为日期,并按照dateFormat进行格式化
	 */
	public static String timeToDate(long time, @DateFormatString String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		// Fixes the zone at GMT+8, so the same millisecond time prints the same text on every
		// device.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return sdf.format(new Date(time));
	}
	public static String fomat(long time) {
		// No zone is set here, so the day follows the device's default zone and can differ from
		// timeToDate(time, WEB_FORMAT) around midnight.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(time));
	}
	/**
	 * 将时间戳转换为日期,并按照dateFormat进行格式化
	 */
	public static String timeStampToDate(long timeStamp, @DateFormatString String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// timeStamp is in seconds; multiplying by 1000 gives the milliseconds Date expects, e.g.
		// 90 becomes 90000.
		return sdf.format(new Date(timeStamp * 1000));
	}

	/**
	 * 将日期转换为特定格式的字符串
	 */
	public static String dateToString(Date date, @DateFormatString String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return sdf.format(date);
	}

	public static Date dateStringToDate(String yyyyMMdd, @DateFormatString String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date date;
		try {
			// The format argument, not the parameter name, decides what input parses;
			// DateFormat.parse reads from the start and may leave trailing text unread.
			date = sdf.parse(yyyyMMdd);
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure the current time is returned instead of null, so callers always
			// receive a Date.
			return new Date();
		}
		return date;
	}

	/**
	 * 将一种格式的日期字符串转换为另一种格式日期字符串
	 */
	public static String dateToNewDateStr(String time,
	                                      @DateFormatString String oldDateFormat, @DateFormatString String newDateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(oldDateFormat);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// Stays empty when the input does not match oldDateFormat.
		String result = "";
		try {
			Date date = sdf.parse(time);
			// Parsing and formatting both use GMT+8, so the zone cancels out and only the layout
			// changes, e.g. WEB_FORMAT to SHORT_FORMAT turns the dashes into slashes.
			result = dateToString(date, newDateFormat);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String seconds2MinutesString(long second) {
		long minute, use_second;

		// Minutes are not capped at 60: 125 gives 02:05 and 3725 gives 62:05.
		minute = second / 60;
		use_second = second % 60;

		StringBuffer time_str = new StringBuffer();
		if (minute < 10)
			time_str.append("0");
		time_str.append(minute);
		time_str.append(":");
		if (use_second < 10)
			time_str.append("0");
		time_str.append(use_second);
		return time_str.toString();
	}

	public static long differ(Date startdate, Date enddate) {
		// Each instant is cut to whole days since the epoch on UTC day boundaries before
		// subtracting, so two instants an hour apart across UTC midnight differ by 1, while 23
		// hours inside one UTC day differ by 0.
		return enddate.getTime() / (1000 * 60 * 60 * 24) - startdate.getTime() / (1000 * 60 * 60 * 24);
	}

	public static String convertSecondsToTime(long seconds) {
		// Zero and negative counts give 00:00.
		if (seconds < 1) {
			return "00:00";
		}
		int iSeconds = (int) seconds;
		// “时:分:秒”的格式

		String secondStr = "";
		int minutes = iSeconds / 60;
		// 形成倒计时的时间格式
		if (minutes < 60) {
			// Below one hour only minutes and seconds show, e.g. 125 gives 02:05.
			int second = iSeconds % 60;
			secondStr = unitFormat(minutes) + ":" + unitFormat(second);
		} else {
			int h = minutes / 60;
			// At 100 hours, that is 360000 seconds, or more, the result is clamped to 99:59:59.
			if (h > 99) {
				return "99:59:59";
			}
			int m = minutes % 60;
			// Seconds left after whole hours and minutes: 3725 gives h=1, m=2 and second 5, so
			// 01:02:05.
			int second = (int) (seconds - h * 3600 - m * 60);
			secondStr = unitFormat(h) + ":" + unitFormat(m) + ":" + unitFormat(second);
		}
		return secondStr;
	}

	private static String unitFormat(int i) {
		String retStr = null;
		// Pads 0 to 9 to two digits; other values, negatives included, print unchanged.
		if (i >= 0 && i < 10) {
			retStr = "0" + Integer.toString(i);
		} else {
			retStr = "" + i;
		}
		return retStr;
	}

	public static String getDateStr(long ttime) {
		// hh is the 12-hour clock, but the time part is cut off below, so it never reaches the
		// result.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date date = new Date(ttime);
		String time = format.format(date);
		// Keeps two characters past the last '-', which is the day, so only the yyyy-MM-dd part
		// remains; no zone is set, so the device default applies.
		time = time.substring(0, time.lastIndexOf("-") + 3);
		return time;
	}

	public static String formatDuration(long duration) {
		// duration is in milliseconds; non-positive values and values of a full day or more give
		// 00:00.
		if (duration <= 0 || duration >= 24 * 60 * 60 * 1000) {
			return "00:00";
		} else {
			long second = (duration / 1000) % 60;
			long minute = (duration / 1000 / 60) % 60;
			long hour = (duration / 1000 / 60 / 60);
			StringBuilder stringBuilder = new StringBuilder();
			// The Formatter appends into stringBuilder, so toString returns the formatted text;
			// the default locale decides how the digits are written.
			Formatter timeFormatter = new Formatter(stringBuilder, Locale.getDefault());

			// Hours show unpadded and only when nonzero: 3725000 gives 1:02:05, 125000 gives
			// 02:05.
			if (hour > 0) {
				return timeFormatter.format("%d:%02d:%02d", hour, minute, second).toString();
			} else {
				return timeFormatter.format("%02d:%02d", minute, second).toString();
			}
		}
	}

}
