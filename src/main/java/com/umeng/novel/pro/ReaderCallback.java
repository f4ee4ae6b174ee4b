/*
 * Callbacks a reader receives when its page position, theme mode or night mode changes.
 */
package com.umeng.novel.pro;

import com.midafen.novel.ui.read.ThemeManager;

public interface ReaderCallback {

    void onPageChanged(int position);

    void onSettingChanged(ThemeManager.ThemeMode themeMode);

    void onNightModeChanged(boolean isNightMode);
}
