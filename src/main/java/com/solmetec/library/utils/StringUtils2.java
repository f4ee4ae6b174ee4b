package com.solmetec.library.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * maskString needs a non-null source and a frontLength of zero or more.
 */
public final class StringUtils2 {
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
