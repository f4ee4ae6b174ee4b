package com.solmetec.library.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Shows the drawable resId in imageView, tinted with tintColor; 0 keeps its own colours.
     */
    public static void setDrawable(ImageView imageView, int resId, int tintColor) {
        Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), resId);
        if (drawable != null && tintColor != 0) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(drawable, tintColor);
        }
        imageView.setImageDrawable(drawable);
    }
}
