/*
 * Two flags adjust a ViewPager: with noScroll both touch handlers return false, so swipes reach
 * child views or the parent; noSmoothScroll sends the one-argument setCurrentItem to the
 * unanimated form.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll;
    private boolean noSmoothScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * Whether setCurrentItem(int) jumps to the page without the sliding animation.
     */
    public void setNoSmoothScroll(boolean noSmoothScroll) {
        this.noSmoothScroll = noSmoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        if (noSmoothScroll) {
            // Only this one-argument form reads the flag; calls to setCurrentItem(int, boolean)
            // keep their own choice.
            super.setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While noScroll is set, super is skipped, so the pager's drag tracking never runs.
        return !noScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !noScroll && super.onTouchEvent(event);
    }
}
