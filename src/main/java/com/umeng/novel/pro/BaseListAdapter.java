/*
 * Base for ListView adapters that keeps a list of rows and gives subclasses the context, an
 * inflater and resource helpers.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's ListView adapters: holds the rows' data, the context and an inflater.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected List<T> data;

    public BaseListAdapter(Context context) {
        // Starts with an empty list, so the count is 0 until setData.
        this(context, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is held as given, not copied, so later changes to it show once
        // notifyDataSetChanged runs.
        this.data = data;
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows move.
        return position;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    protected int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    protected String formatString(int resId, String arg) {
        return context.getString(resId, arg);
    }
}
