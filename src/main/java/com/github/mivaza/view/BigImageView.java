/*
 * Shows a large image in a FrameLayout whose single child view is created per URL and swapped in
 * on each load. showImage asks the ImageLoader to fetch the image, using this view's hashCode as
 * the request key and an internal callback built from this view. That callback's onSuccess
 * rebuilds the child through ImageViewFactory, and loadImage then fills it. A SimpleDraweeView
 * child is loaded through Fresco. For a SubsamplingScaleImageView child, the local File or a
 * decoded Bitmap goes to the user callback, and showSubamplingImg is what puts a Bitmap or File
 * into that child. Both cancel and detaching from the window cancel the request under the same
 * hashCode key.
 */
package com.github.mivaza.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.github.R;
import com.github.mivaza.ImageLoader;
import com.github.mivaza.ImageLoaderProvider;
import com.github.mivaza.utils.ThreadedCallbacks;

import java.io.File;

/**
 * 大图加载View
 */
@Keep
public class BigImageView extends FrameLayout implements ImageLoader.Callback {

    // 图片的初始化显示方式
    public static final ImageView.ScaleType[] IMAGE_SCALE_TYPES = {ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_XY};
    /**
     * Index into IMAGE_SCALE_TYPES, which is FIT_CENTER; scaleType falls back to it when the
     * requested number is out of range.
     */
    public static final int DEFAULT_IMAGE_SCALE_TYPE = 3;
    /**
     * This equals the table length, so scaleType(7) falls outside the table and returns FIT_CENTER
     * rather than a type of its own.
     */
    public static final int INIT_SCALE_TYPE_CUSTOM = 7;
    // 图片加载框架
    private final ImageLoader mImageLoader;
    // 显示的View类型工厂类
    private ImageViewFactory mViewFactory;
    // 图片链接
    public String url;
    // 内部回调
    private final ImageLoader.Callback mInternalCallback;
    // 主显示的View
    private View mMainView;
    // 用户回调
    private ImageLoader.Callback mUserCallback;

    /**
     * Set by loadImage when the main view is a SubsamplingScaleImageView; until then
     * showSubamplingImg has nothing to draw into and does nothing.
     */
    SubsamplingScaleImageView subsamplingScaleImageView;


    public BigImageView(Context context) {
        this(context, null);
    }


