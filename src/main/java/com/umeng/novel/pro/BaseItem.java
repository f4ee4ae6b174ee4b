package com.umeng.novel.pro;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.List;

/**
 * The ByteDance (穿山甲) advert provider. Its last loaded native advert is the one that a page
 * registers its views with, so that taps on them count as advert clicks.
 */
public class BaseItem extends AdProvider {
    private TTNativeAd nativeAd;

    /**
     * ByteDance takes the wanted image size (width, height) in place of a count and position.
     */
    @Override
    public void loadFeedAd(String adId, int adsNum, int adPosition, View view, final AdEventListener eventListener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setImageAcceptedSize(adsNum, adPosition).build();
        TTAdSdk.getAdManager().createAdNative(BaseApplication.getInstance()).loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                if (eventListener != null) {
                    eventListener.onAdFailed(message);
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onError(0, NO_AD_ERROR);
                    return;
                }
                nativeAd = ads.get(0);
                FeedAdItem item = new FeedAdItem();
                item.setTitle(nativeAd.getTitle());
                item.setDescription(nativeAd.getDescription());
                item.setImageUrl(nativeAd.getImageUrl());
                item.setInteractionType(nativeAd.getInteractionType());
                item.setToutiaoAd(nativeAd);
                if (eventListener != null) {
                    eventListener.onAdLoaded(AdProviderFactory.AdPlatform.BYTEDANCE, item);
                }
            }
        });
    }

    /**
     * The reader plays no ByteDance reward videos.
     */
    @Override
    public void loadRewardVideo(ReadAdvert activeConfig, String adId, int requestCount, AdRewardCallback callback) {
        if (callback != null) {
            callback.onAdFailed(NO_AD_ERROR);
        }
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, String adId) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(container, clickViews, creativeViews);
        }
    }
}
