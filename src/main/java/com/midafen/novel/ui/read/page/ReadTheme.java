/*
 * Lists the reading themes, each pairing a font color resource with a background color resource.
 * The constructor takes the font color first and the background color second. The getters return
 * these resource ids, not resolved colors.
 */
package com.midafen.novel.ui.read.page;

import com.midafen.novel.R;

public enum ReadTheme {
    BG_0(R.color.novel_read_font_1, R.color.novel_read_bg_1),
    BG_1(R.color.novel_read_font_2, R.color.novel_read_bg_2),
    BG_2(R.color.novel_read_font_3, R.color.novel_read_bg_3),
    BG_3(R.color.novel_read_font_4, R.color.novel_read_bg_4),
    BG_4(R.color.novel_read_font_5, R.color.novel_read_bg_5),
    BG_5(R.color.novel_read_font_6, R.color.novel_read_bg_6),
    NIGHT(R.color.novel_read_font_night, R.color.novel_read_bg_night);

    private int fontColor;
    private int bgColor;
    private ReadTheme(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }


}
