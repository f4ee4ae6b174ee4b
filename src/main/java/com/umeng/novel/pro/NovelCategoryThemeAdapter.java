/*
 * Shows theme labels as a single-choice chip row. bindItem colours a chip blue with the theme
 * background when its position equals selectedPosition, and dark on white otherwise. The highlight
 * therefore moves only when setSelectedPosition triggers a full redraw.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelLabelBean;

import java.util.List;

/**
 * The theme chips of the category filter: one chosen at a time, like {@link NovelCategoryAdapter2}
 * for the other filters. A tap on another chip chooses it and tells the click listener.
 */
public class NovelCategoryThemeAdapter extends BaseRecyclerAdapter<NovelLabelBean.Label> {
    /**
     * This is the adapter position of the highlighted chip. It starts at 0, so the first chip is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public NovelCategoryThemeAdapter(List<NovelLabelBean.Label> labels, Context context, boolean isLargeLayout) {
        super(labels, context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so the old chip loses its highlight and the new one gains it in the
        // same pass.
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_layout_item_novel_category_theme;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bindItem(holder, data.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than the bound position, because rows may have moved since
            // binding. It is -1 while the row is being removed, and the check below skips that
            // case.
            int chosen = holder.getAdapterPosition();
            // Tapping the chip that is already chosen does nothing and does not call the listener.
            if (chosen >= 0 && chosen != selectedPosition) {
                // The highlight moves before the listener runs, so the listener already sees the
                // new selectedPosition.
                setSelectedPosition(chosen);
                if (listener != null) {
                    listener.onItemClick(data.get(chosen), chosen);
                }
            }
        });
    }

    @Override
    protected void bindItem(ViewHolder holder, NovelLabelBean.Label label, int position) {
        TextView themeView = holder.getView(R.id.theme_tv);
        themeView.setText(label.getTitle());
        if (position == selectedPosition) {
            themeView.setTextColor(ContextCompat.getColor(context, R.color.mkz_color_247cff));
            themeView.setBackground(ContextCompat.getDrawable(context, R.drawable.xsh_bg_category_theme));
        } else {
            themeView.setTextColor(ContextCompat.getColor(context, R.color.mkz_color_222222));
            themeView.setBackgroundColor(ContextCompat.getColor(context, R.color.mkz_white));
        }
    }
}
