/*
 * Offers one static helper that keeps only the items of an RxJava Observable that equal a given
 * value.
 */
package com.umeng.novel.pro;

import javax.annotation.Nonnull;
import rx.Observable;
import rx.functions.Func1;

final class RxFilters {

    @Nonnull
    static <T> Observable<T> filterEqual(@Nonnull Observable<T> observable, @Nonnull final T value) {
        return observable.filter(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                // The item's own equals decides, so a null item throws inside the filter and ends
                // the stream with an error.
                return t.equals(value);
            }
        });
    }
}
