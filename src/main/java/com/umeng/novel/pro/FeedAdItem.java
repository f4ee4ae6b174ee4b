package com.umeng.novel.pro;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One loaded feed advert, whatever network served it: its texts, image, the network's own advert
 * object, and the view the network renders it into when it does.
 */
public class FeedAdItem {
    private String title;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private String key;
    /**
     * 4 = the advert downloads an app.
     */
    private int interactionType;
    private View adView;
    private View closeView;
    private NativeResponse baiduAd;
    private TTNativeAd toutiaoAd;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The advert's text line.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The image url of the advert.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public View getCloseView() {
        return closeView;
    }

    public NativeResponse getBaiduAd() {
        return baiduAd;
    }

    public void setBaiduAd(NativeResponse baiduAd) {
        this.baiduAd = baiduAd;
    }

    public TTNativeAd getToutiaoAd() {
        return toutiaoAd;
    }

    public void setToutiaoAd(TTNativeAd toutiaoAd) {
        this.toutiaoAd = toutiaoAd;
    }

    /**
     * Tencent's unified advert was bound; its title identifies the item.
     */
    public void onGdtBound(NativeUnifiedADData data) {
        this.key = data.getTitle();
    }

    /**
     * The icon shown with the advert, which opens it when tapped.
     */
    public void onAdClick(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
