package com.github.mivaza;

/**
 * Holds the ImageLoader that every BigImageView uses; set once at application start.
 */
public final class BigImageViewer {
    static ImageLoader imageLoader;

    public static void initialize(ImageLoader loader) {
        imageLoader = loader;
    }
}
