package com.solmetec.library.marqueeview;

import android.content.Context;

/**
 * Unit conversion for {@link MarqueeView}.
 */
public class MarqueeUtils {

    /**
     * Pixels to scale-independent pixels, rounded.
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
