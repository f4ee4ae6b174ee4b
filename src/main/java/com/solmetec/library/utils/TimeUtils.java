package com.solmetec.library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * getChinaDateFormat returns a new formatter that the caller owns.
 */
public final class TimeUtils {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static SimpleDateFormat getChinaDateFormat(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        // This is a fixed +08:00 offset with no daylight saving, whatever the device time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return dateFormat;
    }

    /**
     * Whether two times in milliseconds fall on the same calendar day (device time zone).
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A time left, in seconds, as "2天03:04:05", or "03:04:05" under a day; 0 or less is "00:00:00".
     */
    public static String formatCountdown(long seconds) {
        long left = Math.max(0, seconds);
        long days = left / 86400;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", left % 86400 / 3600, left % 3600 / 60, left % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
