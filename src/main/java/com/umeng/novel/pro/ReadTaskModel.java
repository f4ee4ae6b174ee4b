package com.umeng.novel.pro;

import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ChapterUnlockResult;
import com.solmetec.library.utils.UserManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The server side of a reward task, bound to the screen's lifecycle.
 */
public class ReadTaskModel {
    private final BaseRxActivity activity;
    private final AdTaskType taskType;

    public ReadTaskModel(BaseRxActivity activity, AdTaskType taskType) {
        this.activity = activity;
        this.taskType = taskType;
    }

    /**
     * Claims the reward of a watched video; task is the JSON the reader built (uid, app_id,
     * app_version, story_id, chapter_id).
     */
    public Observable<ChapterUnlockResult> claimReward(String task) {
        return NovelApiClient.getInstance().unlockChaptersByAd(UserManager.token, UserManager.tempUserId, taskType.name(), task)
                .compose(activity.<ChapterUnlockResult>bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
