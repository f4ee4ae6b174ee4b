/*
 * Loads Baidu native feed adverts and turns the first one into a FeedAdItem for the listener;
 * reward videos are refused at once.
 */
package com.umeng.novel.pro;

import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.List;

/**
 * The Baidu advert provider: native feed adverts.
 */
public class BaiduAdSdk extends AdProvider {

    @Override
    public void loadFeedAd(String adId, int adsNum, int adPosition, View view, final AdEventListener eventListener) {
        new BaiduNative(BaseApplication.getInstance(), adId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                // An empty or missing list takes the failure path, so the listener sees the same
                // message as for a network error.
                if (ads == null || ads.isEmpty()) {
                    onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                    return;
                }
                // Only the first response is used; any others are dropped.
                NativeResponse response = ads.get(0);
                FeedAdItem item = new FeedAdItem();
                item.setTitle(response.getTitle());
                item.setDescription(response.getDesc());
                item.setImageUrl(response.getImageUrl());
                item.setBaiduAd(response);
                if (eventListener != null) {
                    eventListener.onAdLoaded(AdProviderFactory.AdPlatform.BAIDU, item);
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode code) {
                if (eventListener != null) {
                    // The Baidu error code is dropped; the listener always gets NO_AD_ERROR.
                    eventListener.onAdFailed(NO_AD_ERROR);
                }
            }
        }).makeRequest();
    }

    /**
     * The reader plays no Baidu reward videos.
     */
    @Override
    public void loadRewardVideo(ReadAdvert activeConfig, String adId, int requestCount, AdRewardCallback callback) {
        // The callback hears the failure before this method returns.
        if (callback != null) {
            callback.onAdFailed(NO_AD_ERROR);
        }
    }
}
