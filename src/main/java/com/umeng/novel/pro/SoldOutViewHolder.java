/*
 * Holds the views of a sold-out page and styles them for the current theme. The constructor wires
 * both buttons to the given click listener, which NovelPageAdapter supplies as itself. bindPage
 * then sizes the item, colors the text and buttons, and tags the feedback button with the page's
 * chapter.
 */
package com.umeng.novel.pro;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;

public class SoldOutViewHolder extends BaseViewHolder<NovelPage> {
    public TextView tipsView;
    public LinearLayout rootView;
    public TextView feedbackButton;
    public TextView toOtherButton;

    public SoldOutViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        tipsView = itemView.findViewById(R.id.slod_out_chapter_tips);
        rootView = itemView.findViewById(R.id.slod_out_root_view);
        toOtherButton = itemView.findViewById(R.id.slodout_tothter);
        feedbackButton = itemView.findViewById(R.id.chapter_slod_out_feedback);
        feedbackButton.setOnClickListener(listener);
        toOtherButton.setOnClickListener(listener);
    }

    public void bindPage(NovelPage page) {
        // Height is the screen width less two fixed dp amounts, matching the pay page in
        // NovelPageAdapter.
        itemView.getLayoutParams().height = AppConfig.screenWidth - DisplayUtils.dp2px(44.0F) - DisplayUtils.dp2px(36.0F);
        tipsView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_color)));
        feedbackButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_end_tv_color1)));
        feedbackButton.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.xsh_shape_corner_21_bg_white));
        toOtherButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_end_tv_color1)));
        toOtherButton.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.xsh_shape_corner_21_bg_white));
        // NovelPageAdapter.onClick reads this tag as a NovelChapter for chapter_slod_out_feedback;
        // toOtherButton gets no tag because its handler reads none.
        feedbackButton.setTag(page.getCurrentChapter());
    }
}
