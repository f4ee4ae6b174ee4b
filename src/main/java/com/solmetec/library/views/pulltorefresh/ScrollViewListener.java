package com.solmetec.library.views.pulltorefresh;

/**
 * Told by an {@link ObservableScrollView} each time it scrolls.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
