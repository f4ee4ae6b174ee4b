package com.solmetec.library.views.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In-app pull-to-refresh layout: a vertical LinearLayout holding a header, the refreshable view
 * and a footer ({@link #getFooterLayout()}). Pulling down while the refreshable view is at its top
 * opens the header; letting go once it is fully open starts a refresh and calls the refresh
 * listener, and {@link #onRefreshComplete()} closes it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls are allowed.
     */
    public enum Mode {
        DISABLED,
        PULL_FROM_START
    }

    /**
     * Refresh listener with one callback per pull direction.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Refresh listener with a single callback.
     */
    public interface OnScrollRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Told how far the header is open, in pixels, whenever that changes.
     */
    public interface OnHeadScrollViewListener {
        void onHeadScroll(int value);
    }

    /**
     * The header opens by half the finger's travel.
     */
    private static final float FRICTION = 2.0f;

    public T refreshableView;
    private final TextView headerView;
    private final LoadingLayout footerLayout;
    private final int refreshHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean pullToRefreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;
    private int headerScroll;
    private OnRefreshListener<T> onRefreshListener;
    private OnScrollRefreshListener<T> onScrollRefreshListener;
    private OnHeadScrollViewListener onHeadScrollViewListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        footerLayout = new LoadingLayout(context);
        addFooterLayout(footerLayout);
    }

    /**
     * Creates the view that scrolls inside this layout.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Puts the footer in place; by default below the refreshable view.
     */
    protected void addFooterLayout(LoadingLayout footer) {
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A pull may start only while the refreshable view cannot scroll further up.
     */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * A child given in a layout file is the page's content: it goes into the refreshable view
     * (which, for a scroll view, holds one).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && child != headerView && child != refreshableView
                && child != footerLayout) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnScrollRefreshListener<T> listener) {
        onScrollRefreshListener = listener;
    }

    public void setOnHeadScrollViewListener(OnHeadScrollViewListener listener) {
        onHeadScrollViewListener = listener;
    }

    /**
     * Ends a refresh and closes the header.
     */
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderScroll(0);
    }

    private boolean canPull() {
        return pullToRefreshEnabled && mode != Mode.DISABLED && !refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                if (dragging) {
                    setHeaderScroll(Math.max(0, (int) ((event.getY() - initialY) / FRICTION)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (headerScroll >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderScroll(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A pull starts once the finger has moved down past the touch slop with the view at its top.
     */
    private void checkDragStart(MotionEvent event) {
        if (!dragging && event.getY() - initialY > touchSlop && isReadyForPullStart()) {
            dragging = true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderScroll(refreshHeight);
        if (onScrollRefreshListener != null) {
            onScrollRefreshListener.onRefresh(this);
        } else if (onRefreshListener != null) {
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void setHeaderScroll(int value) {
        headerScroll = value;
        if (refreshing) {
            headerView.setText("正在刷新...");
        } else {
            headerView.setText(value >= refreshHeight ? "松开刷新" : "下拉刷新");
        }
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = value;
        headerView.setLayoutParams(params);
        if (onHeadScrollViewListener != null) {
            onHeadScrollViewListener.onHeadScroll(value);
        }
    }
}
