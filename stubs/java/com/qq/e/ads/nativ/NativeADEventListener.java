/*
 * Stand-in for the Tencent GDT advert SDK (com.qq.e), which no registry serves. It delivers no
 * advert: every load reports an error on the main thread, and a reward video fails.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
