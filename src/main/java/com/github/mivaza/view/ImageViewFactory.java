package com.github.mivaza.view;

import android.content.Context;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Makes BigImageView's main view: Fresco's view for animated GIFs, a subsampling view for the rest.
 */
public class ImageViewFactory {

    public View createMainView(Context context, String url) {
        if (url != null && url.toLowerCase().endsWith(".gif")) {
            return new SimpleDraweeView(context);
        }
        return new SubsamplingScaleImageView(context);
    }
}
