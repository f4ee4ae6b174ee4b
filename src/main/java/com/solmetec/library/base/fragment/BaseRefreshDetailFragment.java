/*
 * Shows one object loaded by the subclass's createRequest inside a pull-to-refresh scroll view.
 * loadData subscribes on the io scheduler and observes on the main thread. A result is stored in
 * data and passed through handleData to onDataReceived, while an error goes through handleError to
 * showError and onRequestError. The refreshing flag links onRefresh to both completion paths, so
 * the pull animation ends either way.
 */
package com.solmetec.library.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;

public abstract class BaseRefreshDetailFragment<T> extends BaseDetailFragment
        implements PullToRefreshBase.OnScrollRefreshListener<ObservableScrollView> {
    protected MkzPullToRefreshScrollView refreshView;
    protected T data;
    private boolean refreshing;//是否刷新中
    /**
     * Checked by onLazyLoad before it fetches.
     */
    public boolean isLoaded = false;  //判定是否已加载数据
    public boolean showInnerOnly = true;//为false时只返回inner view，不包裹下拉刷新控件

    @Override
    protected void reload() {
        // Unlike fetchData, this skips setState and goes straight to the request.
        loadData(true);
    }

    protected boolean isDataEmpty() {
        return data == null;
    }

    protected void refreshData() {
        fetchData(true);
    }

    /**
     * 展示获取数据失败
     */
    protected void showLoadError() {
        if (isDataEmpty()) {
            setState(3);
        } else if (getActivity() != null) {
            DialogToastUtils.showToast(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }

    /**
     * onDataReceived is called even when data is null, after the state or the error has been
     * shown.
     */
    protected void handleData(T data) {
        if (refreshing) {
            refreshView.onRefreshComplete();
            refreshing = false;
        }

        if (data != null) {
            setState(1);
        } else {
            showLoadError();
        }
        onDataReceived(data);
    }

    protected abstract void onDataReceived(T data);

    protected abstract View createInnerView();

    @Override
    protected View createContentView(ViewGroup container) {
        refreshView = (MkzPullToRefreshScrollView) inflater.inflate(R.layout.mkz_fragment_pull_to_refresh, container, false);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // When showInnerOnly is false, createInnerView runs a second time and that new view is
        // returned instead of refreshView. The first copy stays inside the scroll view, which
        // onViewCreated still configures.
        refreshView.getRefreshableView().addView(createInnerView());
        if (!showInnerOnly) {
            return createInnerView();
        }
        return refreshView;
    }

    /**
     * 加载数据
     */
    protected void fetchData(boolean initial) {
        // State 2 is used while no data exists; otherwise state 1 keeps the current content
        // visible during the request.
        if (isDataEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        loadData(initial);
    }

    @SuppressWarnings("unchecked")
    protected void loadData(boolean initial) {
        createRequest(initial)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(T data) {
                        // Stored before handleData so that isDataEmpty in showLoadError sees the
                        // new value, including null.
                        BaseRefreshDetailFragment.this.data = data;
                        handleData(data);
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            fetchData(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView.setOnRefreshListener(this);
        // The footer shows only its no-more drawable, never a loading indicator.
        refreshView.getFooterLayout().setEndEmptyDrawable(R.drawable.mkz_bg_home_no_more);
        refreshView.getFooterLayout().setNoMoreEnabled(true);
        refreshView.getFooterLayout().setLoadingEnabled(false);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Fetches only once the content view exists and isLoaded is still false.
        if (refreshView != null && !isLoaded) {
            fetchData(false);
        }
    }

    protected abstract Observable<T> createRequest(boolean initial);

    protected void showError(Throwable e) {
        if (isDataEmpty()) {
            // With nothing to show, the error uses state 4; with data already shown, only a toast
            // appears, and only while attached to an activity.
            setState(4);
        } else if (getActivity() != null) {
            DialogToastUtils.showToast(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }

    protected abstract void onRequestError(Throwable e);

    protected void handleError(Throwable e) {
        // Ends the pull animation first so that a failed refresh does not leave the spinner
        // running.
        if (refreshing) {
            refreshView.onRefreshComplete();
            refreshing = false;
        }
        showError(e);
        onRequestError(e);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        // refreshing is read by handleData and handleError to end the pull animation.
        refreshing = true;
        refreshData();
    }

}
