/*
 * Shows one square swatch per page background and tracks which ReadTheme is current. The swatch at
 * position n stands for ReadTheme.values()[n], so the list given to setData must follow that
 * order. Both setCurrentTheme and a tap change the current theme and redraw every swatch; a tap
 * then tells the listener the position.
 */
package com.umeng.novel.pro;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midafen.novel.ui.read.page.ReadTheme;
import com.solmetec.library.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The page backgrounds of the settings dialog, one swatch per day theme in ReadTheme's order; the
 * current theme's swatch is drawn smaller, inside a frame.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.SwatchHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Empty until setData, so the list shows nothing.
     */
    private List<Drawable> swatches = new ArrayList<>();
    private ReadTheme currentTheme;
    private OnItemClickListener listener;

    public void setData(List<Drawable> swatches) {
        this.swatches = swatches;
        notifyDataSetChanged();
    }

    public void setCurrentTheme(ReadTheme theme) {
        currentTheme = theme;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = DisplayUtils.dp2px(36);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new SwatchHolder(view);
    }

    @Override
    public void onBindViewHolder(final SwatchHolder holder, int position) {
        holder.swatch.setImageDrawable(swatches.get(position));
        // A null theme marks no swatch as current.
        boolean current = currentTheme != null && currentTheme.ordinal() == position;
        // On the 36dp view a 6dp inset leaves a 24dp image, and the blue background shows as a 6dp
        // frame around it.
        int inset = current ? DisplayUtils.dp2px(6) : 0;
        holder.swatch.setPadding(inset, inset, inset, inset);
        // Transparent clears the frame a recycled holder may still carry.
        holder.swatch.setBackgroundColor(current ? 0xFF247CFF : 0x00000000);
        holder.swatch.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so it follows any moves
            // since the last bind.
            int clicked = holder.getAdapterPosition();
            currentTheme = ReadTheme.values()[clicked];
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(v, clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return swatches.size();
    }

    static class SwatchHolder extends RecyclerView.ViewHolder {
        final ImageView swatch;

        SwatchHolder(ImageView itemView) {
            super(itemView);
            swatch = itemView;
        }
    }
}
