/*
 * Holds shared reader constants: two parallel tables of font sizes and interface strings. Most
 * strings are read from the application's resources when the class is first loaded, so
 * BaseApplication must already have an instance by then.
 */
package com.midafen.novel.ui.read.page;

import com.midafen.novel.R;
import com.solmetec.library.base.BaseApplication;

public class ReadConstants {
    /**
     * Both tables have eight entries, so an index into one is a valid index into the other.
     */
    public static int[] fontSizes = new int[]{14, 16, 18, 20, 22, 24, 26, 28};
    public static int[] fontSizesWide = new int[]{18, 21, 24, 27, 30, 33, 36, 39};

    public static String autoBuyNextText = BaseApplication.getInstance().getString(R.string.mkz_read_auto_buy_next);
    public static String needPayText =  BaseApplication.getInstance().getString(R.string.mkz_novel_need_pay);
    public static String coinUnit = "书币";
    public static String goldBalanceText =  BaseApplication.getInstance().getString(R.string.mkz_gold_balance_);
    public static String chapterSoldOutText =  BaseApplication.getInstance().getString(R.string.mkz_chapter_slod_out);
    public static String backToDetailText = "回到详情";
    public static String feedbackText =  BaseApplication.getInstance().getString(R.string.mkz_to_feedback);

    static {
        BaseApplication.getInstance().getString(R.string.mkz_novel_open_chapter_by_viewad);
        BaseApplication.getInstance().getString(R.string.mkz_use_read_ticket);
        BaseApplication.getInstance().getString(R.string.mkz_get_read_ticket);
    }




    /**
     * Returns the first index holding value, or -1 if none does: indexOfValue(20, fontSizes) gives
     * 3, and fontSizesWide[3] is 27.
     */
    public static int indexOfValue(int value, int[] values) {
        for (int i = 0; i < values.length; i++) {
            if (value == values[i]) {
                return i;
            }
        }
        return -1;
    }
}
