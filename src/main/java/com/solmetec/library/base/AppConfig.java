package com.solmetec.library.base;

import android.os.Build;

/**
 * These are process-wide mutable globals that hold their defaults until assigned. countryCode
 * starts at 86, and the screen sizes start at 0.
 */
public class AppConfig {
    public static String appChannel = null;
    public static int countryCode = 86;
    /**
     * Sent as the country_code of a register-code request (BindPhoneActivity).
     */
    public static int registerCodeType = 86;
    public static String deviceId = "";
    /**
     * Build.MODEL is read once, when the class is initialised.
     */
    public static final String deviceModel = Build.MODEL;
    public static String imei = null;
    public static String networkType = "0";
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static String userId = "";
    public static String versionName = null;
    public static int versionCode = 0;
    /**
     * The one address of the app's servers: the API, and the advert, record, upload and
     * verify pages under it. Tests and the start command point it at the local server.
     */
    public static String serverUrl = "https://api.novel-feedback.example/";
    /**
     * The web site of the help articles and the agreement pages (help/<id>), which open in
     * WebViewActivity. Tests and the start command point it at the local server.
     */
    public static String helpUrl = "https://m.novel.example/";
}
