package com.solmetec.novel.user;

import com.midafen.novel.bean.user.UserThridPartBindInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.novel.pro.a20;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogToastUtils;

/**
 * The server message is shown whether or not binding succeeded.
 */
class BindSuccessCallback implements a20<BaseResult> {
    final ThirdPartInfoTask task;
    final String nickname;

    BindSuccessCallback(ThirdPartInfoTask oauthBindTask, String nickname) {
        this.task =oauthBindTask;
        this.nickname = nickname;
    }

    @Override
    public void a(BaseResult baseResee) {
        DialogToastUtils.showToast(task.activity,baseResee.getMessage(),false);
        // Only on success is the cached bind info marked "1", saved and the row redrawn.
        if (baseResee.isSuccess()) {
            UserThridPartBindInfo thirdPartBindInfo = task.activity.dataManager.k();
            if (task.media.ordinal()==SHARE_MEDIA.WEIXIN.ordinal()) {
                thirdPartBindInfo.setWechatNickname(nickname);
                thirdPartBindInfo.setWechatBindStatus("1");
            } else if (task.media.ordinal()==SHARE_MEDIA.QQ.ordinal()) {
                thirdPartBindInfo.setQqNickname(nickname);
                thirdPartBindInfo.setQqBindStatus("1");
            } else {
                thirdPartBindInfo.setWeiboNickname(nickname);
                thirdPartBindInfo.setWeiboBindStatus("1");
            }

            task.activity.dataManager.a(task.activity,thirdPartBindInfo);
            task.activity.showBindState(task.media, nickname, true);
        }
    }

}
