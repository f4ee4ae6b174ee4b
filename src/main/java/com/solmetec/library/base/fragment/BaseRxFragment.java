package com.solmetec.library.base.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the app's fragments: RxLifecycle binding through RxFragment.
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

    /**
     * The fragment's root view around the given layout; the layout itself serves as the root.
     */
    protected View wrapLayout(FrameLayout layout) {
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
}
