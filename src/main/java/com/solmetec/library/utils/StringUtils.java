package com.solmetec.library.utils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;

import com.solmetec.library.base.BaseApplication;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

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

    /**
     * maskString needs a non-null source and a frontLength of zero or more.
     */
    public static String maskString(int frontLength, int endLength, String source, String maskStr) {
        // For example, (3, 4, "12345678901", "*") gives a mask size of 4 and returns
        // "123****8901". If there is nothing left to mask, the source comes back unchanged.
        int maskSize = (source.length() - frontLength) - endLength;
        if (maskSize <= 0) {
            return source;
        }
        String front = source.substring(0, frontLength);
        String end = source.substring(frontLength + maskSize);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maskSize; i++) {
            sb.append(maskStr);
        }
        return front + sb.toString() + end;
    }

    /**
     * The input is first normalised by BigDecimal, so null or any text around the number returns
     * false. A canonical form with an exponent also fails the pattern, for example "1E3" becomes
     * "1E+3".
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
        try {
            str = new BigDecimal(str).toString();
        } catch (Exception e) {
            return false;
        }
        return pattern.matcher(str).matches();
    }

    /**
     * For example, (3, "abcdef", "*", true) gives "abc***def", and with false it gives "abc***".
     * One separator is added for each character after position.
     */
    public static String insertSeparator(int position, String source, String separator, boolean isEncrypt) {
        if (source == null || source.length() == 0) {
            return "";
        }
        if (source.length() - position <= 0) {
            return source;
        }
        String front = source.substring(0, position);
        String end = source.substring(position);
        if (end == null || end.length() == 0) {
            end = "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < end.length(); i++) {
            sb.append(separator);
        }
        if (isEncrypt) {
            return front + sb.toString() + end;
        }
        return front + sb.toString();
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe. It uses
     * the device's default time zone and locale.
     */
    public static String formatTime(long time, String pattern) {
        Date date = new Date(time);
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * A space becomes U+3000 and characters 33..126 are shifted by 65248, so 'A' (65) becomes
     * 65313. Everything else is kept as it is.
     */
    public static String toFullWidth(String content) {
        char[] contents = content.toCharArray();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == 32) {
                contents[i] = 12288;
            } else if (contents[i] > ' ' && contents[i] < 127) {
                contents[i] = (char) (contents[i] + 65248);
            }
        }
        return new String(contents);
    }
}
