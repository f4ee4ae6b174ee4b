package com.umeng.novel.pro;

import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.LogUtils;

/**
 * Plays a reward video of an ad slot for a task. The slot's controller (AdPoolManager) picks the
 * advert; the SDK of its advertiser plays the video. The callback hears of the reward (the task
 * type) once the video was watched to its end and closed, or why there is none.
 */
public class RewardVideoTask {
    private final AdTaskType taskType;
    private final Callback<Object> callback;
    private boolean watched;

    public RewardVideoTask(AdTaskType taskType, Callback<Object> callback) {
        this.taskType = taskType;
        this.callback = callback;
    }

    public void start(int slot) {
        AdController controller = AdPoolManager.getController(slot);
        ReadAdvert advert = controller == null ? null : controller.nextAdvert();
        LogUtils.log("RewardVideoTask", taskType + " slot " + slot + " advert " + (advert == null ? null : advert.getTitle()));
        if (advert == null) {
            callback.onFailure(AdProvider.NO_AD_ERROR);
            return;
        }
        AdProviderFactory.AdPlatform platform = AdvertiserIds.BYTEDANCE.equals(advert.getAdvertiser()) ? AdProviderFactory.AdPlatform.BYTEDANCE
                : AdvertiserIds.BAIDU.equals(advert.getAdvertiser()) ? AdProviderFactory.AdPlatform.BAIDU : AdProviderFactory.AdPlatform.TENCENT;
        AdProviderFactory.create(platform).loadRewardVideo(advert, advert.getLink(), 1, new AdRewardCallback() {
            @Override
            public void onVideoCached() {
            }

            @Override
            public void onAdShow(AdProviderFactory.AdPlatform platform) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onVideoComplete() {
                watched = true;
            }

            @Override
            public void onAdClose(float rewardAmount) {
                if (watched) {
                    callback.onSuccess(taskType);
                } else {
                    callback.onFailure("视频未看完，没有奖励");
                }
            }

            @Override
            public void onAdFailed(String message) {
                callback.onFailure(message);
            }
        });
    }
}
