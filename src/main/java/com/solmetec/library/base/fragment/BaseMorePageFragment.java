/*
 * A base for paged list screens that stacks the same content, progress, empty, error and hidden
 * back views as the detail screen and adds paging state. A load starts in onActivityCreated when
 * the fragment is already visible, or later in onLazyLoad. startLoad picks a state view, then
 * requestData subscribes to the subclass's createObservable on the io scheduler and delivers
 * results on the main thread. Each response goes to handleData, which appends PageData items,
 * advances page, sets the footer and calls onDataLoaded. A null response or an error shows either
 * the empty or error view, or a toast, depending on whether earlier data exists.
 */
package com.solmetec.library.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：多页面，具备基础Fragment属性
 */
public abstract class BaseMorePageFragment<T> extends BaseRxFragment {

  protected View baseEmptyView;
  protected View baseErrorView;
  protected View baseProgressView;
  protected View baseBackView;
  protected View baseContentView;

  protected FrameLayout container;
  protected LayoutInflater inflater;

  /** 加载更多底部视图 */
  private View footerView;
  /**
   * The 1-based number of the next page, advanced in handleData only when a page brings items.
   */
  protected int page = 1;
  /**
   * A page shorter than this counts as a possible last page in handleData.
   */
  protected int pageSize = 10;
  /**
   * Set after every handled response, so onLazyLoad does not start a second initial load.
   */
  public boolean loaded = false;

  /**
   * Accumulates items across pages; this class only appends to it and never clears it.
   */
  protected List<T> items;
  /**
   * The latest non-null response; isDataEmpty and the error paths check it to choose between a
   * full-screen state and a toast.
   */
  protected T data;
  // 底部加载动画
  private AnimationDrawable loadingAnimation;

  protected boolean loading;

  /**
   * When the list ends with fewer items than this, the footer is hidden rather than showing "no
   * more".
   */
  protected int minCount = 5;

  protected void reload() {
    // Reloads with refresh true; page and items are left as they are.
    requestData(true);
  }

  protected View createContentView() {
    // Inflated without a parent, so the layout's root params are ignored and container.addView
    // gives it FrameLayout defaults.
    return inflater.inflate(getLayoutId(), null);
  }

  protected boolean isDataEmpty() {
    return data == null;
  }

  protected void showLoadError() {
    // A null response with no earlier data shows the empty view (3), while onLoadError uses the
    // error view (4) for a thrown error.
    if (isDataEmpty()) {
      setState(3);
    } else if (getActivity() != null) {
      DialogToastUtils.showToast(getContext(), R.string.mkz_load_data_error_toast, false);
    }
  }

  /**
   * 创建返回按钮
   *
   * @param container 父视图
   */
  protected View createBackView(ViewGroup container) {
    View backView = inflater.inflate(R.layout.mkz_layout_back_default, container, false);
    backView.setOnClickListener(view -> getActivity().finish());
    return backView;
  }

  /**
   * 设置当前状态
   *
   * @param state 具体状态：1 内容，2 加载中，3 空，4 错误
   */
  protected void setState(int state) {
    if ((baseContentView == null) || (baseProgressView == null) || (baseEmptyView == null) || (baseErrorView
        == null)) {
      return;
    }
    // Shows exactly one of the four views; values outside 1–4 leave visibility unchanged.
    switch (state) {
      case 1:
        baseContentView.setVisibility(View.VISIBLE);
        baseProgressView.setVisibility(View.GONE);
        baseEmptyView.setVisibility(View.GONE);
        baseErrorView.setVisibility(View.GONE);
        break;
      case 3:
        baseContentView.setVisibility(View.GONE);
        baseProgressView.setVisibility(View.GONE);
        baseEmptyView.setVisibility(View.VISIBLE);
        baseErrorView.setVisibility(View.GONE);
        break;
      case 4:
        baseContentView.setVisibility(View.GONE);
        baseProgressView.setVisibility(View.GONE);
        baseEmptyView.setVisibility(View.GONE);
        baseErrorView.setVisibility(View.VISIBLE);
        break;
      case 2:
        baseContentView.setVisibility(View.GONE);
        baseProgressView.setVisibility(View.VISIBLE);
        baseEmptyView.setVisibility(View.GONE);
        baseErrorView.setVisibility(View.GONE);
        break;
    }
  }

