package com.solmetec.library.ui;

/**
 * T is the view type that the presenter is bound to between attachView and detachView.
 */
public interface MvpPresenter<T> {

    /**
     * 将{@link android.app.Activity}、{@link  android.app.Fragment}关联到这个实例
     */
    void attachView(T view);

    /**
     * 将{@link  android.app.Activity}、{@link  android.app.Fragment}从这个实例中取消关联
     */
    void detachView();
}
