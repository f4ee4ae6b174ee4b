package com.umeng.novel.pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list whose rows come in several types, with an optional footer view
 * after the last row. Subclasses create and bind the rows of each type.
 */
public abstract class BaseMultiTypeAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * View type of the footer row.
     */
    public static final int TYPE_FOOTER = 101;

    protected List<T> dataList;
    protected View footerView;

    public BaseMultiTypeAdapter(List<T> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * The row at position; the footer's position gives the last row, which it follows.
     */
    public T getItem(int position) {
        return dataList.get(Math.min(position, dataList.size() - 1));
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * The type of the row at this position; rows are of type 0 unless a subclass says otherwise.
     */
    public int getItemType(int position) {
        return 0;
    }

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItem(VH holder, T item, int position, int type);

    /**
     * The footer view shows as it is unless a subclass binds it.
     */
    protected void bindFooter(VH holder, int position) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooter(holder, position);
        } else {
            bindItem(holder, getItem(position), position, getItemViewType(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == dataList.size()) {
            return TYPE_FOOTER;
        }
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (footerView != null ? 1 : 0);
    }
}
