/*
 * Shows one of four stacked views (content, progress, empty, error) and fills the content view, a
 * scroll view inside a pull-to-refresh layout, from paged requests that subclasses supply.
 * loadData subscribes to createRequest on the io scheduler and delivers on the main thread to
 * handleData, or to handleFailure on error. For PageData results, handleData appends the page's
 * items to dataList, advances page and sets the footer. Loads start from onActivityCreated when
 * visible, otherwise from onLazyLoad, and also from pull-to-refresh, an error-view click, a footer
 * retry, or onScrollChanged reaching the bottom. currentData decides whether a failure replaces
 * the screen or only shows a toast.
 */
package com.solmetec.library.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;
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

/**
 *  描述：带有加载,出错，Loading的Fragment,以及下拉刷新,自动加载更多
 */
public  abstract  class BaseSwipePageFragment<T> extends BaseRxFragment implements ScrollViewListener{
    /**
     * Set only by the pull-to-refresh listener. The next result or failure clears it and calls
     * refreshLayout.onRefreshComplete() once.
     */
    private boolean refreshing;
    /**
     * onCreateView stacks these four views in container, and setState shows exactly one of them.
     * setState does nothing until all four exist.
     */
    protected View progressView;
    protected View errorView;
    protected View contentView;
    protected View emptyView;
    /**
     * Added to container last but hidden; a click finishes the host activity.
     */
    protected View backView;
    /**
     * Holds the last non-null result. While it is null, isDataEmpty is true, so failures show the
     * empty or error view instead of a toast.
     */
    protected T currentData;
    protected LayoutInflater inflater;
    protected FrameLayout container;
    /**
     * Created even when refreshEnabled is false, because onViewCreated always registers the
     * refresh listener on it.
     */
    protected MkzPullToRefreshScrollView refreshLayout;
    protected ObservableScrollView scrollView;

    /**
     * Page numbers start at 1 and the current number is passed to PageData.getDataList. It
     * advances only when a page yields items, and pull-to-refresh resets it to 1.
     */
    protected int page = 1;
    /**
     * A non-empty page with fewer items than this can mark the end of the list in handleData.
     */
    protected int pageSize = 10;
    /**
     * Guards onScrollChanged so reaching the bottom starts one load at a time. The request's
     * onNext and onCompleted clear it.
     */
    protected boolean loading = false;
    /**
     * Set after the first onNext. From then on, onLazyLoad no longer starts a load.
     */
    public boolean dataLoaded = false;
    /**
     * Read only in createContentView, so it must be set before onCreateView runs.
     */
    public boolean refreshEnabled = true;
    private View footView;
    /**
     * Taken from the footer's loading text in createFooterView. setFooterState runs it only in
     * footer state 1.
     */
    private AnimationDrawable loadingAnimation;
    protected List<T> dataList;
    /**
     * When the whole list has fewer items than this, the no-more footer is hidden instead of
     * shown.
     */
    protected int minFullPageSize = 5;

    /**
     * Passes isRefresh = true through to createRequest. The error view's click uses this.
     */
    protected void reloadData() {
        loadData(true);
    }

    protected abstract int getItemLayoutId();

    /**
     * Inflates the subclass layout as the scroll view's single child and hooks this fragment up as
     * its scroll listener. Returns either the refresh wrapper or the bare scroll view, whichever
     * onCreateView should add to container.
     */
    protected View createContentView() {
        refreshLayout = new MkzPullToRefreshScrollView(getContext());
        scrollView = refreshLayout.getRefreshableView();
        scrollView.addView(inflater.inflate(getItemLayoutId(), null));
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //去除滚动条
        scrollView.setVerticalScrollBarEnabled(false);
        //禁用到顶到底的显示动画效果
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 加载更多 添加滚动监听
        scrollView.setScrollViewListener(this);
        // A view can have only one parent, so the scroll view is detached from the refresh layout
        // before it is returned. Otherwise container.addView would throw. It gets MATCH_PARENT
        // params for its new FrameLayout parent.
        if (!refreshEnabled) {
            ((ViewGroup) scrollView.getParent()).removeView(scrollView);
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return scrollView;
        }
        return refreshLayout;
    }

    /**
     * Only a null result counts as empty. A non-null result with an empty list does not.
     */
    protected boolean isDataEmpty() {
        return currentData == null;
    }

    /**
     * Hides the footer and returns to the top, then reloads with isRefresh = true. Because
     * currentData is kept, showLoading leaves the content visible rather than switching to the
     * progress view.
     */
    protected void resetToTop() {
        setFooterState(4);
        scrollView.fling(0);
        scrollView.scrollTo(0, 0);
        showLoading(true);
    }


