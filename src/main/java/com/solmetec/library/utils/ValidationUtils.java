package com.solmetec.library.utils;

import android.text.TextUtils;

/**
 * Format checks for the account forms: a mainland mobile number and a password.
 */
public class ValidationUtils {

    /**
     * A phone number is valid when it is 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    /**
     * A password is valid when it has 6 to 16 characters.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }
}
