/*
 * Declares a swipe-refresh activity typed to NovelRecomBean whose overrides give a layout id of 0,
 * an empty initViews, a null request observable and empty failure and data handlers.
 */
package com.midafen.novel.ui.home;

import com.midafen.novel.bean.NovelRecomBean;
import rx.Observable;
import com.solmetec.library.base.activity.BaseSwipeRefreshActivity;

public class NovelChannelActivity extends BaseSwipeRefreshActivity <NovelRecomBean>{
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected Observable<NovelRecomBean> createObservable(boolean pullToRefresh) {
        return null;
    }

    @Override
    protected void onLoadFailed(Throwable t) {

    }

    @Override
    protected void onDataReceived(NovelRecomBean data, boolean pullToRefresh) {

    }
}
