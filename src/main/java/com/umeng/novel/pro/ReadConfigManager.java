package com.umeng.novel.pro;

import android.content.SharedPreferences;

import com.midafen.novel.ui.read.page.PageTurnMode;
import com.midafen.novel.ui.read.page.ReadTheme;
import com.solmetec.library.utils.PreferenceUtils;

/**
 * The reader's settings, kept in the preferences file "read_config": text size (one of
 * ReadConstants.fontSizes), page-turn mode, day theme, night mode, auto brightness, volume-key page
 * turning and full screen. Values are read once and written through on every change.
 */
public class ReadConfigManager {
    private static final String PREFS = "read_config";
    private static final int DEFAULT_TEXT_SIZE = 18;
    private static ReadConfigManager instance;

    private int textSize;
    private PageTurnMode pageMode;
    private ReadTheme theme;
    private boolean nightMode;
    private boolean autoBrightness;
    private boolean switchOn;
    private boolean fullScreen;

    private ReadConfigManager() {
        load();
    }

    public static synchronized ReadConfigManager getInstance() {
        if (instance == null) {
            instance = new ReadConfigManager();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return PreferenceUtils.getPreferences(null, PREFS);
    }

    /**
     * Reads every setting again from the preferences.
     */
    public void load() {
        SharedPreferences sp = prefs();
        textSize = sp.getInt("text_size", DEFAULT_TEXT_SIZE);
        pageMode = PageTurnMode.valueOf(sp.getString("page_mode", PageTurnMode.SIMULATION.name()));
        theme = ReadTheme.valueOf(sp.getString("theme", ReadTheme.BG_0.name()));
        nightMode = sp.getBoolean("night_mode", false);
        autoBrightness = sp.getBoolean("auto_brightness", true);
        switchOn = sp.getBoolean("volume_page_turn", false);
        fullScreen = sp.getBoolean("full_screen", false);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        prefs().edit().putInt("text_size", textSize).apply();
    }

    public PageTurnMode getPageMode() {
        return pageMode;
    }

    public void setPageMode(PageTurnMode pageMode) {
        this.pageMode = pageMode;
        prefs().edit().putString("page_mode", pageMode.name()).apply();
    }

    /**
     * The day theme; night mode is kept apart, so turning it off brings this theme back.
     */
    public ReadTheme getTheme() {
        return theme;
    }

    public void setTheme(ReadTheme theme) {
        this.theme = theme;
        prefs().edit().putString("theme", theme.name()).apply();
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        prefs().edit().putBoolean("night_mode", nightMode).apply();
    }

    public boolean isAutoBrightness() {
        return autoBrightness;
    }

    public void setAutoBrightness(boolean autoBrightness) {
        this.autoBrightness = autoBrightness;
        prefs().edit().putBoolean("auto_brightness", autoBrightness).apply();
    }

    /**
     * The settings dialog's switch: the volume keys turn the page.
     */
    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
        prefs().edit().putBoolean("volume_page_turn", switchOn).apply();
    }

    /**
     * The page is drawn under the status bar; nothing in the app turns it on yet.
     */
    public boolean isFullScreen() {
        return fullScreen;
    }
}
