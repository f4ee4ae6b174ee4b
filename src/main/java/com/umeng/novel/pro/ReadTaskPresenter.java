package com.umeng.novel.pro;

import com.solmetec.library.base.bean.ChapterUnlockResult;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

/**
 * The "watch an advert to unlock chapters" task of the reader. The adverts come from the reading
 * video slot (4); the video plays in the advert SDK's own screen, so a reward is claimed from the
 * server once the reader is back in front.
 */
public class ReadTaskPresenter {
    private static final int VIDEO_SLOT = 4;

    private final ReadTaskView view;
    private final ReadTaskModel model;
    private final AdTaskType taskType;
    private boolean paused;
    private String rewardedTask;
    private NovelChapter rewardedChapter;

    public ReadTaskPresenter(ReadTaskView view, ReadTaskModel model, AdTaskType taskType) {
        this.view = view;
        this.model = model;
        this.taskType = taskType;
    }

    /**
     * Loads the slot's adverts; with onlyIfMissing, not when some are kept already. The callback
     * (may be null) hears of the adverts or of the failure.
     */
    public void loadAdverts(boolean onlyIfMissing, final Callback<Object> callback) {
        AdController controller = AdPoolManager.getController(VIDEO_SLOT);
        if (onlyIfMissing && !controller.getCachedAds().isEmpty()) {
            if (callback != null) {
                callback.onSuccess(controller.getCachedAds());
            }
            return;
        }
        controller.load(new Callback<List<ReadAdvert>>() {
            @Override
            public void onSuccess(List<ReadAdvert> adverts) {
                if (callback != null) {
                    callback.onSuccess(adverts);
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
    }

    /**
     * Plays a reward video; when it was watched, the chapters are unlocked.
     */
    public void watchAdToUnlock(final String task, final NovelChapter chapter) {
        view.showLoadingDialog();
        new RewardVideoTask(taskType, new Callback<Object>() {
            @Override
            public void onSuccess(Object reward) {
                rewardedTask = task;
                rewardedChapter = chapter;
                if (!paused) {
                    claimReward();
                }
            }

            @Override
            public void onFailure(String message) {
                view.hideLoadingDialog();
                view.showToast(message);
            }
        }).start(VIDEO_SLOT);
    }

    public void onPause() {
        paused = true;
    }

    /**
     * A reward earned while the video's screen was in front is claimed now.
     */
    public void onResume() {
        paused = false;
        if (rewardedTask != null) {
            claimReward();
        }
    }

    private void claimReward() {
        final String task = rewardedTask;
        final NovelChapter chapter = rewardedChapter;
        rewardedTask = null;
        rewardedChapter = null;
        model.claimReward(task).subscribe(new ValueSubscriber<ChapterUnlockResult>() {
            @Override
            protected void handleValue(ChapterUnlockResult result) {
                view.hideLoadingDialog();
                if (result.isSuccess()) {
                    view.onChaptersUnlocked(chapter, result.getChapter_ids());
                } else {
                    view.showToast(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoadingDialog();
            }
        });
    }
}
