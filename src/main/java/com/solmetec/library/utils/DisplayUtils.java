/*
 * Static screen and sizing helpers. They cover dp and sp to pixel conversion, system bar and
 * screen size lookups, grid cell sizing, page counting, and a visible-area test for views. init
 * caches the display metrics into static fields and into AppConfig, and restores the saved device
 * id from preferences. The grid calculators read AppConfig.screenWidth, so init must run before
 * them.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;

public class DisplayUtils {
    public static String screenSize;
    public static DisplayMetrics displayMetrics;
    public static int screenWidth;
    public static int screenHeight;

    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    // 根据手机的分辨率从 sp 的单位 转成为 px(像素)
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * These overloads use the application instance, so they work where no Context is at hand once
     * the application exists.
     */
    public static int dp2px(float dpValue) {
        return dp2px(BaseApplication.getInstance(), dpValue);
    }

    public static int sp2px(float spValue) {
        return sp2px(BaseApplication.getInstance(), spValue);
    }

    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        Resources res = context.getResources();
        // getIdentifier returns 0 when the system has no such dimen, and the method then returns
        // 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    /**
     * 得到设备屏幕的宽度
     *
     * @return 像素
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 得到设备屏幕的高度
     *
     * @return 像素
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    /**
     * screenSize is built as "width*height", for example "1080*1920". The same width and height
     * are copied into AppConfig for code that reads it there.
     */
    public static void init(Context context) {
        DisplayUtils.displayMetrics = context.getResources().getDisplayMetrics();
        screenHeight = DisplayUtils.displayMetrics.heightPixels;
        DisplayUtils.screenWidth = DisplayUtils.displayMetrics.widthPixels;
        float density = DisplayUtils.displayMetrics.density;
        screenSize = DisplayUtils.screenWidth + "*" + screenHeight;

        AppConfig.screenWidth = screenWidth;
        AppConfig.screenHeight = screenHeight;
        SharedPreferences preference = PreferenceUtils.getDefaultPreferences(context);
        String deviceUdid = preference.getString("deviceUdid", "");
        // An absent or empty deviceUdid leaves AppConfig.deviceId as it was.
        if (StringUtils.isNotEmpty(deviceUdid)) {
            AppConfig.deviceId = deviceUdid;
        }
    }

    /**
     * 计算grid item的图片大小
     *
     * @param gridColumnCount 几列
     * @param gridSpace       dp
     * @param gridMargin      dp
     * @param widthRatio      宽度缩放比例值，用来计算item高度
     * @param heightRatio     高度缩放比例值
     * @return 宽和高
     */
    public static int[] calcGridItemSize(Context context, int gridMargin, int gridSpace, int gridColumnCount, int widthRatio, int heightRatio) {
        int space = dp2px(context, gridSpace);
        int margin = dp2px(context, gridMargin);
        // gridColumnCount and widthRatio must not be 0. For example, AppConfig.screenWidth 1080,
        // margin 16dp and space 8dp at density 2 (32px and 16px), and 3 columns give (1080 - 64 -
        // 32) / 3 = 328.
        int width = (AppConfig.screenWidth - margin * 2 - space * (gridColumnCount - 1)) / gridColumnCount;
        // The height follows the width by integer math. With width 328 and ratios 3:4, 328 * 4 / 3
        // = 437. widthRatio must not be 0.
        int height = width * heightRatio / widthRatio;
        return new int[]{width, height};
    }

    /**
     * Same as calcGridItemSize, but the itemOffset (in dp) is also taken once from the total width
     * before it is split into columns. For example, 1080 - 20 - 64 - 32 = 964 px split over 3
     * columns gives 321.
     */
    public static int[] calcGridImageSize(Context context, int itemOffset, int gridMargin, int gridSpace, int gridColumnCount, int widthRatio, int heightRatio) {
        int space = dp2px(context, gridSpace);
        int margin = dp2px(context, gridMargin);
        int offset = dp2px(context, itemOffset);
        int width = (AppConfig.screenWidth - offset - margin * 2 - space * (gridColumnCount - 1)) / gridColumnCount;
        int height = width * heightRatio / widthRatio;
        return new int[]{width, height};
    }

    /**
     * 根据分成的条目大小，算出 pager 的个数
     *
     * @param total   条目总大小
     * @return pageer 个数
     */
    public static int getPageCount(Context context, long total) {
        // The count is round(total / screen height) + 1. With total 2500 and a height of 1920,
        // 1.30 rounds to 1, giving 2. A null context gives 1.
        int pageCount = 0;
        if (null != context) {
            float totalY = total * 1.0f;
            float height = DisplayUtils.getScreenHeight(context) * 1.0f;
            pageCount = Math.round(totalY / height);
        }
        return pageCount + 1;
    }
    
    /**
     * 当前View是否可见，违背可见区域百分比<br/>
     * 1.不可见：View不在屏幕区域内<br/>
     * 2.可见：View在屏幕区域内，并且其可见区域的长宽乘积值达到给定的rate%
     *
     * @param view 当前View
     * @param rate 范围 1-100
     */
    public static boolean isViewVisible(View view, int rate) {
        if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {
            return false;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visibleArea = (long) rect.height() * rect.width();
        long originArea = (long) view.getHeight() * view.getWidth();
        // A view with zero area, for example one not yet laid out, is reported not visible.
        if (originArea <= 0)
            return false;
        // Cross-multiplying in long avoids division and int overflow. For example, 5000 visible px
        // of 10000 at rate 50 gives 500000 >= 500000, so the view counts as visible.
        return 100L * visibleArea >= rate * originArea;
    }
    
}
