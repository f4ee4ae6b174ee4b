package com.umeng.novel.pro;

/**
 * The course of a reward video: cached, shown, clicked, watched to the end, closed, or failed.
 */
public interface AdRewardCallback {
    void onVideoCached();

    void onAdShow(AdProviderFactory.AdPlatform platform);

    void onAdClick();

    void onVideoComplete();

    void onAdClose(float rewardAmount);

    void onAdFailed(String message);
}
