/*
 * Turns a Call into an Rx source that runs the call asynchronously for each subscriber and emits
 * its Response through a CallArbiter.
 */
package com.umeng.novel.pro;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

final class CallOnSubscribe<T> implements Observable.OnSubscribe<Response<T>> {
    private final Call<T> source;

    CallOnSubscribe(Call<T> source) {
        this.source = source;
    }

    @Override
    public void call(final Subscriber<? super Response<T>> child) {
        // Each subscription enqueues its own clone, so the source call itself is never enqueued.
        Call<T> clone = this.source.clone();
        final CallArbiter arbiter = new CallArbiter<>(clone, child);
        // The arbiter is both the subscriber's subscription and its producer, so unsubscription
        // and request demand reach it.
        child.add((Subscription) arbiter);
        child.setProducer((Producer) arbiter);
        clone.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                arbiter.emitResponse(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Exceptions.throwIfFatal(t);
                arbiter.emitError(t);
            }
        });
    }
}
