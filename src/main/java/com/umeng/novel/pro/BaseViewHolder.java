/*
 * Abstract RecyclerView view holder, typed by item, that hands its item view straight to the
 * platform holder.
 */
package com.umeng.novel.pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder基类
 */

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
