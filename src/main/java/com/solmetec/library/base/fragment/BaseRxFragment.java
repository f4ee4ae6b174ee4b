package com.solmetec.library.base.fragment;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the app's fragments: RxLifecycle binding through RxFragment.
 */
public abstract class BaseRxFragment extends RxFragment {
    /**
     * Set by the host activity when this fragment is the page's only content.
     */
    public boolean skipStatusBarAdjust = false;
}
