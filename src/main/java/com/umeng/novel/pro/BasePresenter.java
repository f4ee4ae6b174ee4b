package com.umeng.novel.pro;

import com.solmetec.library.ui.MvpPresenter;

/**
 * Holds the view between attachView and detachView; subclasses call it through {@link #view}.
 */
public abstract class BasePresenter<V> implements MvpPresenter<V> {
    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
