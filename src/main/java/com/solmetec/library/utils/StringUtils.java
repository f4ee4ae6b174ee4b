package com.solmetec.library.utils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;

import com.solmetec.library.base.BaseApplication;

import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Empty, or nothing but white space.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * "true" in any case; callers that also take "1" check it themselves.
     */
    public static boolean isTrue(String str) {
        return "true".equalsIgnoreCase(str);
    }

    /**
     * Either text has something in it.
     */
    public static boolean hasContent(String first, String second) {
        return isNotEmpty(first) || isNotEmpty(second);
    }

    /**
     * Null becomes "", other text loses its surrounding white space.
     */
    public static String normalize(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Text for the screen: null becomes "", and the app's traditional-Chinese mode applies.
     */
    public static String toDisplayText(String str) {
        return convertToTraditional(normalize(str));
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * Simplified to traditional Chinese when the app runs in a traditional-Chinese locale
     * (Taiwan, Hong Kong, Macao); other text is returned as it is.
     */
    public static String convertToTraditional(String str) {
        Locale locale = BaseApplication.locale;
        if (isEmpty(str) || locale == null || !"zh".equals(locale.getLanguage())
                || !("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) || "MO".equals(locale.getCountry()))) {
            return str;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return str;
        }
        return Transliterator.getInstance("Hans-Hant").transliterate(str);
    }

    /**
     * The text cut to the first maxLines lines of a screen-wide line, with "..." at the cut.
     */
    public static String ellipsize(String str, TextPaint paint, int maxLines) {
        if (isEmpty(str)) {
            return "";
        }
        float lineWidth = DisplayUtils.screenWidth > 0 ? DisplayUtils.screenWidth : paint.measureText(str);
        CharSequence cut = TextUtils.ellipsize(str, paint, lineWidth * maxLines, TextUtils.TruncateAt.END);
        return cut.toString();
    }

    /**
     * The text cut to three lines.
     */
    public static String truncate(String str, TextPaint paint) {
        return ellipsize(str, paint, 3);
    }

    /**
     * This build is the main one, not a variant with its own help pages.
     */
    public static boolean isVariantBuild() {
        return false;
    }
}
