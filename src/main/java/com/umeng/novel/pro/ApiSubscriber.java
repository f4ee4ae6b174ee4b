package com.umeng.novel.pro;

import rx.Subscriber;

/**
 * Rx subscriber for API calls: each value goes to {@link #onSuccess}, the end of the stream to
 * {@link #onComplete}.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        onComplete();
    }

    public abstract void onSuccess(T t);

    public abstract void onComplete();
}
