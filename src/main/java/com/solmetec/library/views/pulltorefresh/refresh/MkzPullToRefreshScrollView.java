package com.solmetec.library.views.pulltorefresh.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.solmetec.library.R;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh around an {@link ObservableScrollView}; pages add their content to
 * {@link #getRefreshableView()}.
 */
public class MkzPullToRefreshScrollView extends PullToRefreshBase<ObservableScrollView> {

    public MkzPullToRefreshScrollView(Context context) {
        super(context);
    }

    public MkzPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ObservableScrollView scrollView = new ObservableScrollView(context);
        // Pages find the scroll view by this id.
        scrollView.setId(R.id.view_scroll);
        return scrollView;
    }
}
