package com.solmetec.library.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's cached files: images, downloads and the like, which the app can fetch again.
 */
public class CacheUtils {

    /**
     * Deletes everything in the app's internal and external cache folders; the folders stay.
     */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
