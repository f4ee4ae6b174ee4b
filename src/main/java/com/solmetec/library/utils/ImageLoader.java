package com.solmetec.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into ImageViews with Glide, and decorates image URLs with the server's style
 * suffix ("!avatar-100", "!cover-400-x", "!banner-600-x"...), which picks a scaled copy.
 */
public class ImageLoader {

    /**
     * The url followed by the style suffix; an empty url stays as it is.
     */
    public static String buildUrl(String url, String style) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(style)) {
            return url;
        }
        return url + style;
    }

    /**
     * Same as {@link #buildUrl(String, String)}.
     */
    public static String buildImageUrl(String url, String style) {
        return buildUrl(url, style);
    }

    /**
     * Same as {@link #buildUrl(String, String)}.
     */
    public static String getImageUrl(String url, String style) {
        return buildUrl(url, style);
    }

    /**
     * Shows the image at url; placeholder while it loads, error when it can't be shown (0: none).
     */
    public static void display(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }

    /**
     * Same as {@link #display(Context, String, ImageView, int, int)}.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        display(context, url, imageView, placeholder, error);
    }

    /**
     * Shows the image at url with its corners rounded by radius pixels.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }

    public static void displayBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        Glide.with(context).load(bitmap).into(imageView);
    }

    /**
     * Shows the image at url, with placeholder while it loads and when it can't be shown.
     */
    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        display(context, url, imageView, placeholder, placeholder);
    }

    /**
     * Shows the image at url with the style suffix, resized to width x height and, if circle,
     * cropped to a circle.
     */
    public static void loadImage(Context context, String url, int placeholder, ImageView imageView,
                                 int width, int height, boolean circle, String style) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder)
                .override(width, height);
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(buildUrl(url, style)).apply(options).into(imageView);
    }

    /**
     * Shows the image at url in imageView, using the view's own context.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder) {
        loadImage(imageView.getContext(), url, placeholder, imageView);
    }

    /**
     * Same as {@link #loadImage(ImageView, String, int)}.
     */
    public static void load(ImageView imageView, String url, int placeholder) {
        loadImage(imageView, url, placeholder);
    }
}
