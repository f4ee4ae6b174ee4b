/*
 * The calls a presenter makes on its view: show loading, mark completion, and get the hosting
 * BaseRxActivity.
 */
package com.solmetec.library.ui;

import com.solmetec.library.base.activity.BaseRxActivity;

public interface ActivityView {

    void showLoading();

    void complete();

    BaseRxActivity getContext();
}
