package com.solmetec.novel.user;

import com.umeng.novel.pro.a20;
import com.solmetec.library.utils.DialogToastUtils;

/**
 * Every failure shows the same generic error toast.
 */
class BindErrorCallback implements a20<Throwable> {
    final ThirdPartInfoTask  task;

    BindErrorCallback(ThirdPartInfoTask task) {
       this.task = task;
    }

    @Override
    public void a(Throwable throwable) {
        DialogToastUtils.showToast(task.activity,R.string.unknown_error,false);

    }
}
