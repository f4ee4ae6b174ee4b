package com.umeng.novel.pro;

/**
 * The answer to a feed advert request.
 */
public interface AdEventListener {
    void onAdLoaded(AdProviderFactory.AdPlatform platform, FeedAdItem feedAdItem);

    void onAdFailed(String message);

    /**
     * The user closed the advert.
     */
    void onAdClosed(int closeType);
}
