package com.umeng.novel.pro;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import rx.Subscriber;

/**
 * Hands the cover bitmap that Glide loaded for a page painter to the waiting subscriber.
 */
class BitmapTarget extends SimpleTarget<Bitmap> {

    final Subscriber<? super Bitmap> subscriber;

    /**
     * The painter names whose cover this is; the bitmap itself goes to the subscriber.
     */
    BitmapTarget(PageLayoutConfig painter, Subscriber<? super Bitmap> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        subscriber.onNext(resource);
        subscriber.onCompleted();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        subscriber.onError(new RuntimeException("Cover image failed to load"));
    }
}
