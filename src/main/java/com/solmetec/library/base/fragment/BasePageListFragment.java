/*
 * Runs a paged list on a pull-to-refresh ListView. fetchData subscribes to the subclass's
 * requestPage observable on the io scheduler and delivers to the main thread, where parseResponse
 * and applyPageData replace or append dataList, advance page and set the footer. The first load
 * happens in onActivityCreated when the fragment is visible, and otherwise in onLazyLoad. After
 * that, scrolling to the footer requests the next page until isLastPage reports the end. The page,
 * isLastPage, loadingMore and refreshing fields are shared by the scroll listener, the subscriber
 * callbacks and the pull-to-refresh listener.
 */
package com.solmetec.library.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.BaseListAdapter;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;

import java.util.List;

public abstract class BasePageListFragment<T, D extends PageData<T>, U> extends BaseDetailFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Left compound drawable of the footer's loading text, kept only when it is an
     * AnimationDrawable; it stays null otherwise, so every use checks for null.
     */
    private AnimationDrawable loadingAnimation;
    protected PullToRefreshListView refreshListView;
    protected ListView listView;
    protected View footerView;
    protected BaseListAdapter<T> adapter;
    protected List<T> dataList;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Next page number to request, starting at 1; applyPageData increments it only after a page
     * that isLastPage judges not to be the last.
     */
    protected int page;
    protected int pageSize;
    protected boolean isLastPage;
    /**
     * Set by the scroll listener before it requests a page and cleared in both onNext and onError,
     * so only one scroll-triggered load is started at a time.
     */
    protected boolean loadingMore;
    /**
     * Set by pull-down; it tells applyPageData and handleLoadError to end the pull-to-refresh
     * animation.
     */
    protected boolean refreshing;
    /**
     * Guards onLazyLoad against a second request; applyPageData also sets it once a non-empty page
     * arrives.
     */
    protected boolean hasLoaded;
    /**
     * The request in flight; fetchData unsubscribes it before starting another, so a stale
     * response is never applied.
     */
    protected Subscription loadSubscription;

    @Override
    protected void reload() {
        // Unlike requestData, this skips setState and restarts from page 1.
        fetchData(true);
    }

    /**
     * footer view
     */
    protected View createFooterView() {
        View view = inflater.inflate(R.layout.mkz_layout_list_foot_loading, null);
        // The failed request did not advance page, so fetchData(false) asks for the same page
        // again.
        view.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFooterState(1);
                fetchData(false);
            }
        });
        TextView loadingText = (TextView) view.findViewById(R.id.loading);
        // getCompoundDrawables returns left, top, right and bottom, so index 0 is the drawable
        // left of the loading text.
        Drawable[] compounds = loadingText.getCompoundDrawables();
        if (compounds.length > 0 && compounds[0] instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) compounds[0];
        }
        return view;
    }

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * 是否还能加载更多
     */
    protected boolean canLoadMore() {
        return !isLastPage;
    }

    protected boolean isDataEmpty() {
        return ListUtils.isEmpty(dataList);
    }

    public boolean isFooterShown() {
        return refreshListView.getFooterLayout().isShown();
    }

    public void refresh() {
        // Dropping dataList makes requestData choose state 2 as for an empty list; the adapter is
        // kept, so applyPageData replaces its data rather than creating a new adapter.
        clearData();
        page = 1;
        requestData(true);
    }

    public void clearAdapter() {
        adapter = null;
    }

    public void clearData() {
        dataList = null;
    }

    protected void showLoadError() {
        if (isDataEmpty()) {
            setState(3);
        }
    }

    @Override
    protected View createContentView(ViewGroup container) {
        refreshListView = (PullToRefreshListView) inflater.inflate(R.layout.mkz_fragment_pull_to_refresh_list, container, false);
        return refreshListView;
    }

    /**
     * 设置footer view状态
     */
    protected void setFooterState(int state) {
        // Stopping first means the animation runs only in state 1; any other value leaves it
        // stopped, and an unknown value leaves the views unchanged.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        switch (state) {
            case 1: // 加载中
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
                footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            case 2: // 没有更多
                footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                footerView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            case 3: // 加载失败
                footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                break;
            case 4: // 全部隐藏
                footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View errorView = inflater.inflate(R.layout.mkz_layout_error_default, parent, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                reload();
            }
        });
        return errorView;
    }

    protected ListView getListView() {
        return refreshListView.getRefreshableView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When not visible, the first load is left to onLazyLoad.
        if (getUserVisibleHint()) {
            requestData(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 1;
        pageSize = getPageSize();
        logLifecycle("onCreate");
        hasLoaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshListView must already have been set by createContentView. Only pulling from the
        // start is enabled, so onPullUpToRefresh is never needed.
        refreshListView.setOnRefreshListener(this);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 配置ListView
        listView = refreshListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.color.mkz_transparent));
        footerView = createFooterView();
        // The footer is added before any adapter is set, so view.getAdapter() in onScroll stays
        // null and no load-more fires until the first page installs the adapter.
        listView.addFooterView(footerView);
        setFooterState(1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // totalItemCount includes the footer row, so this holds once the footer is
                // visible; e.g. 20 items plus the footer gives a total of 21, and with rows 12 to
                // 20 visible, 12 + 9 = 21 requests the next page.
                if (view.getAdapter() != null && firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (canLoadMore() && !loadingMore) {
                        loadingMore = true;
                        requestData(false);
                    }
                }
                onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                onListScrollState(view, scrollState);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count header rows, so they are shifted first; a position at or
                // past dataList.size(), such as the footer, is ignored.
                int i = position - listView.getHeaderViewsCount();
                if (i >= 0 && dataList != null && i < dataList.size()) {
                    onListItemClick(parent, view, i);
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Waits until the content view exists; hasLoaded stops later visibility changes from
        // requesting again.
        if (refreshListView != null) {
            if (!hasLoaded) {
                hasLoaded = true;
                requestData(false);
            }
        }
    }

    /**
     * 获取本页数据
     */
    protected List<T> getPageList(D pageData, int page) {
        return pageData.getDataList(page);
    }

    /**
     * 解析response并填充页面数据
     */
    protected void handleResponse(U response, boolean initial) {
        D pageData = parseResponse(response);
        applyPageData(pageData, initial);
    }

    /**
     * 执行网络请求
     *
     * @param initial 是否从第一页重新加载
     */
    protected void requestData(boolean initial) {
        // State 2 is used while nothing is shown yet; otherwise state 1 keeps the current list on
        // screen during the request.
        if (isDataEmpty()) {
            setState(2);
        } else {
            setState(1);
        }
        fetchData(initial);
    }

    /**
     * 填充页面数据
     */
    protected void applyPageData(D pageData, boolean initial) {
        if (refreshing) {
            refreshListView.onRefreshComplete();
            refreshing = false;
        }
        // Reads the page number the request was sent with, because page only advances further down
        // in this method.
        List<T> dataList = getPageList(pageData, page);
        int pageDataSize = 0;
        if (!ListUtils.isEmpty(dataList)) {
            hasLoaded = true;
            pageDataSize = dataList.size();
            // On the first non-empty page, the returned list itself becomes dataList and later
            // pages are appended into it. An empty page leaves dataList and the adapter untouched,
            // even when initial is true.
            if (adapter == null) {
                adapter = createAdapter();
                this.dataList = dataList;
                adapter.setData(this.dataList);
                listView.setAdapter(adapter);
            } else {
                // initial (a first-page or refresh response) replaces the list; any other response
                // appends the new page to it.
                if (initial) {
                    this.dataList = dataList;
                } else {
                    this.dataList.addAll(dataList);
                }
                adapter.setData(this.dataList);
                adapter.notifyDataSetChanged();
            }
        }
        // With the default isLastPage, page 1 returning 20 rows advances page to 2. If page 2 then
        // returns 0 rows, isLastPage becomes true, page stays 2 and the footer switches to state
        // 2. The end is therefore found only by one extra, empty request.
        if (isLastPage(pageDataSize, this.dataList, pageData)) {
            isLastPage = true;
        } else {
            isLastPage = false;
            page++;
        }
        if (canLoadMore()) {
            // Both branches put the footer back if it was removed; they differ only in footer
            // state.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            setFooterState(1);
        } else {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            setFooterState(2);
        }
        if (!ListUtils.isEmpty(this.dataList)) {
            setState(1);
        } else {
            // showLoadError changes the state only when the list is still empty.
            showLoadError();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the refresh so the completion or error path ends the pull animation.
        refreshing = true;
        requestData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    protected void fetchData(final boolean initial) {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (initial) {
            // A refresh restarts from page 1; otherwise the next page set by applyPageData is
            // used.
            page = 1;
        }
        // firstPage is fixed now because page can change before this request answers. It is passed
        // as initial to handleResponse and as the third argument to handleLoadError.
        final boolean firstPage = page == 1;
        isFooterShown();
        logLifecycle("loadData");
        loadSubscription = requestPage(initial, page, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<U>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingMore = false;
                        // refreshing is the field's value at the moment the error arrives.
                        handleLoadError(e, refreshing, firstPage);
                    }

                    @Override
                    public void onNext(U response) {
                        loadingMore = false;
                        handleResponse(response, firstPage);
                    }
                });
    }

    protected void handleLoadError(Throwable e, boolean refreshing, boolean loadingMore) {
        // A failed refresh only ends the animation and shows a toast. The third parameter receives
        // firstPage from fetchData, so a failed first page sets state 4 and hides the footer,
        // while a failed later page shows the tappable error footer.
        if (refreshing) {
            this.refreshing = false;
            refreshListView.onRefreshComplete();
            DialogToastUtils.showToast(getContext(), R.string.mkz_load_data_error_toast, false);
        } else if (loadingMore) {
            setState(4);
            setFooterState(4);
        } else {
            setFooterState(3);
        }
    }

    /**
     * 创建Adapter
     */
    protected abstract BaseListAdapter<T> createAdapter();

    protected abstract int getPageSize();

    /**
     * 列表页请求
     */
    protected abstract Observable<U> requestPage(boolean initial, int page, int pageSize);

    protected abstract D parseResponse(U response);

    protected void onListScrollState(AbsListView view, int scrollState) {
    }

    protected void onListScroll(AbsListView view, int firstVisibleItem,
                                int visibleItemCount, int totalItemCount) {
    }

    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
    }

    /**
     * 判断是否该加载到最后一页
     * 默认pageList为空就是最后一页，子类可以重写来实现自己的逻辑
     *
     * @param pageDataSize 当前要填充的页面数量
     * @param dataList     已有的总数据
     * @param rawPageData  本页获取的原始pageData
     * @return true表示是最后一页，false表示不是最后一页, 还可以继续加载到下一页
     */
    protected boolean isLastPage(int pageDataSize, List<T> dataList, D rawPageData) {
        // The default treats only an empty page as the end; subclasses can compare dataList or the
        // raw pageData with pageSize instead.
        return pageDataSize == 0;
    }

    protected void logLifecycle(String lifeCycle) {
    }
}
