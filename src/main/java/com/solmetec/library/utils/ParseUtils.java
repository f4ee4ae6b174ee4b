/*
 * Converts strings to numbers, returning the given default instead of throwing for null, empty or
 * unparsable input.
 */
package com.solmetec.library.utils;

import android.text.TextUtils;

public final class ParseUtils {
    public static long parseLong(String value, final long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        long result;
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException ignored) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Divides the parsed long by 1000 and narrows it to int, so "90500" gives 90. Non-empty text
     * that is not numeric gives 0 rather than defaultValue, because parseLong already returned its
     * own default of 0.
     */
    public static int parseSecondsToInt(String value, final int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        int result;
        try {
            result = Long.valueOf(parseLong(value, 0) / 1000).intValue();
        } catch (NumberFormatException ignored) {
            result = defaultValue;
        }
        return result;
    }

    public static int parseInt(String value, final int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        int result;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Float.parseFloat also accepts forms such as "1e3" and "NaN", so these return parsed values,
     * not the default.
     */
    public static float parseFloat(String value, final float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        float result;
        try {
            result = Float.parseFloat(value);
        } catch (NumberFormatException ignored) {
            result = defaultValue;
        }
        return result;
    }
}
