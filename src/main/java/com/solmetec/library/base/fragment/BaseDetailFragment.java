/*
 * Builds a detail screen whose root layout holds a FrameLayout stacking five views: a
 * subclass-supplied content view, then progress, empty, error and a hidden back button.
 * onCreateView asks the overridable create* factories for each view, and these factories rely on
 * the inflater field assigned just before. onViewCreated then starts in the loading state.
 * Subclasses load their data and call setState to show exactly one of the four state views.
 * Tapping the error view returns to loading and calls the subclass's reload.
 */
package com.solmetec.library.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmetec.library.R;

/**
 * <p/>
 * 描述：基础Fragment类
 */
public abstract class BaseDetailFragment extends BaseRxFragment {

  /**
   * The four state views stay null until onCreateView runs, and setState does nothing while any of
   * them is null.
   */
  protected View contentView;
  protected View emptyView;
  protected View errorView;
  protected View progressView;
  /**
   * Added to the container but hidden, and setState never changes it, so only a subclass can make
   * it visible.
   */
  protected View backView;

  protected FrameLayout container;
  /**
   * Kept from onCreateView so the create* factories can inflate without receiving the inflater as
   * an argument.
   */
  protected LayoutInflater inflater;

  /**
   * 创建返回按钮
   *
   * @param root 父视图
   */
  protected View createBackView(ViewGroup root) {
    // Inflated with attachToRoot false so onCreateView controls when and in what order it is
    // added; a click finishes the hosting activity.
    View backView = inflater.inflate(R.layout.mkz_layout_back_default, root, false);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        getActivity().finish();
      }
    });
    return backView;
  }

  /**
   * 创建内容视图
   *
   * @param root 父视图
   */
  protected abstract View createContentView(ViewGroup root);

  /**
   * 创建空视图
   *
   * @param root 父视图
   */
  protected View createEmptyView(ViewGroup root) {
    return inflater.inflate(R.layout.mkz_layout_empty_default, root, false);
  }

  /**
   * 创建错误视图
   *
   * @param root 父视图
   */
  protected View createErrorView(ViewGroup root) {
    View errorView = inflater.inflate(R.layout.mkz_layout_error_default, root, false);
    errorView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Switches to loading before reload so the progress view shows while the subclass fetches
        // again.
        setState(2);
        reload();
      }
    });
    return errorView;
  }

  /**
   * 创建正在加载视图
   *
   * @param root 父视图
   */
  protected View createProgressView(ViewGroup root) {
    return inflater.inflate(R.layout.mkz_layout_list_progress_default, root, false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // 初始化视图
    View root = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
    // Must be assigned before the create* calls below, because each of them reads this.inflater.
    this.inflater = inflater;
    this.container = (FrameLayout) root.findViewById(R.id.content);
    contentView = createContentView(this.container);
    progressView = createProgressView(this.container);
    emptyView = createEmptyView(this.container);
    errorView = createErrorView(this.container);
    backView = createBackView(this.container);

    // FrameLayout draws later children on top, so this add order puts backView above every state
    // view.
    this.container.addView(contentView);
    this.container.addView(progressView);
    this.container.addView(emptyView);
    this.container.addView(errorView);
    this.container.addView(backView);

    backView.setVisibility(View.GONE);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Each newly created view starts in state 2 (loading) until the subclass reports a result.
    setState(2);
  }

  /**
   * 重新载入数据
   */
  protected abstract void reload();

  /**
   * 设置当前状态
   *
   * @param state 具体状态：1 内容，2 加载中，3 空，4 错误
   */
  protected void setState(int state) {
    if ((contentView == null) || (progressView == null) || (emptyView == null) || (errorView
        == null)) {
      return;
    }

    // Each case makes exactly one view VISIBLE and the rest GONE; any value outside 1–4 matches no
    // case and leaves visibility unchanged, e.g. setState(4) shows only errorView.
    switch (state) {
      case 1:
        contentView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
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
      case 2:
        contentView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        break;
    }
  }
}
