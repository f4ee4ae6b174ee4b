/*
 * Stand-in for the ByteDance (穿山甲) advert SDK (com.bytedance.sdk.openadsdk), which no registry
 * serves. It delivers no advert: a request fails on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    TTAdNative() {
    }

    public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(20001, "没有广告");
            }
        });
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }
}
