package com.solmetec.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads images into ImageViews with Glide, and decorates image URLs with the server's style
 * suffix ("!avatar-100", "!cover-400-x", "!banner-600-x"...), which picks a scaled copy.
 */
public class ImageUtils {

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
     * Shows the image at url; placeholder while it loads, error when it can't be shown (0: none).
     */
    public static void display(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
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
     * The width and height that an image url names at the end of its file name
     * ("...-600x900.jpg"), or {0, 0} when it names none.
     */
    public static int[] getImageSize(String url) {
        Matcher matcher = Pattern.compile("-(\\d+)x(\\d+)\\.\\w+$").matcher(url == null ? "" : url);
        if (matcher.find()) {
            return new int[]{Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))};
        }
        return new int[]{0, 0};
    }
}
