/*
 * Base RecyclerView adapter that keeps a list, inflates one layout per row and lets subclasses
 * fill rows through a ViewHolder that caches views by id. Each bind sets a click listener
 * capturing that row's item and position. addAll and clear change the held list and redraw every
 * row, which rebinds those captures. getItems returns the same list the adapter works on.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base RecyclerView adapter over a list: each row is the layout {@link #getLayoutId()}, filled in
 * by {@link #bindItem}; a tap on a row goes to the {@link OnItemClickListener}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>
        implements ItemListProvider<T> {

    protected Context context;
    protected List<T> data;
    protected OnItemClickListener<T> listener;

    public BaseRecyclerAdapter(List<T> data, Context context) {
        // A null list becomes an empty ArrayList, so the count is 0 and addAll works.
        this.data = data != null ? data : new ArrayList<T>();
        this.context = context;
    }

    /**
     * The row layout.
     */
    protected abstract int getLayoutId();

    /**
     * Fills in one row.
     */
    protected abstract void bindItem(ViewHolder holder, T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final T item = data.get(position);
        bindItem(holder, item, position);
        // A new listener per bind replaces the one a recycled row carried; the listener field is
        // read at tap time, so setting it later still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public List<T> getItems() {
        return data;
    }

    public void addAll(List<T> items) {
        // Appends to the held list, which is the caller's own list when one was passed in.
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    protected String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Told which row was tapped.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    /**
     * Row holder that finds and keeps the row's views by id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // A missing id caches null and is looked up again on the next call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public void setText(int id, String text) {
            TextView textView = getView(id);
            textView.setText(text);
        }
    }
}
