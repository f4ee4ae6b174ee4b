package com.solmetec.library.utils;

import java.util.Calendar;

/**
 * Date helpers.
 */
public class DateUtils {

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
     * A server time in seconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long seconds) {
        return StringUtils2.formatTime(seconds * 1000L, "yyyy-MM-dd HH:mm");
    }
}
