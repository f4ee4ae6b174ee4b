/*
 * Backs the ImageLoader interface with Fresco. loadImage fetches the encoded bytes so Fresco
 * stores them in its main disk cache, then looks the file up by the request's cache key and hands
 * it to the callback. loadBitmap asks for a decoded image and hands over a copy of the bitmap.
 * loadImage sources are kept by id in requests, so cancelling or reusing an id closes the earlier
 * load. Instances come only from with(), which initializes Fresco first. Callbacks are delivered
 * on the main thread.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.mivaza.ImageLoader;

import java.io.File;

/**
 * BigImageView's loader on Fresco: an image is fetched into Fresco's disk cache and shown from the
 * cached file; a bitmap is decoded by the pipeline.
 */
public final class FrescoImageLoader implements ImageLoader {
    private final Context context;
    /**
     * Holds the open loadImage sources by request id. An entry stays until that id is cancelled or
     * reused.
     */
    private final SparseArray<DataSource<?>> requests = new SparseArray<>();

    private FrescoImageLoader(Context context) {
        this.context = context;
    }

    public static FrescoImageLoader with(Context context, ImagePipelineConfig config) {
        // Fresco must be initialized before the load methods touch the pipeline, which is why the
        // constructor is private.
        Fresco.initialize(context, config);
        return new FrescoImageLoader(context);
    }

    @Override
    public void loadImage(final int requestId, final String url, final Callback callback, final int scaleType) {
        final ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        final DataSource<CloseableReference<PooledByteBuffer>> source = Fresco.getImagePipeline().fetchEncodedImage(request, context);
        // An earlier request with the same id is closed before the new source takes its place, so
        // only the newest load for an id is tracked.
        cancel(requestId);
        requests.put(requestId, source);
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Intermediate results are skipped; only the finished fetch is handled.
                if (!dataSource.isFinished()) {
                    return;
                }
                // Only the cached file is needed, not the bytes, so the pooled reference is
                // released at once.
                CloseableReference.closeSafely(dataSource.getResult());
                CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, context);
                // The key is rebuilt from the same request, so it names the entry the fetch just
                // wrote. A lookup miss is reported through onFail rather than passing a null file.
                FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
                File file = resource == null ? null : resource.getFile();
                if (file == null) {
                    callback.onFail(new IllegalStateException("not in the disk cache: " + url));
                } else {
                    callback.onSuccess(url, file, scaleType);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                callback.onFail(new Exception(dataSource.getFailureCause()));
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Fresco reports progress from 0 to 1, which is scaled to a whole percent. 0.375
                // becomes 37.
                callback.onProgress((int) (dataSource.getProgress() * 100));
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void loadBitmap(int scaleType, final String url, final BitmapCallback callback) {
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        // Bitmap loads are not put in requests, so cancel(requestId) reaches only loadImage
        // requests.
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    callback.onFail(new IllegalStateException("no bitmap: " + url));
                } else {
                    // The pipeline recycles its bitmap once this call returns.
                    callback.onBitmapLoaded(url, bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.onFail(new Exception(dataSource.getFailureCause()));
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void cancel(int requestId) {
        DataSource<?> source = requests.get(requestId);
        if (source != null) {
            // Closing releases the source and its result. Removing the entry lets the id be used
            // again.
            source.close();
            requests.remove(requestId);
        }
    }
}
