package com.solmetec.library.utils;

/**
 * Date helpers.
 */
public class DateUtils {

    /**
     * A server time in seconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long seconds) {
        return StringUtils.formatTime(seconds * 1000L, "yyyy-MM-dd HH:mm");
    }
}
