package com.umeng.novel.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * A page-turn animation drawn by PageView. It follows the finger from the start point to the touch
 * point, asks its listener whether there is a page in the chosen direction, and after release
 * settles with a scroller, either onto the new page or, when the turn was cancelled, back.
 */
public abstract class PageAnim {

    public enum PageAnimDirection {
        NONE, NEXT, PRE
    }

    /**
     * hasNext/hasPrev also move the reader to that page when there is one; onCancel moves it back.
     * onPageChange comes on release, when the settle animation is due.
     */
    public interface PageAnimListener {
        boolean hasPrev();

        boolean hasNext();

        void onCancel();

        void onPageChange();
    }

    private static final int SETTLE_MILLIS = 300;

    protected View view;
    protected Scroller scroller;
    protected PageAnimListener listener;
    protected PageAnimDirection direction = PageAnimDirection.NONE;
    protected boolean isAnimating = false;
    /**
     * Set by an animation that shows no movement; a forward turn is then drawn at rest.
     */
    protected boolean isStatic = false;
    /**
     * Set when the finger moved towards a side with no page.
     */
    protected boolean noNext = false;
    protected int viewWidth;
    protected int viewHeight;
    protected int bitmapWidth;
    protected int bitmapHeight;
    protected float startX;
    protected float startY;
    protected float touchX;
    protected float touchY;

    public PageAnim(int viewWidth, int viewHeight, int marginWidth, int marginHeight, View view, PageAnimListener listener) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.bitmapWidth = viewWidth - marginWidth * 2;
        this.bitmapHeight = viewHeight - marginHeight * 2;
        this.view = view;
        this.listener = listener;
        this.scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setTouchPoint(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public void startTurn(PageAnimDirection direction) {
        this.direction = direction;
    }

    public boolean isRunning() {
        return isAnimating;
    }

    /**
     * Settles from the touch point to the x the page ends at: off the left edge for a forward
     * turn, off the right edge for a backward one, or back to the start when cancelled.
     */
    public void startAnim() {
        int endX = settleTarget();
        int dx = endX - (int) touchX;
        isAnimating = true;
        scroller.startScroll((int) touchX, (int) touchY, dx, 0, dx == 0 ? 1 : SETTLE_MILLIS);
        view.invalidate();
    }

    /**
     * The x that the touch point moves to when the finger is lifted.
     */
    protected abstract int settleTarget();

    public abstract void drawFrame(Canvas canvas);

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract Bitmap getNextBitmap();

    public abstract Bitmap getDisplayBitmap();

    public abstract void computeScroll();

    public abstract void abortScroll();
}
