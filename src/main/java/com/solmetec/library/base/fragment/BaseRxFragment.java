package com.solmetec.library.base.fragment;

import android.view.View;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.CommonUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the app's fragments: RxLifecycle binding through RxFragment, and the page-view report
 * of a page that makes its own (isPageEnabled), as BaseRxActivity does for a whole screen.
 */
public abstract class BaseRxFragment extends RxFragment {
    /**
     * Set by the host activity when this fragment is the page's only content.
     */
    public boolean skipStatusBarAdjust = false;
    /**
     * Set by a subclass once onCreateView has built its views.
     */
    protected boolean viewCreated;
    private long resumeTimeMillis;

    /**
     * The fragment's root view around the given layout; the layout itself serves as the root.
     */
    protected View wrapLayout(View layout) {
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onLazyLoad();
        }
    }

    /**
     * Called each time a pager makes this fragment its visible page; a page that was created hidden
     * starts its first load here.
     */
    protected void onLazyLoad() {
    }

    /**
     * Whether this page reports its own page views when it is left.
     */
    public boolean isPageEnabled() {
        return false;
    }

    /**
     * The page-view record of this page (event 12); its start time is filled in.
     */
    public RecordLookBean getLookRecord() {
        return new RecordLookBean();
    }

    /**
     * This page's analytics bean; its view duration is filled in, and the next page's goto report
     * completes it.
     */
    protected UmengLookBean getUmengLookBean() {
        UmengLookBean bean = new UmengLookBean();
        bean.setCurrent_page_id(getClass().getName());
        return bean;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPageEnabled()) {
            RecordLookBean look = getLookRecord();
            look.setStart_time(String.valueOf(resumeTimeMillis));
            CommonUtils.postEvent(12, look);
            UmengLookBean umeng = getUmengLookBean();
            umeng.setView_duration((System.currentTimeMillis() - resumeTimeMillis) / 1000f);
            BaseApplication.setUmengLookBean(umeng);
        }
    }
}
