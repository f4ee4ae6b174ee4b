package com.solmetec.library.views.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The footer of a {@link PullToRefreshBase}: a spinner while more is loading, or an end picture
 * when there is no more. It is hidden while neither is enabled.
 */
public class LoadingLayout extends LinearLayout {

    private final ProgressBar progressBar;
    private final ImageView endView;
    private boolean loadingEnabled;
    private boolean noMoreEnabled;

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        endView = new ImageView(context);
        addView(endView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateViews();
    }

    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
        updateViews();
    }

    public void setNoMoreEnabled(boolean enabled) {
        noMoreEnabled = enabled;
        updateViews();
    }

    /**
     * The picture shown at the end of the content when "no more" is enabled.
     */
    public void setEndEmptyDrawable(int resId) {
        endView.setImageResource(resId);
    }

    private void updateViews() {
        progressBar.setVisibility(loadingEnabled ? VISIBLE : GONE);
        endView.setVisibility(noMoreEnabled && !loadingEnabled ? VISIBLE : GONE);
        setVisibility(loadingEnabled || noMoreEnabled ? VISIBLE : GONE);
    }
}
