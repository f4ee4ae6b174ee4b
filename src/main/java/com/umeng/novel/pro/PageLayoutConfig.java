package com.umeng.novel.pro;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.PreferenceUtils;

/**
 * Geometry shared by the parts drawn on a reader page: the page size, the margins around the text
 * and the height of the text above a chapter's payment bar. The page controller sets the size
 * whenever the page view is measured.
 */
public abstract class PageLayoutConfig {
    /**
     * Height of the payment bar at the bottom of a locked chapter's page, in dp.
     */
    private static final float PAYMENT_AREA_DP = 290;

    private int width;
    private int height;
    private boolean notchScreen;

    public void setSize(int width, int height, boolean notchScreen) {
        this.width = width;
        this.height = height;
        this.notchScreen = notchScreen;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getHorizontalPadding() {
        return DisplayUtils.dp2px(15);
    }

    /**
     * Room above and below the text for the chapter title and the status line; more under a
     * notch.
     */
    public int getVerticalPadding() {
        return DisplayUtils.dp2px(notchScreen ? 50 : 40);
    }

    /**
     * Height of the text shown above a locked chapter's payment bar.
     */
    public int getBarHeight() {
        return Math.max(0, height - getVerticalPadding() * 2 - DisplayUtils.dp2px(PAYMENT_AREA_DP));
    }

    public boolean isFullScreen() {
        return ReadConfigManager.getInstance().isFullScreen();
    }

    /**
     * The reading brightness the settings dialog keeps, 0 to 100.
     */
    public int getBrightness() {
        return PreferenceUtils.getDefaultPreferences(BaseApplication.getInstance()).getInt("key_bright_setting_revision_new", 100);
    }

    protected TextPaint createTextPaint(int colorRes, int textSize, boolean bold, Paint.Align align) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(BaseApplication.getInstance().getResources().getColor(colorRes));
        paint.setTextSize(textSize);
        paint.setTextAlign(align);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return paint;
    }
}
