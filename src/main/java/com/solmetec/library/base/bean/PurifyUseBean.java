package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * State of the user's "purify" (advert removal) benefit: whether it is in force and which advert
 * types it removes.
 */
@Keep
public class PurifyUseBean {
    private boolean available;
    private List<Integer> purify_ad_types;

    public boolean isAvailable() {
        return available;
    }

    public boolean isContainsPuirfyAdType(int adType) {
        return purify_ad_types != null && purify_ad_types.contains(adType);
    }
}