    /**
     * Reached when onNext delivers null. getActivity() is checked so no toast is attempted once
     * the fragment is detached.
     */
    protected void showLoadError() {
        if (isDataEmpty()) {
            setState(3);
        } else if (getActivity() != null) {
            DialogToastUtils.showToast(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }

    /** 状态：1 内容, 2 加载中, 3 空数据, 4 出错 */
    protected void setState(int state) {
        // Views are created in onCreateView, so calls made before that are ignored.
        if (contentView == null || progressView == null || emptyView == null || errorView == null) {
            return;
        }
        LogUtils.log("setState" + state);
        // Any value other than 1 to 4 leaves all visibilities unchanged.
        switch (state) {
            case 1:
                contentView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 2:
                contentView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 3:
                contentView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case 4:
                contentView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Overridable hook; the view is inflated against container for layout params but not attached.
     */
    protected View createProgressView(ViewGroup parent) {
        return inflater.inflate(R.layout.mkz_layout_list_progress_default, parent, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only when visible. Otherwise onLazyLoad() starts the first load later, once the views exist
        // and no result has arrived.
        if (getUserVisibleHint()) {
            showLoading(false);
        }
    }

    /**
     * this.inflater is set before the create methods run because each of them inflates with it.
     * Within the FrameLayout, views added later are drawn above earlier ones.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
        this.inflater = inflater;
        this.container = (FrameLayout) view.findViewById(R.id.content);
        contentView = createContentView();
        progressView = createProgressView(this.container);
        emptyView = createEmptyView(this.container);
        errorView = createErrorView(this.container);
        backView = createBackView(this.container);

        this.container.addView(contentView);
        this.container.addView(progressView);
        this.container.addView(emptyView);
        this.container.addView(errorView);
        this.container.addView(backView);
        backView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Shows the progress view after initView. onActivityCreated runs later and may switch the
     * state again through showLoading.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //刷新
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnScrollRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Set before the reload so handleData or handleFailure ends the refresh animation.
                refreshing = true;
                page = 1;
                // Clears the accumulated items and restarts paging so the refreshed first page is
                // not appended after the old pages.
                if (dataList != null) {
                    dataList.clear();
                }
                resetToTop();
            }
        });
        initView();
        setState(2);
    }

    /**
     * Hook that runs after the refresh listener is set and before the progress state is shown.
     */
    protected void initView() {

    }


    /**
     * refreshLayout is still null when the views are not created yet. In that case
     * onActivityCreated covers the first load instead.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (refreshLayout != null) {
            if (!dataLoaded) {
                showLoading(false);
            }
        }
    }

    /**
     * The lambda calls getActivity().finish() when clicked.
     */
    protected View createBackView(ViewGroup parent) {

        View backView = inflater.inflate(R.layout.mkz_layout_back_default, parent, false);
        backView.setOnClickListener(v -> getActivity().finish());
        return backView;
    }

    /**
     * @param pageData 分页数据
     * @param isRefresh 刷新
     * @param isFirstPage 第一页标志
     */

    protected abstract void onDataReceived(T pageData, boolean isRefresh, boolean isFirstPage);

    //创建错误页面错误
    protected View createErrorView(ViewGroup parent) {
        // A click shows the progress view and reloads with isRefresh = true.
        View errorView = inflater.inflate(R.layout.mkz_layout_error_default, parent, false);
        errorView.setOnClickListener(clickedView -> {
            setState(2);
            reloadData();
        });
        return errorView;
    }


    /**
     * End-of-list example with count 23 and pageSize 10. Page 1 brings 10 items (dataList 10, page
     * becomes 2), which is neither the count nor short, so the footer shows loading. Page 2 brings
     * the list to 20. Page 3 brings 3 items, so 23 equals the count and 3 < 10, giving "no more".
     * An empty page also ends the list. With count 0, a short non-empty page ends it.
     */
    protected void handleData(T pageData, boolean isRefresh) {
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        // A null result goes to showLoadError, which leaves page and dataList as they are.
        if (pageData != null) {
            setState(1);
            // Captured before page is incremented below.
            boolean isFirstPage = (page == 1);
            if (pageData instanceof PageData) {
                PageData mData = (PageData) pageData;
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                // Reads the items for the current page number, before it is advanced.
                List moreData = mData.getDataList(page);
                if (ListUtils.isNotEmpty(moreData)) {
                    dataList.addAll(moreData);
                    page ++;
                }
                // 没有更多数据
                if (dataList.size() == mData.getCount() && ListUtils.isNotEmpty(moreData) && moreData.size() < pageSize || ListUtils.isEmpty(moreData)
                        || mData.getCount() == 0 && ListUtils.isNotEmpty(moreData) && moreData.size() < pageSize) {
                    // 显示没有更多
                    if (dataList.size() >= minFullPageSize) {
                        // Example: 23 items is at least minFullPageSize (5), so "no more" is
                        // shown. A list of 3 items instead hides the footer (state 4).
                        setFooterState(2);
                    } else {
                        setFooterState(4);
                    }
                } else {
                    setFooterState(1);
                }
            }

            // Runs after the footer update. A null or empty dataList replaces the content view
            // with the empty view, and onDataReceived is still called afterwards.
            if (dataList == null || dataList.size() == 0) {
                setState(3);
            }
            // Called for every non-null result, including one that produced no items.
            onDataReceived(pageData, isRefresh, isFirstPage);
        } else {
            showLoadError();
        }
    }

    /**
     * show Loading layout
     * @param isRefresh is manually refresh or not
     */
    protected void showLoading(boolean isRefresh) {
        // The progress view covers the screen only when nothing has loaded yet. Otherwise the
        // content stays visible while the request runs.
        if (isDataEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        loadData(isRefresh);
    }

    /**
     * The request is built and run on the io scheduler, and results are observed on the main
     * thread so the handlers can touch views. The subscription is composed with the base class's
     * bindToLifecycle().
     */
    protected void loadData(boolean isRefresh) {
        Observable<T> request = createRequest(isRefresh);
        request
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {

                    @Override
                    public void onError(Throwable e) {
                        handleFailure(e);
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;

                    }

                    @Override
                    public void onNext(T t) {
                        // A null result keeps the previous currentData, so an earlier success
                        // still counts as data shown.
                        if (t != null) {
                            currentData = t;
                        }
                        handleData(t, isRefresh);
                        // Cleared after handleData so a scroll event during handling cannot start
                        // a second load.
                        loading = false;
                        dataLoaded = true;
                    }
                });
    }

    /**
     * The throwable is not inspected here; it goes on to onLoadFailed from handleFailure.
     */
    protected void showErrorState(Throwable e) {
        if (isDataEmpty()) {
            // 没数据，显示出错页面
            setState(4);
        } else if (getActivity() != null) {
            // 有数据，发送Toast提示消息 如果非Activity的Toast 需要使用context
            DialogToastUtils.showToast(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }


    /** 脚部状态：1 加载中, 2 没有更多, 3 加载失败, 4 隐藏 */
    protected void setFooterState(int state) {
        // The footer exists only after createFooterView has run, so until then every footer update
        // is ignored.
        if (footView == null) return;
        // Stopping first means that only state 1 leaves the animation running.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        switch (state) {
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

    /** 创建空数据页面 */
    protected View createEmptyView(ViewGroup parent) {
        return inflater.inflate(R.layout.mkz_layout_empty_default, parent, false);
    }

    /**
     * 创建request
     * @param isRefresh 是否是刷新操作
     * @return 返回创建的Observable
     */
    protected abstract Observable<T> createRequest(boolean isRefresh);

    /**
     * On page 1 nothing has been appended yet, or a refresh reset paging, so the footer is hidden.
     * Later pages show the retry footer (state 3).
     */
    protected void handleFailure(Throwable e){
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        if (page == 1) {
            setFooterState(4);
        }else {
            setFooterState(3);
        }
        showErrorState(e);
        onLoadFailed(e);
    }

    /**
     * 预留处理错误接口
     * @param e 异常
     */
    protected abstract void onLoadFailed(Throwable e);



    /**
     * Inflated against the given RecyclerView for layout params, without attaching it. A tap on
     * the error row shows the loading footer and requests the current page again with isRefresh =
     * false.
     */
    public View createFooterView(RecyclerView recyclerView) {
        footView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_list_foot_loading,
                recyclerView, false);
        footView.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFooterState(1);
                loadData(false);
            }
        });

        TextView loadingTextView = (TextView) footView.findViewById(R.id.loading);
        Drawable[] drawables = loadingTextView.getCompoundDrawables();
        // getCompoundDrawables returns the left, top, right and bottom drawables, so index 0 is
        // the left one. It may be null, and instanceof rejects null.
        if (drawables.length > 0) {
            Drawable drawable = drawables[0];
            if (drawable instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) drawable;
            }
        }
        return footView;
    }

    /**
     * At the bottom, the child's bottom equals the visible height plus scrollY. For example, a
     * child bottom of 2000, a height of 800 and a scrollY of 1200 give 0. Only an exact match
     * triggers a load.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy){
         // 滑动到底部加载更多
        if (scrollView.getChildAt(0).getBottom()
                - (scrollView.getHeight() + scrollView.getScrollY()) == 0) {

            LogUtils.log("滑到底部了");
            // The loading flag keeps repeated scroll callbacks at the bottom from starting
            // overlapping requests.
            if (!loading) {
                loading = true;
                showLoading(false);
            }
        }
    }

}
