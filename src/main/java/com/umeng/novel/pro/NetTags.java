/*
 * Static helpers for network request tags and per-request settings. A net tag packs an auth limit
 * and a cache time as "net-<auth>-<cache>", and parseNetTag reads them back. A thread-local slot
 * carries a timeout from setNetTimeout to the next takeNetTimeout on the same thread. Two
 * Cache-Control header values are built once when the class loads.
 */
package com.umeng.novel.pro;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

/**
 * 网络请求标记工具
 */
public class NetTags {

    public static final String cacheControl;
    public static final String defaultCacheControl;

    /**
     * 用于设置单个请求的超时时间
     */
    private static final ThreadLocal<Integer> threadValue = new ThreadLocal<Integer>();

    static {
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.maxAge(0, TimeUnit.SECONDS);
        builder.build().toString();

        buildNetTag(0, 300);

        builder = new CacheControl.Builder();
        builder.maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS);
        builder.build().toString();

        builder = new CacheControl.Builder();
        builder.maxAge(30 * 60, TimeUnit.SECONDS);
        builder.build().toString();

        builder = new CacheControl.Builder();
        builder.maxAge(60 * 60, TimeUnit.SECONDS);
        builder.build().toString();

        builder = new CacheControl.Builder();
        builder.maxAge(60, TimeUnit.SECONDS);
        // cacheControl holds the header text for a 60-second max age, "max-age=60".
        cacheControl = builder.build().toString();

        builder = new CacheControl.Builder();
        builder.maxAge(60 * 60 * 24, TimeUnit.SECONDS);
        builder.build().toString();

        builder = new CacheControl.Builder();
        builder.maxAge(1000000, TimeUnit.SECONDS);
        builder.build().toString();

        // defaultCacheControl holds FORCE_CACHE's header, only-if-cached with an unbounded
        // max-stale, so a response may come only from the cache.
        defaultCacheControl = CacheControl.FORCE_CACHE.toString();
    }

    public static void setNetTimeout(int timeout) {
        threadValue.set(timeout);
    }

    /**
     * Reads and clears the slot, so a timeout set once is taken once; with nothing set, 0 is
     * returned.
     */
    public static int takeNetTimeout() {
        Integer integer = threadValue.get();
        threadValue.remove();
        return integer == null ? 0 : integer;
    }

    public static String buildNetTag(int authLimit, int cacheTime) {
        return "net-" + authLimit + "-" + cacheTime;
    }

    /**
     * For "net-0-300" the dashes are found at 3 and 5, giving [0, 300]; a tag with fewer than two
     * dashes, or a part that does not parse, leaves -1 in that slot.
     */
    public static int[] parseNetTag(String tag) {
        int index = tag.indexOf("-", 1);
        int index2 = tag.indexOf("-", index + 1);
        int authTime = -1;
        int cacheRetainTime = -1;
        if (index != -1 && index2 != -1) {
            try {
                authTime = Integer.parseInt(tag.substring(index + 1, index2));
            } catch (NumberFormatException e) {
            }
            try {
                cacheRetainTime = Integer.parseInt(tag.substring(index2 + 1));
            } catch (NumberFormatException e) {
            }
        }
        return new int[] { authTime, cacheRetainTime };
    }
}
