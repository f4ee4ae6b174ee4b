/*
 * Reports advert SDK activity to Umeng analytics as one of two events: ad_sdk_stat for a request,
 * load or exposure, and ad_sdk_error for a failure, each with its fields as a string map.
 */
package com.umeng.novel.pro;

import com.solmetec.library.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts advert SDK requests, loads, exposures and errors as analytics events.
 */
public class AdStatTracker {

    /**
     * status: "0" requested, "1" loaded (count = adverts received), "2" exposed; channel "1" for
     * comic pages, "0" otherwise.
     */
    public static void trackEvent(String platform, String adId, String adType, String status, String count, String channel) {
        Map<String, String> map = new HashMap<>();
        map.put("platform", platform);
        map.put("ad_id", adId);
        map.put("ad_type", adType);
        map.put("status", status);
        map.put("count", count);
        map.put("channel", channel);
        // The application instance is the event's context, so callers need no Context of their
        // own.
        MobclickAgent.onEvent(BaseApplication.getInstance(), "ad_sdk_stat", map);
    }

    public static void trackError(String message, String code, AdProvider.ChannelType channelType) {
        Map<String, String> map = new HashMap<>();
        map.put("message", message);
        map.put("code", code);
        // Only COMIC maps to "1"; NOVEL gives "0", matching the channel codes that trackEvent
        // takes.
        map.put("channel", channelType == AdProvider.ChannelType.COMIC ? "1" : "0");
        MobclickAgent.onEvent(BaseApplication.getInstance(), "ad_sdk_error", map);
    }
}
