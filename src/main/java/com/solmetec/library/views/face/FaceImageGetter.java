/*
 * Supplies Html.fromHtml with drawables for the image tags in a TextView's text. Each call returns
 * an empty placeholder sized to the text at once, so the line keeps its space, and starts a Glide
 * bitmap load. When the bitmap arrives it is put inside the placeholder and the TextView is
 * redrawn.
 */
package com.solmetec.library.views.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Gives Html.fromHtml the face pictures (&lt;img src="url"&gt;) of a text: each takes a square of
 * the text's size at once and is drawn there when Glide has loaded it.
 */
public class FaceImageGetter implements Html.ImageGetter {
    private final RequestManager glide;
    private final TextView target;

    public FaceImageGetter(RequestManager glide, TextView target) {
        this.glide = glide;
        this.target = target;
    }

    @Override
    public Drawable getDrawable(String source) {
        final FaceDrawable drawable = new FaceDrawable();
        // Text size is in pixels, so a 42 px text gives a 42 by 42 box for both the placeholder
        // and the picture.
        final int size = (int) target.getTextSize();
        drawable.setBounds(0, 0, size, size);
        glide.asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                drawable.face = new BitmapDrawable(target.getResources(), resource);
                drawable.face.setBounds(0, 0, size, size);
                // The placeholder drew nothing until now, so the TextView is redrawn for it to
                // paint the face.
                target.invalidate();
            }
        });
        return drawable;
    }

    /**
     * Draws nothing until face is set. Alpha and colour filter reach only a face that is already
     * loaded.
     */
    private static class FaceDrawable extends Drawable {
        Drawable face;

        @Override
        public void draw(Canvas canvas) {
            if (face != null) {
                face.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (face != null) {
                face.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (face != null) {
                face.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
