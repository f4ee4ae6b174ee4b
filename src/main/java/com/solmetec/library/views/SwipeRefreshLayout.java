package com.solmetec.library.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.solmetec.library.R;

/**
 * Pull-to-refresh layout of the app's screens, on the support library's SwipeRefreshLayout: pulling
 * the content down shows the spinner and calls the OnPullRefreshListener. Pulling up to load more
 * is not offered, so a screen can only keep it switched off.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    private boolean targetScrollWithLayout;

    public interface OnPullRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                moveTarget(true);
                listener.onRefresh();
            }
        });
    }

    /**
     * True shows the default header, the spinner in the app's colour; false pulls with no header.
     */
    public void setDefaultView(boolean defaultView) {
        setColorSchemeColors(defaultView ? ContextCompat.getColor(getContext(), R.color.mkz_tab_text_selector_on) : Color.TRANSPARENT);
        setProgressBackgroundColorSchemeColor(defaultView ? Color.WHITE : Color.TRANSPARENT);
    }

    /**
     * True moves the content down under the spinner while it refreshes.
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        if (canLoadMore) {
            throw new UnsupportedOperationException("no load-more footer");
        }
    }

    /**
     * Ends (false) a load-more; there is none running, as loading more can't be switched on.
     */
    public void setLoadMore(boolean loadingMore) {
        setCanLoadMore(loadingMore);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        moveTarget(refreshing);
    }

    /**
     * The support widget adds its spinner as its first child; the content is every later child.
     */
    private void moveTarget(boolean refreshing) {
        float offset = refreshing && targetScrollWithLayout ? getProgressViewEndOffset() : 0;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
