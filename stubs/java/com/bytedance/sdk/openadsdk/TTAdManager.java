/*
 * Stand-in for the ByteDance (穿山甲) advert SDK (com.bytedance.sdk.openadsdk), which no registry
 * serves. It delivers no advert: a request fails on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
