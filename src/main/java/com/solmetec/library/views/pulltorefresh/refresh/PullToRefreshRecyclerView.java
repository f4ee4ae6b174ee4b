/*
 * Fills the pull-to-refresh layout with a RecyclerView as its scrolling content.
 */
package com.solmetec.library.views.pulltorefresh.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh around a RecyclerView.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // Built without the layout's attributes. Callers set a layout manager and an adapter on
        // getRefreshableView() before any rows show.
        return new RecyclerView(context);
    }
}
