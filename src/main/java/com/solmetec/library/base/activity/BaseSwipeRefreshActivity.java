/*
 * Runs a paged, pull-to-refresh screen. onCreate stacks a refreshable scroll view, a loading view,
 * an empty view and an error view in one frame, then starts the first load. Each load goes from
 * loadData to requestData, which subscribes to the subclass's createObservable on an IO thread and
 * delivers the result on the main thread to handleData or onLoadError. Those choose which of the
 * four views shows, advance page and dataList for PageData results, and set the list footer to
 * loading, no-more, error or hidden. Pulling down cancels the pending request and restarts from
 * page 1, and scrolling to the exact bottom asks for the next page when no load is running.
 */
package com.solmetec.library.base.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeRefreshActivity<T> extends BaseToolBarActivity {
    /**
     * Next page to fetch. It is reset to 1 on pull-to-refresh and raised only after a page returns
     * a non-empty list, so a failed or empty request leaves it unchanged.
     */
    protected int page = 1;
    /**
     * Used only in handleData's end-of-list check when the server count is 0: a page shorter than
     * this counts as the last.
     */
    protected int pageSize = 10;

    /**
     * Set when a load starts and cleared when the request completes or fails. The bottom-of-scroll
     * trigger checks it so that one page is requested at a time.
     */
    private boolean loading = false;
    /**
     * True from the pull gesture until the next response or error, which then closes the refresh
     * header.
     */
    private boolean refreshing;
    /**
     * Kept so a pull-to-refresh can unsubscribe from the request still in flight before starting
     * over.
     */
    private Subscription subscription;
    /**
     * Last non-null result. isDataEmpty checks only this, so it decides between full-screen states
     * and toasts.
     */
    protected T data;

    protected LayoutInflater inflater;
    protected FrameLayout contentLayout;
    private ObservableScrollView scrollView;
    protected LinearLayout rootLayout;
    protected MkzPullToRefreshScrollView refreshLayout;
    //contentView是列表，loadingView是加载中，emptyView是无数据，errorView是网络出错
    protected View contentView, loadingView, emptyView, errorView;
    /**
     * Stays null until a subclass calls createFootView, and until then setFootState does nothing.
     */
    private View footView;
    /**
     * Items gathered over all PageData pages. It is cleared on pull-to-refresh and created lazily
     * in handleData.
     */
    protected List<T> dataList;
    private AnimationDrawable loadingAnimation;
    protected int minPageSize=5;

    /**
     * Footer codes are 1 loading, 2 no more data, 3 error with tap-to-retry and 4 all hidden. The
     * animation is stopped first, so only code 1 leaves it running, and any other code just stops
     * it.
     */
    private void setFootState(int code) {
        if (footView != null) {
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            switch (code) {
                case 1:
                    if (loadingAnimation != null) {
                        loadingAnimation.start();
                    }
                    footView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                    footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                    break;
                case 2:
                    footView.findViewById(R.id.loading).setVisibility(View.GONE);
                    footView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                    break;
                case 3:
                    footView.findViewById(R.id.loading).setVisibility(View.GONE);
                    footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                    footView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    footView.findViewById(R.id.loading).setVisibility(View.GONE);
                    footView.findViewById(R.id.no_more).setVisibility(View.GONE);
                    footView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                    break;
            }
        }

    }

    protected boolean isDataEmpty() {
        return data == null;
    }


    /**
     * Hides the footer, stops any fling and jumps to the top before loading page 1.
     */
    protected void reloadData() {
        setFootState(4);
        scrollView.fling(0);
        scrollView.scrollTo(0, 0);
        loadData(true);
    }


    /**
     * Reached when a response was null: the empty view if nothing has loaded yet, otherwise a
     * toast over the existing content.
     */
    protected void showEmptyOrError() {
        if (isDataEmpty()) {
            setViewState(3);
        } else {
            DialogToastUtils.showToast(this, R.string.mkz_load_data_error_toast, false);
        }
    }

    protected View createLoadingView(ViewGroup parent) {
        return inflater.inflate(R.layout.mkz_layout_list_progress_default, parent, false);
    }

    /**
     * Sets loading before requesting so the bottom-of-scroll trigger cannot start a second
     * request. The full-screen loading view appears only when there is no data yet.
     */
    protected void loadData(final boolean refresh) {
        loading = true;
        if (isDataEmpty()) {
            setViewState(2);
        } else {
            setViewState(1);
        }
        requestData(refresh);
    }

    protected void requestData(final boolean refresh) {
        // Requested on an IO thread and observed on the main thread, so handleData and onLoadError
        // can update views directly.
        subscription = createObservable(refresh)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onError(Throwable t) {
                        loading = false;
                        onLoadError(t);
                    }

                    @Override
                    public void onNext(T t) {
                        // A null result keeps the earlier data, so showEmptyOrError picks the
                        // empty view only when nothing had loaded.
                        if (t != null) {
                            data = t;
                        }
                        handleData(t, refresh);
                    }

                    @Override
                    public void onCompleted() {
                        // Cleared only after onNext has run, so the bottom trigger stays blocked
                        // until the whole emission is handled.
                        loading = false;
                    }
                });
    }

    /**
     * refresh is true for the first load, pull-to-refresh and error-view retry, and false for
     * next-page loads and footer retry.
     */
    protected abstract Observable<T> createObservable(boolean refresh);

    /**
     * View codes are 1 content, 2 loading, 3 empty and 4 error, with exactly one visible; any
     * other code leaves them unchanged.
     */
    protected void setViewState(int viewState) {
        switch (viewState) {
            case 1:
                contentView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 2:
                contentView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 3:
                contentView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case 4:
                contentView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into BaseToolBarActivity's container under the toolbar; the ids looked up next
        // come from this layout.
        setContentView(R.layout.mkz_activity_base_swipe_refresh);

        inflater = LayoutInflater.from(this);
        rootLayout = findViewById(R.id.all_root_ll);
        contentLayout = findViewById(R.id.content);
        // Must run before setOnRefreshListener, since createRefreshView is what assigns
        // refreshLayout and scrollView.
        contentView = createRefreshView();
        loadingView = createLoadingView(contentLayout);
        emptyView = createEmptyView(contentLayout);
        errorView = createErrorView(contentLayout);

        contentLayout.addView(contentView);
        contentLayout.addView(loadingView);
        contentLayout.addView(emptyView);
        contentLayout.addView(errorView);

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnScrollRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                refreshing = true;
                // Cancels the earlier request so its late result is not appended after the list is
                // cleared.
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                page = 1;
                if(dataList!=null)
                {
                    dataList.clear();
                }
                reloadData();
            }
        });

        initViews();
        setViewState(2);
        loadData(true);
    }

    protected void retryRequest() {
        requestData(true);
    }

    protected abstract void initViews();

    /**
     * 创建可下拉刷新的view
     */
    protected View createRefreshView() {
        refreshLayout = new MkzPullToRefreshScrollView(this);
        scrollView = refreshLayout.getRefreshableView();
        // The subclass layout becomes the scroll view's single child, which the scroll listener
        // measures.
        View content = inflater.inflate(getLayoutId(), null);
        scrollView.addView(content);
        // Only the pull-down gesture refreshes; loading more comes from the scroll listener.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setVerticalScrollBarEnabled(false);
        //去掉顶部和底部阴影
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                int bottomY = scrollView.getChildAt(0).getBottom();
                int heightPixels = scrollView.getHeight();
                int scrolledY = scrollView.getScrollY();
                // Zero only when the content's bottom edge meets the viewport's bottom, e.g.
                // content bottom 2000, height 800 and scrollY 1200 give 0.
                int diff = bottomY - (heightPixels + scrolledY);
                if (diff == 0) {
                    LogUtils.log("滑到底部了");
                    if (!loading) {
                        loadData(false);
                    }
                }
            }
        });
        return refreshLayout;
    }

    /**
     * 异常界面
     */
    protected View createErrorView(ViewGroup parentView) {
        View errrorView = inflater.inflate(R.layout.mkz_layout_error_default,
                parentView, false);
        // Tapping anywhere on the error view shows the loading view and repeats the refresh
        // request.
        errrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewState(2);
                retryRequest();
            }
        });
        return errrorView;
    }

    protected abstract int getLayoutId();

    protected void showErrorState(Throwable t) {
        if (isDataEmpty()) {//没数据的情况
            setViewState(4);
        } else {//有数据的情况
            DialogToastUtils.showToast(this, R.string.mkz_load_data_error_toast, false);
        }
    }

    public View createFootView(RecyclerView recyclerView) {
        // Also sets footView, so footer states only take effect after a subclass calls this.
        footView = LayoutInflater.from(this).inflate(R.layout.mkz_layout_list_foot_loading, recyclerView, false);
        // Retries with the unchanged page, since a failed request does not advance it.
        footView.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFootState(1);
                requestData(false);
            }
        });
        TextView loadingText = footView.findViewById(R.id.loading);
        // The array holds left, top, right and bottom drawables, so index 0 is the left one;
        // instanceof also rejects a null entry.
        Drawable[] drawables = loadingText.getCompoundDrawables();
        if (drawables.length > 0) {
            Drawable leftDrawable =drawables[0];
            if (leftDrawable instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) leftDrawable;
            }
        }
        return footView;
    }

    protected View createEmptyView(ViewGroup parentView) {
        return inflater.inflate(R.layout.mkz_layout_empty_default, parentView, false);
    }

    /**
     * A failure while page is still 1 hides the footer and leaves the message to showErrorState;
     * later failures show the footer's retry.
     */
    protected void onLoadError(Throwable t) {
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        if (page == 1) {
            setFootState(4);
        } else {
            setFootState(3);
        }
        showErrorState(t);
        onLoadFailed(t);
    }

    protected void handleData(T t, boolean reload) {
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        if (t != null) {
            setViewState(1);
            if (t instanceof PageData) {
                PageData pageData = (PageData) t;
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                List list = pageData.getDataList(0);
                if (ListUtils.isNotEmpty(list)) {
                    dataList.addAll(list);
                    page++;
                }
                // The end is reached when all counted items are loaded, the page came back empty,
                // or the count is 0 with a short page. For example, with pageSize 10 and count 0,
                // a page of 7 ends the list and a page of 10 keeps the loading footer.
                if (dataList.size() == pageData.getCount()||ListUtils.isEmpty(list)||(pageData.getCount() == 0 && ListUtils.isNotEmpty(list) && list.size() < pageSize)) {
                    // With minPageSize 5, an end reached at 3 items hides the footer and one at 12
                    // items shows no-more.
                    if(dataList.size()>=minPageSize)
                    {
                        //没有更多数据
                        setFootState(2);
                    }else {
                        //少于最少分页的情况，直接隐藏foot
                        setFootState(4);
                    }
                } else {
                    //还有更多数据
                    setFootState(1);
                }
            }
            // For a T that is not a PageData, dataList is non-empty only if a subclass fills it;
            // otherwise this shows the empty view before onDataReceived runs.
            if (dataList == null || dataList.size() == 0) {
                setViewState(3);
            }
            onDataReceived(t, reload);
        } else {
            showEmptyOrError();
        }
    }


    /**
     * Called on the main thread with each non-null result, after the view and footer states are
     * set.
     */
    protected abstract void onDataReceived(T t, boolean reload);

    protected abstract void onLoadFailed(Throwable t);
}
