/*
 * Same four-view loading scheme as the scroll-view variant, but the content is a RecyclerView
 * inside a pull-to-refresh layout. The subclass adapter is wrapped in HeaderAdapterWrapper to add
 * an optional header and an always-present footer. A scroll listener records the last visible
 * position and starts the next page when scrolling stops on the footer. Results are bounded by
 * PageData. handleData appends them both to dataList and to the adapter, updates the footer, and
 * then calls onDataLoaded. Failures go through handleFailure to the footer, the error view or a
 * toast, and then to onLoadFailed.
 */
package com.solmetec.library.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.BaseRecyclerAdapter;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.MkzListLoadingLayout;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.PullToRefreshRecyclerView;
import com.solmetec.library.views.rvheadview.HeaderAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeRecyclerFragment<T extends PageData> extends BaseRxFragment{
    /**
     * Starts at 1 and advances only when a result yields items. Pull-to-refresh resets it to 1,
     * and handleFailure uses it to choose the footer state.
     */
    protected int page = 1;
    protected int pageSize = 10;
    /**
     * Set by the scroll listener before a load-more request and cleared only in onCompleted. While
     * it is true, reaching the footer starts nothing.
     */
    protected boolean loading = false;
    public boolean dataLoaded = false;
    public boolean refreshEnabled = true;
    /**
     * Set only by the pull-to-refresh listener. The next result or failure ends the refresh
     * animation and clears it.
     */
    private boolean refreshing;
    protected View progressView;
    protected View errorView;
    protected View contentView;
    protected View emptyView;
    protected View backView;
    protected T currentData;
    protected LayoutInflater inflater;
    protected FrameLayout container;
    protected PullToRefreshRecyclerView refreshLayout;
    protected RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Refreshed in onScrolled from the layout manager and compared with the footer's position when
     * scrolling goes idle.
     */
    private int lastVisiblePosition;
    /**
     * The unwrapped subclass adapter. handleData adds items to it and pull-to-refresh clears it.
     */
    private BaseRecyclerAdapter dataAdapter;
    private View footView;
    private AnimationDrawable loadingAnimation;
    /**
     * When false, scrolling to the footer starts nothing, while the footer's retry click still
     * loads.
     */
    private boolean autoLoadMore = true;
    /** 本地数据缓存类 */
    protected List<T> dataList;
    protected View headerView;

    /**
     * Used by the error view's click and passes isRefresh = true to createRequest.
     */
    protected void reloadData() {
        loadData(true);
    }
    /**
     * 创建适配器
     */
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * createAdapter must return a BaseRecyclerAdapter, or the cast fails. The footer is always added, so the last
     * adapter position is the footer. For example, a header, 10 items and the footer give a count
     * of 12, and position 11 triggers loading more.
     */
    protected View createRefreshView() {
        // Builds the recycler inside the refresh layout with a vertical LinearLayoutManager, whose
        // findLastVisibleItemPosition feeds lastVisiblePosition.
        refreshLayout = new PullToRefreshRecyclerView(getContext());
        recyclerView = refreshLayout.getRefreshableView();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        dataAdapter = (BaseRecyclerAdapter) createAdapter();
        final HeaderAdapterWrapper adapter = new HeaderAdapterWrapper(dataAdapter);

        int resId = getHeaderLayoutId();
        // A layout id of 0 or below means no header is added.
        if (resId > 0) {
            headerView = inflater.inflate(resId, null);
            adapter.addHeaderView(headerView);
        }

        // createFooterView also stores footView, so footer states work from here on.
        adapter.addFooterView(createFooterView(recyclerView));
        recyclerView.setAdapter(adapter);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 状态改变时
                if (autoLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == adapter.getItemCount() - 1 && !loading) {
                    LogUtils.log("滑到底部了");
                    loading = true;
                    showLoading(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获得最后一个可见view的position
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 预留滚动接口
                onListScrolled(recyclerView, dx, dy);
            }
        });
        // A view can have only one parent, so the recycler is detached from the refresh layout
        // before onCreateView adds it to container. It gets MATCH_PARENT params for its new
        // FrameLayout parent.
        if (!refreshEnabled) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
            recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return recyclerView;
        }
        return refreshLayout;
    }

    /** 预留滚动接口 */
    protected void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    /**
     * Only a null result counts as empty, so an empty page still counts as data for error
     * handling.
     */
    protected boolean isDataEmpty() {
        return currentData==null;
    }

    /**
     * Keeps the content visible when currentData exists, because showLoading picks state 1 in that
     * case.
     */
    protected void refreshData() {
        showLoading(true);
    }

    protected void showLoadError() {
        // Reached when onNext delivers null.
        if (isDataEmpty()) {
            // 没数据，显示空数据页面
            setState(3);
        } else if (getActivity() != null) {
            // 有数据，发送Toast提示消息 如果非Activity的Toast 需要使用context
            DialogToastUtils.showToast(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }


    /**
     * Return 0 or a negative value to omit the header.
     */
    protected abstract int getHeaderLayoutId();


    /**
     * 设置是否自动加载更多，默认true自动加载更多
     **/
    public void setAutoLoadMore(boolean autoLoadMore) {
        // Read on every scroll-idle event, so a change takes effect immediately.
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only when visible. Otherwise onLazyLoad() starts the first load once the views exist and no
        // result has arrived.
        if (getUserVisibleHint()) {
            // When not visible, onLazyLoad starts the first load later.
            showLoading(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // this.inflater is set before createRefreshView and the other create methods, which
        // inflate with it. Views added later are drawn above earlier ones in the FrameLayout.
        View view = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
        this.inflater = inflater;
        this.container = (FrameLayout) view.findViewById(R.id.content);
        contentView = createRefreshView();
        progressView = createProgressView(this.container);
        emptyView = createEmptyView(this.container);
        errorView = createErrorView(this.container);
        backView = createBackView(this.container);

        /*refresh view*/
        this.container.addView(contentView);

        this.container.addView(progressView);
        this.container.addView(emptyView);
        this.container.addView(errorView);
        this.container.addView(backView);

        backView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //刷新
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnScrollRefreshListener<RecyclerView>() {

            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Empties the displayed rows at once so the refreshed first page does not appear
                // after the old rows.
                dataAdapter.clear();
                refreshing = true;
                page = 1;
                if (dataList != null) {
                    dataList.clear();
                }
                // Sets the state from currentData and requests with isRefresh = true.
                refreshData();
            }
        });
        // Hook that runs before the progress state is shown. onActivityCreated, which runs later,
        // may change the state again.
        initView();
        setState(2);
    }

    protected void initView() {

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // refreshLayout is null until onCreateView has run.
        if (refreshLayout != null) {
            if (!dataLoaded) {
                showLoading(false);
            }
        }
    }


    /*******
     * 状态：1 contentView, 2 progressView, 3 emptyView, 4 errorView
     * contentView: 加载成功显示的视图
     * progressView: loading时显示的视图
     * emptyView: 空数据时显示的视图
     * errorView: 加载失败时显示的视图
     *********
     * @param state
     */
    protected void setState(int state) {
        // Calls made before the views exist are ignored.
        if (contentView == null || progressView == null || emptyView == null || errorView == null) {
            return;
        }
        // Values other than 1 to 4 change nothing.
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

    protected View createProgressView(ViewGroup parent) {
        View progressView = inflater.inflate(R.layout.mkz_layout_list_progress_default, parent, false);
        // The cast requires the loading image to sit in a LinearLayout. It is sized to 45 dp
        // square with a 30 dp top margin, converted to pixels by dp2px.
        MkzListLoadingLayout loadingLayout = (MkzListLoadingLayout) progressView.findViewById(R.id.loading_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingLayout
                .getImageView().getLayoutParams();
        //设置动画动图的大小
        layoutParams.width = DisplayUtils.dp2px(45.0F);
        layoutParams.height = DisplayUtils.dp2px(45.0F);
        layoutParams.topMargin = DisplayUtils.dp2px(30.0F);
        //设置动画图
        loadingLayout.setLoadDrawable(R.drawable.xsh_ic_refresh_load);

        return progressView;
    }

    /**
     * 数据加载成功后回调
     * @param pageData
     */
    protected abstract void onDataLoaded(T pageData);

    protected View createErrorView(ViewGroup parent) {
        // A click switches to the progress view and reloads with isRefresh = true.
        View errorView = inflater.inflate(R.layout.mkz_layout_error_default, parent, false);
        errorView.setOnClickListener(clickedView -> {
            setState(2);
            reloadData();
        });
        return errorView;
    }

    protected View createBackView(ViewGroup parent) {

        View backView = inflater.inflate(R.layout.mkz_layout_back_default, parent, false);
        // A click calls finish() on the host activity.
        backView.setOnClickListener(v -> getActivity().finish());
        return backView;
    }

    /**
     * show Loading layout
     * @param isRefresh is manually refresh or not
     */
    protected void showLoading(boolean isRefresh) {
        if (isDataEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        loadData(isRefresh);
    }

    /**
     * dataList grows from getDataList(0), while the adapter receives getDataList(page), read after
     * page may have been advanced. End-of-list example with count 10: a page of 10 makes
     * dataList.size() equal the count, so "no more" shows and 10 >= 5 keeps the footer visible.
     * With count 0, a page of 4 items (4 < pageSize) ends the list and hides the footer.
     */
    protected void handleData(T data) {
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        if (data != null) {
            setState(1);
            // T is bounded by PageData, so this branch runs for every non-null result.
            if (data instanceof PageData) {
                PageData mData = (PageData) data;
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                List moreData = mData.getDataList(0);
                if (ListUtils.isNotEmpty(moreData)) {
                    dataList.addAll(moreData);
                    page++;
                }
                // 没有更多数据
                //如果加载一页没有全部显示, 显示"没有更多数据了"
                if (dataList.size() == mData.getCount() || ListUtils.isEmpty(moreData)
                        || mData.getCount() == 0 && ListUtils.isNotEmpty(moreData) && moreData.size() < pageSize) {
                    // A fixed threshold: lists shorter than 5 items hide the footer instead of
                    // showing "no more".
                    if (dataList.size() >= 5) {
                        // 显示没有更多
                        setFooterState(2);
                    } else {
                        setFooterState(4);
                    }
                } else {
                    setFooterState(1);
                }
            }

            // A null or empty dataList switches to the empty view, but the adapter and
            // onDataLoaded are still updated below.
            if (dataList == null || dataList.size() == 0) {
                setState(3);
            }
            dataAdapter.addAll(data.getDataList(page));
            onDataLoaded(data);

        } else {
            showLoadError();
        }
    }

    protected void showErrorState(Throwable e) {
        // The throwable is not inspected; handleFailure passes it on to onLoadFailed.
        if (isDataEmpty()) {
            // 没数据，显示出错页面
            setState(4);
        } else if (getActivity() != null) {
            // 有数据，发送Toast提示消息 如果非Activity的Toast 需要使用context
            DialogToastUtils.showToast(getContext(), R.string.mkz_load_data_error_toast, false);
        }
    }

    protected abstract Observable<T> createRequest(boolean isRefresh);

    /**
     * Here loading is cleared only in onCompleted(), not when a result arrives. dataLoaded is set after the
     * result is handled.
     */
    protected void loadData(boolean isRefresh) {
        // Requests run on the io scheduler and are observed on the main thread so the handlers can
        // touch views. The subscription is composed with the base class's bindToLifecycle().
        Observable<T> observable = createRequest(isRefresh);
        observable
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {

                    @Override
                    public void onCompleted() {
                        loading = false;

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleFailure(e);
                    }

                    @Override
                    public void onNext(T t) {
                        // A null result keeps the previous currentData.
                        if (t != null) {
                            currentData = t;
                        }
                        handleData(t);
                        dataLoaded = true;
                    }
                });
    }


    /** 脚部状态：1 加载中, 2 没有更多, 3 加载失败, 4 隐藏 */
    protected void setFooterState(int state) {
        // footView is set in createFooterView, which createRefreshView calls. Until then nothing
        // happens.
        if (footView == null) return;
        // Stopping first leaves the animation running only in state 1.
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

    /** 处理加载失败的结果 */
    protected void handleFailure(Throwable e){
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
        // On page 1 there is nothing to retry below, so the footer is hidden. Later pages show the
        // retry row (state 3).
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
     * 创建脚部视图
     */
    public View createFooterView(RecyclerView recyclerView) {
        // Inflated with the recycler as parent for layout params only. HeaderAdapterWrapper then
        // shows it as the last row. Retrying sets the loading footer and requests the current page
        // with isRefresh = false.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_list_foot_loading,
                recyclerView, false);
        //重试...
        footView.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFooterState(1);
                loadData(false);
            }
        });

        TextView loadingTextView = (TextView) footView.findViewById(R.id.loading);
        Drawable[] drawables = loadingTextView.getCompoundDrawables();
        // Index 0 of getCompoundDrawables is the left drawable and may be null, which instanceof
        // rejects.
        if (drawables.length > 0) {
            Drawable drawable = drawables[0];
            if (drawable instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) drawable;
            }
        }
        return footView;
    }
}
