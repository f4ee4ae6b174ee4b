/*
 * Stand-in for the Tencent GDT advert SDK (com.qq.e), which no registry serves. It delivers no
 * advert: every load reports an error on the main thread, and a reward video fails.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public AdData getBoundData() {
        return null;
    }

    public void render() {
    }

    public void destroy() {
    }
}
