/*
 * Static screen queries: the screen width from the default display, and the status and navigation
 * bar heights from system dimen resources. It also checks for a top display cutout. Whether a
 * navigation bar is shown comes from the system config resource, then the qemu.hw.mainkeys
 * property read by reflection.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solmetec.library.base.BaseApplication;

import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 控制屏幕相关
 * </pre>
 */
public class ScreenUtils {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getStatusBarHeight() {

        Resources resources = BaseApplication.getInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Unlike DisplayUtils.getStatusBarHeight, there is no check for a 0 id here;
        // getDimensionPixelSize with id 0 throws Resources.NotFoundException.
        int height = resources.getDimensionPixelSize(resourceId);
        return height;

    }

    private static boolean hasNavigationBarConfig() {
        Resources res = BaseApplication.getInstance().getResources();
        int resIdBool = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;

        if (resIdBool > 0) {
            hasNav = res.getBoolean(resIdBool);
        }

        try {
            // the qemu.hw.mainkeys system property overrides the resource setting
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties.get is static, so invoke ignores its first argument. "1" means
            // hardware keys and no bar, "0" means a bar is shown, and any other value or a
            // reflection failure keeps the resource value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {

        }

        return hasNav;
    }

    public static int getNavigationBarHeight() {
        Resources res = BaseApplication.getInstance().getResources();
        int resIdBar = res.getIdentifier("navigation_bar_height", "dimen", "android");

        // Returns 0 when the dimen is missing or no navigation bar is configured, so callers can
        // add the result without checking.
        if (resIdBar > 0 && hasNavigationBarConfig()) {
            return res.getDimensionPixelSize(resIdBar);
        }

        return 0;
    }


    /**
     * True when the display has a cutout (a notch) at the top, which the system reports from
     * Android 9 on once the window is attached.
     */
    public static boolean isNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null until the decor view is attached, so an early call reports
        // no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
