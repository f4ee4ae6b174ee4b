/*
 * Returns the loader set by BigImageViewer.initialize, or null before that call.
 */
package com.github.mivaza;

public final class ImageLoaderProvider {

    public static ImageLoader getImageLoader() {
        return BigImageViewer.imageLoader;
    }
}
