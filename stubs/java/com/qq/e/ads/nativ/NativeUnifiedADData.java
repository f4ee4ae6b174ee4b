/*
 * Stand-in for the Tencent GDT advert SDK (com.qq.e), which no registry serves. It delivers no
 * advert: every load reports an error on the main thread, and a reward video fails.
 */
package com.qq.e.ads.nativ;

import java.util.List;

public interface NativeUnifiedADData {
    int getAdPatternType();

    List<String> getImgList();

    String getImgUrl();

    String getIconUrl();

    String getTitle();

    String getDesc();

    void setNativeAdEventListener(NativeADEventListener listener);
}