  protected View createProgressView(ViewGroup root) {
    return inflater.inflate(R.layout.mkz_layout_list_progress_default, root, false);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The load starts here only if the fragment is already visible; otherwise onLazyLoad
    // starts it.
    if (getUserVisibleHint()) {
      startLoad(false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // 初始化视图
    View root = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
    this.inflater = inflater;
    this.container = (FrameLayout) root.findViewById(R.id.content);
    // Unlike the other factories, createContentView takes no parent; the layout comes from the
    // subclass through getLayoutId.
    baseContentView = createContentView();
    baseProgressView = createProgressView(this.container);
    baseEmptyView = createEmptyView(this.container);
    baseErrorView = createErrorView(this.container);
    baseBackView = createBackView(this.container);

    this.container.addView(baseContentView);
    this.container.addView(baseProgressView);
    this.container.addView(baseEmptyView);
    this.container.addView(baseErrorView);
    this.container.addView(baseBackView);

    // The back view stays hidden; setState never makes it visible.
    baseBackView.setVisibility(View.GONE);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The hook runs once every view exists and before the loading state is shown.
    onViewReady();
    setState(2);
  }

  @Override protected void onLazyLoad() {
    super.onLazyLoad();
    // A non-null content view means onCreateView has run; the loaded check skips a second load
    // when the fragment becomes visible again.
    if (baseContentView != null && !loaded) {
      startLoad(false);
    }
  }

  protected View createErrorView(ViewGroup container) {
    View backView = inflater.inflate(R.layout.mkz_layout_error_default, container, false);
    backView.setOnClickListener(view -> {
      setState(2);
      reload();
    });
    return backView;
  }

  protected void handleData(T data, boolean refresh) {
    if (data != null) {
      setState(1);
      // Taken before page is incremented, so it describes the page that was just received.
      boolean firstPage = page == 1;
      if (data instanceof PageData) {
        PageData pageData = (PageData) data;
        if (items == null) {
          items = new ArrayList<>();
        }
        List dataList = pageData.getDataList(0);
        // Only a non-empty page advances page, so an empty response leaves it unchanged.
        if (ListUtils.isNotEmpty(dataList)) {
          items.addAll(dataList);
          page++;
        }
        // This is treated as the last page when the page is short and the list equals the count, when the
        // response is empty, or when the count is 0 and a non-empty page comes back short. Example
        // with pageSize 10: count 7 with 7 items ends here, while count 30 with 10 items keeps the
        // footer loading.
        if (((items.size() == pageData.getCount() && ListUtils.isNotEmpty(dataList)
            && dataList.size() < pageSize) || ListUtils
            .isEmpty(dataList)) || (pageData.getCount() == 0 && ListUtils.isNotEmpty(dataList)
            && dataList.size()
            < pageSize)) {
          // Example with minCount 5: a finished list of 3 items hides the footer (4), while one of
          // 12 shows "no more" (2).
          if (items.size() >= minCount) {
            setFooterState(2);
          } else {
            setFooterState(4);
          }
        } else {
          setFooterState(1);
        }
      }
      // Runs for every non-null response, PageData or not, so the empty view replaces content
      // whenever items is null or empty at this point.
      if (items == null || items.size() == 0) {
        setState(3);
      }
      // Called even when the empty view was just shown, with firstPage taken from before the
      // increment.
      onDataLoaded(data, refresh, firstPage);
    } else {
      showLoadError();
    }
  }

  /**
   * 载入内容
   *
   * @param refresh 是否是刷新
   */
  protected void startLoad(final boolean refresh) {
    // With earlier data, the content stays visible during the new request instead of being
    // replaced by the spinner.
    if (isDataEmpty()) {
      setState(2);
    } else {
      setState(1);
    }
    requestData(refresh);
  }

  /**
   * 请求数据
   *
   * @param refresh 是否刷新
   */
  protected void requestData(final boolean refresh) {
    // createObservable runs on the io scheduler and callbacks arrive on the main thread;
    // bindToLifecycle comes from the superclass.
    createObservable(refresh).compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<T>() {
          @Override public void onCompleted() {
            loading = false;
          }

          @Override public void onNext(T response) {
            // A null response keeps the earlier data, so a failure after a load only toasts. loaded
            // is set only after the response has been handled.
            if (response != null) {
              data = response;
            }
            handleData(response, refresh);
            loaded = true;
          }

          @Override public void onError(Throwable e) {
            // Errors skip handleData, so data, items, page and loaded keep their values.
            handleError(e);
          }
        });
  }

  protected void onLoadError(Throwable e) {
    // With no data yet, the full-screen error view appears; otherwise only a toast, and only while
    // attached to an activity.
    if (isDataEmpty()) {
      setState(4);
    } else if (getActivity() != null) {
      DialogToastUtils.showToast(getContext(), R.string.mkz_load_data_error_toast, false);
    }
  }

  /**
   * 设置底部加载视图状态
   *
   * @param state 1 加载中，2 没有更多，3 加载出错，4 隐藏
   */
  protected void setFooterState(int state) {
    // Does nothing while footerView is null.
    if (null == footerView) {
      return;
    }
    if (null != loadingAnimation) {
      // The animation is stopped first, so only state 1 runs it; the other states leave it
      // stopped.
      loadingAnimation.stop();
    }
    switch (state) {
      case 1:
        if (null != loadingAnimation) {
          loadingAnimation.start();
        }
        footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
        footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
        break;
      case 3:
        footerView.findViewById(R.id.loading).setVisibility(View.GONE);
        footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
        footerView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
        break;
      case 2:
        footerView.findViewById(R.id.loading).setVisibility(View.GONE);
        footerView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
        break;
      case 4:
        footerView.findViewById(R.id.loading).setVisibility(View.GONE);
        footerView.findViewById(R.id.no_more).setVisibility(View.GONE);
        footerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
        break;
    }
  }

  /**
   * 创建列表为空时的空视图
   *
   * @param container 父视图
   */
  protected View createEmptyView(ViewGroup container) {
    return inflater.inflate(R.layout.mkz_layout_empty_default, container, false);
  }

  /**
   * 处理请求错误
   *
   * @param e 错误对象
   */
  protected void handleError(Throwable e) {
    // An error on the first page hides the footer, while a later page shows the footer's error
    // state (3).
    if (page == 1) {
      setFooterState(4);
    } else {
      setFooterState(3);
    }
    // onLoadError picks the error view or a toast, then the subclass's showError runs.
    onLoadError(e);
    showError(e);
  }

  /**
   * view初始化完毕后调用
   */
  protected void onViewReady() {

  }

  /**
   * 创建数据
   *
   * @param refresh 是否刷新
   */
  protected abstract Observable<T> createObservable(boolean refresh);

  /**
   * 当数据加载完成
   *
   * @param data 数据
   * @param refresh 是否刷新
   * @param firstPage 是否第一页
   */
  protected abstract void onDataLoaded(T data, boolean refresh, boolean firstPage);

  /**
   * Supplies the layout that createContentView inflates as the content view.
   */
  protected abstract int getLayoutId();

  /**
   * 请求数据出错
   */
  protected abstract void showError(Throwable e);

}
