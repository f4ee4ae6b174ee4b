package com.umeng.novel.pro;

import android.graphics.Bitmap;

import javax.annotation.Nullable;

/** Transforms a bitmap. */
public interface ImageTransformer {

    /**
     * Returns a resource wrapping the bitmap transformed for the requested size.
     */
    BitmapResource<Bitmap> transform(Bitmap source, ImageSize size );

    /**
     * @return a key for this transformation, or {@code null}.
     */
    @Nullable
    CacheKey getCacheKey();

    /**
     * @return the name of this transformer.
     */
    String getName();
}
