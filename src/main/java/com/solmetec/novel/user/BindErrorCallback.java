/*
 * Rx error handler for the account-bind request: any failure shows the generic unknown-error toast
 * on the task's activity.
 */
package com.solmetec.novel.user;

import rx.functions.Action1;
import com.solmetec.library.utils.DialogToastUtils;

class BindErrorCallback implements Action1<Throwable> {
    final ThirdPartInfoTask  task;

    BindErrorCallback(ThirdPartInfoTask task) {
       this.task = task;
    }

    @Override
    public void call(Throwable throwable) {
        DialogToastUtils.showToast(task.activity,R.string.unknown_error,false);

    }
}
