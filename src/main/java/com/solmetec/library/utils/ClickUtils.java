package com.solmetec.library.utils;

import android.view.View;

/**
 * Clicks on views that open a screen.
 */
public class ClickUtils {
    private static final long PAUSE_MILLIS = 500;

    /**
     * Call after a view's click has done its work: the view takes no click for a moment, so a
     * double tap does not do it twice.
     */
    public static void onClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, PAUSE_MILLIS);
    }
}