    public BigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // The styled attributes are obtained and recycled without reading any value, so XML
        // attributes on this view have no effect here.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BigImageView, style, 0);
        array.recycle();
        // In the layout editor no loader is fetched, so mImageLoader stays null there.
        if (isInEditMode()) {
            mImageLoader = null;
        } else {
            mImageLoader = ImageLoaderProvider.getImageLoader();
        }
        // Wraps this view as the ImageLoader.Callback that showImage hands to the loader, so load
        // results come back into onProgress, onSuccess and onFail below.
        mInternalCallback = ThreadedCallbacks.create(ImageLoader.Callback.class, this);
        mViewFactory = new ImageViewFactory();
    }

    /**
     * Get the ScaleType from number.
     *
     * @param scaleType Scale type int.
     * @return Image scale type.
     */
    public static ImageView.ScaleType scaleType(int scaleType) {
        // Indexes 0 to 6 map directly, e.g. 1 gives CENTER_CROP; anything else, such as -1 or 7,
        // gives IMAGE_SCALE_TYPES[3], which is FIT_CENTER.
        return scaleType >= 0 && scaleType < IMAGE_SCALE_TYPES.length ? IMAGE_SCALE_TYPES[scaleType] : IMAGE_SCALE_TYPES[DEFAULT_IMAGE_SCALE_TYPE];
    }

    /**
     * 取消加载
     */
    public void cancel() {
        // Requests are keyed by this view's hashCode, the same key showImage passes to loadImage.
        mImageLoader.cancel(hashCode());
    }

    /**
     * 图片加载完成显示在UI上
     *
     * @param view     主显示的View
     * @param url      需要加载图片的URL
     * @param data     本地文件，为null 就取网络上的图
     * @param callback BigImageView回调
     */
    public void loadImage(final View view, final String url, final Object data, ImageLoader.Callback callback, final int initScaleType) {
        // The branch is picked by the runtime type of the view built by ImageViewFactory; for any
        // other view type nothing is loaded and no callback fires.
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView mainView = (SimpleDraweeView) view;
            File localImage = null;
            if (data instanceof File) {
                localImage = (File) data;
            }
            // A File in data wins over the URL: Fresco loads the file Uri, and otherwise the
            // parsed url.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(localImage != null ? Uri.fromFile(localImage) : Uri.parse(url));
            // Passing the previous controller lets Fresco reuse it for this view instead of
            // building a fresh one.
            controllerBuilder.setOldController(mainView.getController());

            final File loadedImage = localImage;
            PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) controllerBuilder;
            builder.setControllerListener(new BaseControllerListener<ImageInfo>() {

                @Override
                public void onFinalImageSet(String s, ImageInfo o, Animatable animatable) {
                    super.onFinalImageSet(s, o, animatable);
                    if (callback != null) {
                        // loadedImage is the local File, or null for a network load, and is passed
                        // unchanged as the success object.
                        callback.onSuccess(url, loadedImage, initScaleType);
                    }
                }

                @Override
                public void onFailure(String s, Throwable throwable) {
                    super.onFailure(s, throwable);
                    if (callback != null) {
                        // The Fresco throwable is wrapped so the callback receives an Exception.
                        callback.onFail(new Exception(throwable));
                    }
                }
            });

            mainView.setController(builder.build());

            // Success is reported once the final image is set; failure is reported by the listener above.
            GenericDraweeHierarchy hierarchy = mainView.getHierarchy();
            // The drawee stretches the image to fill the view whatever initScaleType is;
            // initScaleType is only forwarded to the callback in this branch.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        } else if (view instanceof SubsamplingScaleImageView) {
            subsamplingScaleImageView = (SubsamplingScaleImageView) view;
            File localImage = null;
            if (data instanceof File) {
                localImage = (File) data;
            }

            // A local file goes straight to the callback only when a callback exists; without a
            // local file, or without a callback, the loader decodes a bitmap from url under
            // initScaleType, and with no callback that result is dropped.
            if (localImage == null || callback == null) {
                mImageLoader.loadBitmap(initScaleType, url, new ImageLoader.BitmapCallback() {

                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (callback != null) {
                            callback.onSuccess(url, bitmap, initScaleType);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (callback != null) {
                            callback.onFail(e);
                        }
                    }
                });
            } else if (callback != null) {
                callback.onSuccess(url, localImage, initScaleType);
            }
        }
    }


    /**
     * 加载大图
     */
    public void showSubamplingImg(Object img) {
        // Null input, or a type other than Bitmap or File, leaves the current image unchanged.
        if (img == null) {
            return;
        }
        if (subsamplingScaleImageView != null) {
            if (img instanceof Bitmap) {
                subsamplingScaleImageView.setImage(ImageSource.bitmap((Bitmap) img));
            } else if (img instanceof File) {
                // A File is opened through ImageSource.uri using its absolute path string.
                subsamplingScaleImageView.setImage(ImageSource.uri(((File) img).getAbsolutePath()));
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window cancels the same hashCode-keyed request as cancel().
        mImageLoader.cancel(hashCode());
    }

    /**
     * 加载图片
     */
    public void showImage(String url, int initScaleType) {
        // url is kept in the public field before loading; the result arrives through
        // mInternalCallback into onSuccess, which builds and fills the main view.
        this.url = url;
        mImageLoader.loadImage(hashCode(), url, mInternalCallback, initScaleType);
    }

    /**
     * 移除当前视图，替换显示的View
     */
    private void doShowImage(String url, Object localImg, int initScaleType) {
        // The old child is removed first so that main views do not pile up across loads.
        if (mMainView != null) {
            removeView(mMainView);
        }
        // The factory chooses the view class from the url; a null result means no view fits, and
        // since the old view is already gone the layout is left empty.
        mMainView = mViewFactory.createMainView(getContext(), url);
        if (mMainView == null) {
            onFail(new RuntimeException("Image type not supported: "));
            return;
        }
        addView(mMainView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The user callback, not the internal one, is passed on, so the final Fresco or bitmap
        // result goes straight to the caller.
        loadImage(mMainView, url, localImg, mUserCallback, initScaleType);
    }


    @Override
    public void onProgress(int percent) {
        // Progress is forwarded only when a user callback has been set; otherwise it is dropped.
        if (mUserCallback != null) {
            mUserCallback.onProgress(percent);
        }
    }


    @Override
    public void onSuccess(String url, Object localImag, int scaleType) {
        // The loader's result object is passed through to loadImage, which treats anything that is
        // not a File as a cue to load from url.
        doShowImage(url, localImag, scaleType);
    }

    @Override
    public void onFail(Exception e) {
        if (mUserCallback != null) {
            mUserCallback.onFail(e);
        }
    }

    /**
     * 设置自定义回调
     */
    public void setImageLoaderCallback(ImageLoader.Callback callback) {
        // This can be set after showImage starts, since doShowImage reads mUserCallback only when
        // the image arrives.
        mUserCallback = callback;
    }

}
