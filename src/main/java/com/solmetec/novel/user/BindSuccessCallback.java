/*
 * Rx success handler for the account-bind request started in ThirdPartInfoTask.onPostExecute. It
 * always toasts the server's message. Only when the result reports success does it mark the task's
 * platform as bound with the given nickname, save the bind info through the activity's data
 * manager and redraw that platform's row.
 */
package com.solmetec.novel.user;

import com.midafen.novel.bean.user.UserThridPartBindInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogToastUtils;

class BindSuccessCallback implements Action1<BaseResult> {
    final ThirdPartInfoTask task;
    final String nickname;

    BindSuccessCallback(ThirdPartInfoTask oauthBindTask, String nickname) {
        this.task =oauthBindTask;
        this.nickname = nickname;
    }

    @Override
    public void call(BaseResult baseResee) {
        DialogToastUtils.showToast(task.activity,baseResee.getMessage(),false);
        if (baseResee.isSuccess()) {
            UserThridPartBindInfo thirdPartBindInfo = task.activity.dataManager.getThirdPartBindInfo();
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

            task.activity.dataManager.saveThirdPartBindInfo(task.activity,thirdPartBindInfo);
            task.activity.showBindState(task.media, nickname, true);
        }
    }

}
