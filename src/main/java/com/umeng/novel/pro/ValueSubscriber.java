/*
 * Subscriber base that ignores completion and errors and passes each successful value to
 * handleValue.
 */
package com.umeng.novel.pro;

/**
 * @describe 可不关心结束,只处理返回数据
 */

public abstract class ValueSubscriber<T> extends ApiSubscriber<T> {


    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSuccess(T t) {
        handleValue(t);
    }

    protected abstract void handleValue(T t);
}
