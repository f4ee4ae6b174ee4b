/*
 * Stand-in for the ByteDance (穿山甲) advert SDK (com.bytedance.sdk.openadsdk), which no registry
 * serves. It delivers no advert: a request fails on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {
    String getTitle();

    String getDescription();

    String getImageUrl();

    int getInteractionType();

    View getAdView();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews);
}
