/*
 * Feedback categories, each pairing a type code held as a string with a string resource id for its
 * label. getByType scans the values in declaration order and matches the code exactly.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.R;

@Keep
public enum FeedbackType {
    TYPE_SUGGESTION("1", R.string.xsh_fd_app_suggest), // APP建议
    TYPE_CHARGE("2", R.string.xsh_fd_charge),   //充值付费
    TYPE_ACCOUNT("3", R.string.xsh_fd_account),  // 个人账户 VIP
    TYPE_ERROR("4", R.string.xsh_fd_content_error),   //内容错误
    TYPE_BOOK("5", R.string.xsh_fd_for_book),   //求推荐
    TYPE_SEX("6", R.string.xsh_fd_sex),   //不适宜浏览和宣传色情、邪教、诈骗和暴力内容等
    TYPE_OTHER("7", R.string.xsh_fd_other);   //其他


    public final String type;
    /**
     * Holds an R.string resource id, not the label text, so it must be resolved through Android
     * resources before display.
     */
    public final int text;

    FeedbackType(String type, int text) {
        this.type = type;
        this.text = text;
    }

    /**
     * Unknown codes and null fall back to TYPE_SUGGESTION; e.g. both "9" and null return the
     * suggestion type, never null.
     */
    public static FeedbackType getByType(String type) {
        FeedbackType[] feedbackTypes = values();
        for (FeedbackType value : feedbackTypes) {
            if (TextUtils.equals(type, value.type)) {
                return value;
            }
        }
        return TYPE_SUGGESTION;
    }

}
