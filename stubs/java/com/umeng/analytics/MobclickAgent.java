package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for UMeng's analytics SDK (the served jar's bytecode does not verify on a desktop JVM):
 * page sessions and events are counted here and sent nowhere.
 */
public class MobclickAgent {
    private static final Map<String, Integer> events = new HashMap<>();
    private static int resumedPages;

    public static void onResume(Context context) {
        resumedPages++;
    }

    public static void onPause(Context context) {
        resumedPages--;
    }

    public static void onEvent(Context context, String eventId) {
        Integer count = events.get(eventId);
        events.put(eventId, count == null ? 1 : count + 1);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        onEvent(context, eventId);
    }
}
