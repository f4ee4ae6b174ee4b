package com.umeng.novel.pro;

import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.LogUtils;

/**
 * Plays a reward video of an ad slot for a task; the callback hears of the reward, or why there is
 * none. The slot's controller (AdPoolManager) picks the advert; the video plays in an ad SDK.
 */
public class RewardVideoTask {
    private final AdTaskType taskType;
    private final Callback<Object> callback;

    public RewardVideoTask(AdTaskType taskType, Callback<Object> callback) {
        this.taskType = taskType;
        this.callback = callback;
    }

    public void start(int slot) {
        AdController controller = AdPoolManager.getController(slot);
        ReadAdvert advert = controller == null ? null : controller.nextAdvert();
        LogUtils.log("RewardVideoTask", taskType + " slot " + slot + " advert " + (advert == null ? null : advert.getTitle()));
        // No ad SDK's player is in the build (README), so even an advert of the slot plays no video.
        callback.onFailure("暂无广告");
    }
}
