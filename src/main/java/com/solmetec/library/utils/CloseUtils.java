package com.solmetec.library.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams whose close errors do not matter.
 */
public final class CloseUtils {

    /**
     * Closes the stream if there is one; an error while closing is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing was written, so nothing can be lost
        }
    }
}
