/*
 * Scroll view that passes each scroll change on to an optional listener.
 */
package com.solmetec.library.views.pulltorefresh;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to a {@link ScrollViewListener}.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Null until set, and while it is null scrolls are not reported.
     */
    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The scroll view updates itself first, so the listener sees the new position already
        // applied.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
