package com.github.mivaza;

import android.graphics.Bitmap;

/**
 * Loads the images that BigImageView shows: into a local file, or as a bitmap.
 */
public interface ImageLoader {

    /**
     * Fetches url and hands the result to callback; requestId lets cancel stop it.
     */
    void loadImage(int requestId, String url, Callback callback, int scaleType);

    void loadBitmap(int scaleType, String url, BitmapCallback callback);

    void cancel(int requestId);

    interface Callback {
        void onProgress(int percent);

        void onSuccess(String url, Object image, int scaleType);

        void onFail(Exception e);
    }

    interface BitmapCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onFail(Exception e);
    }
}
