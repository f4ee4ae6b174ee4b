/*
 * Wraps a RecyclerView adapter so header views come first, footer views last, and the wrapped rows
 * lie between them. Positions are split by the header count and the wrapped item count. Header and
 * footer views get view types that encode their list index, which onCreateViewHolder turns back
 * into the view. The wrapped adapter's change notices are replayed here with positions moved down
 * by the header count, keeping the RecyclerView in step.
 */
package com.solmetec.library.views.rvheadview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views, then the rows of the wrapped adapter, then footer views. Changes that the
 * wrapped adapter reports are passed on, shifted past the headers.
 */
public class HeaderAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header n gets type 100000 + n and footer n gets 200000 + n, so the second footer is 200001.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter adapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public HeaderAdapterWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With two headers, a change at wrapped row 3 is reported at position 5.
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A RecyclerView adapter moves one row at a time.
                notifyItemMoved(fromPosition + headerViews.size(), toPosition + headerViews.size());
            }
        });
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A new header moves every later position down, so everything is refreshed.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + adapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int rows = adapter.getItemCount();
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        // With 2 headers and 5 rows, positions 0-1 are headers, 2-6 are rows and 7 on are footers,
        // so position 8 is footer 1.
        if (position >= headerViews.size() + rows) {
            return TYPE_FOOTER + position - headerViews.size() - rows;
        }
        return adapter.getItemViewType(position - headerViews.size());
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are tested first because they would also pass the header test, both being
        // at least 100000.
        if (viewType >= TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerViews.get(viewType - TYPE_FOOTER)) {
            };
        }
        if (viewType >= TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are skipped because their views are already built. Only
        // wrapped rows are bound, at their unshifted position.
        int row = position - headerViews.size();
        if (row >= 0 && row < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, row);
        }
    }
}
