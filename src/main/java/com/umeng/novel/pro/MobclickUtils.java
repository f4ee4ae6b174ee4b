/*
 * Logs an event name and reports it to Umeng's analytics agent against the application instance,
 * with no extra parameters.
 */
package com.umeng.novel.pro;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.BaseApplication;

/**
 * Umeng-MobclickUtils
 */
public class MobclickUtils {

    /**
     * 友盟埋点,无参数
     */
    public static void logEvent(String event) {
        Log.i("UmengMobclickUtils", "友盟埋点无参数event =" + event);
        MobclickAgent.onEvent(BaseApplication.getInstance(), event);
    }
}
