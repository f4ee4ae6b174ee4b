package com.solmetec.library.utils;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look of a screen.
 */
public class StatusBarUtils {

    /**
     * The status bar colour that the screen's theme asks for (android:statusBarColor), white if none.
     */
    public static int getStatusBarColor(Activity activity) {
        TypedArray attrs = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
        int color = attrs.getColor(0, Color.WHITE);
        attrs.recycle();
        return color;
    }

    /**
     * Colours the status bar (Android 5.0 and later).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Gives the screen a white status bar with dark icons, or, when translucent, a transparent bar
     * that the content is drawn under. Call it before setContentView.
     */
    public static void setStatusBar(Activity activity, boolean translucent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(Color.WHITE);
        }
        // Dark icons stay readable on the white bar (Android 6.0 and later).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * True when the screen's content is drawn under a transparent status bar, as setStatusBar does
     * with translucent.
     */
    public static boolean isImmersive(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /**
     * False while the screen hides the status bar (full screen).
     */
    public static boolean isStatusBarShown(Activity activity) {
        int windowFlags = activity.getWindow().getAttributes().flags;
        int uiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0
                && (uiFlags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
    }

    /**
     * The status bar mode that the screen's theme asks for: true for dark icons, unless the theme
     * sets android:windowLightStatusBar to false.
     */
    public static boolean getStatusBarMode(Activity activity) {
        TypedArray attrs = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowLightStatusBar});
        boolean dark = attrs.getBoolean(0, true);
        attrs.recycle();
        return dark;
    }

    /**
     * Dark status bar icons (for a light bar) or light ones (Android 6.0 and later).
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The status bar's height in pixels.
     */
    public static int getStatusBarHeight(Activity activity) {
        return DisplayUtils.getStatusBarHeight(activity);
    }

    /**
     * Moves the screen's content down by height pixels, below a status bar that it is drawn under.
     */
    public static void applyPadding(Activity activity, int height) {
        activity.findViewById(android.R.id.content).setPadding(0, height, 0, 0);
    }
}
