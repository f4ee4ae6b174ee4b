package com.solmetec.library.utils;

import java.text.SimpleDateFormat;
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
}
