/*
 * Binds each theme label to one cell of the all-themes grid. The layout comes from getLayoutId,
 * and bindItem sizes the theme text view to the width and height fixed at construction, then shows
 * the label's title.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelLabelBean;

import java.util.List;

/**
 * The theme grid of the rank page's all-themes tab: one cell of the given size per theme label.
 */
public class NovelAllThemeAdapter extends BaseRecyclerAdapter<NovelLabelBean.Label> {
    /**
     * Cell size in pixels, chosen by the caller, so the same adapter can fill grids of different
     * column counts.
     */
    private final int itemWidth;
    private final int itemHeight;

    public NovelAllThemeAdapter(List<NovelLabelBean.Label> labels, Context context, int itemWidth, int itemHeight) {
        super(labels, context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_layout_item_all_category_rank;
    }

    @Override
    protected void bindItem(ViewHolder holder, NovelLabelBean.Label label, int position) {
        TextView themeView = holder.getView(R.id.theme_tv);
        ViewGroup.LayoutParams params = themeView.getLayoutParams();
        // The size is set on every bind, so a reused holder always gets the caller's size whatever
        // the layout file declares.
        params.width = itemWidth;
        params.height = itemHeight;
        themeView.setText(label.getTitle());
    }
}
