/*
 * Reads advertising-ID information from AdIdClient for a context: one method reports whether the
 * user has limited ad tracking, the other returns the advertising ID.
 */
package com.umeng.novel.pro;

import android.content.Context;

/**
 * 获取广告ID相关信息
 */
public class DeviceIdUtils {

    /**
     * 是否限制了广告跟踪
     */
    public static boolean isTrackingLimited(Context context) {
        boolean isLmtEnabled = AdIdClient.getInfo(context)
                .isLimitAdTrackingEnabled();
        return isLmtEnabled;

    }

    /**
     * 获取广告ID
     */
    public static String getAdvertisingId(Context context) {
        return AdIdClient.getInfo(context)
        .getId();
    }
}
