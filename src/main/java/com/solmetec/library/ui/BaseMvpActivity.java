/*
 * A base activity that owns one presenter for its lifetime. onCreate takes the presenter from the
 * subclass and attaches this activity to it, and onDestroy detaches it after the superclass
 * teardown.
 */
package com.solmetec.library.ui;

import android.os.Bundle;

import com.solmetec.library.base.activity.BaseRxActivity;

public abstract class BaseMvpActivity<T extends MvpPresenter> extends BaseRxActivity {

    protected T presenter;

    private void attachPresenter(T presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachPresenter(reportRecordLook());
    }

    /**
     * Must return a non-null presenter; attachPresenter calls attachView on it at once.
     */
    protected abstract T reportRecordLook();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
