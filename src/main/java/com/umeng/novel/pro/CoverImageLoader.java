/*
 * Turns advert load events into a one-value Rx stream for the owning ReadAdView. A loaded ad is
 * stored as the owner's pending data, and its image is fetched as a Bitmap through Glide. The
 * bitmap is then pushed to the subscriber, followed by completion. An ad failure or an image
 * failure ends the stream with an error instead, and closing the ad clears the pending data.
 */
package com.umeng.novel.pro;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import rx.Subscriber;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.LogUtils;

class CoverImageLoader implements AdEventListener {

    final ReadAdView owner;
    final Subscriber<? super Bitmap> callback;

    CoverImageLoader(ReadAdView owner, Subscriber<? super Bitmap> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(AdProviderFactory.AdPlatform platform, FeedAdItem items) {
        // Stored before the image request starts, so the owner keeps the ad data even if the image
        // later fails to load.
        owner.pendingData = items;
        String url = items.getImageUrl();
        // Glide is started with the application instance rather than a screen, so the request
        // follows the application's lifecycle.
        Glide.with(BaseApplication.getInstance())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        LogUtils.log("devuser , 缓存图片 Bitmap");
                        // onNext comes before onCompleted. A failed image calls onError instead.
                        callback.onNext(resource);
                        callback.onCompleted();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        callback.onError(new RuntimeException("Advert image failed to load"));
                    }
                });
    }

    @Override
    public void onAdFailed(String msg) {
        LogUtils.log("devuser , loadFailed msg =  " + msg);
        callback.onError(new RuntimeException(msg));
    }

    /**
     * A closed advert is not drawn on the page any more.
     */
    @Override
    public void onAdClosed(int closeType) {
        owner.pendingData = null;
    }
}
