/*
 * Stand-in for the ByteDance (穿山甲) advert SDK (com.bytedance.sdk.openadsdk), which no registry
 * serves. It delivers no advert: a request fails on the main thread.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
