/*
 * Stand-in for the Tencent GDT advert SDK (com.qq.e), which no registry serves. It delivers no
 * advert: every load reports an error on the main thread, and a reward video fails.
 */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's one answer: no advert (5004), posted to the main thread.
 */
public final class NoAd {
    public static final int NO_AD = 5004;

    public static void report(final Receiver receiver) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                receiver.onNoAd(new AdError(NO_AD, "没有广告"));
            }
        });
    }

    public interface Receiver {
        void onNoAd(AdError error);
    }
}
