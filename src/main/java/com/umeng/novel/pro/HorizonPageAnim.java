/*
 * Drives a horizontal page-turn animation from touch input: a drag or a tap picks a turn
 * direction, asks the listener whether a previous or next page exists, and passes finger or
 * scroller positions to setTouchPoint so subclasses can draw through drawAnimation or drawStatic.
 * Two bitmaps hold the current and next page. When a drag reverses, cancelPending is set, and once
 * animation stops, drawFrame replaces the next bitmap with a copy of the current one. On finger up
 * the listener gets onCancel, onPageChange or both, and computeScroll advances the scroller until
 * it reaches its final point.
 */
package com.umeng.novel.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solmetec.library.utils.LogUtils;

public abstract class HorizonPageAnim extends PageAnim {
    /**
     * Set while a drag heads back against its chosen direction; on release it triggers onCancel,
     * and in drawFrame it makes the next bitmap a copy of the current one.
     */
    protected boolean cancelPending = false;
    /**
     * Last finger position seen in ACTION_MOVE; (0, 0) marks that no move has been handled since
     * ACTION_DOWN, which is how the first real move is told apart.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    private boolean isMoved = false;
    /**
     * True when the turn in progress goes to the next page, false when it goes to the previous
     * page.
     */
    private boolean movingToNext = false;
    /**
     * Field initializers run after the superclass constructor returns, so both page bitmaps take
     * whatever bitmapWidth and bitmapHeight that constructor left.
     */
    protected Bitmap bitmapCurrent = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
    protected Bitmap bitmapNext = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);

    public HorizonPageAnim(int viewWidth, int viewHeight, View view, PageAnim.PageAnimListener listener) {
        this(viewWidth, viewHeight, 0, 0, view, listener);
    }

    public HorizonPageAnim(int viewWidth, int viewHeight, int marginWidth, int marginHeight, View view, PageAnim.PageAnimListener listener) {
        super(viewWidth, viewHeight, marginWidth, marginHeight, view, listener);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // A previous-page turn draws its animation whenever isAnimating is set; a next-page turn
        // must also not be static.
        if (direction == PageAnim.PageAnimDirection.PRE) {
            if (isAnimating) {
                drawAnimation(canvas);
            } else {
                // A cancelled turn shows the current page again, so the next bitmap is replaced
                // with a fresh mutable copy before the static draw.
                if (cancelPending)
                    bitmapNext = bitmapCurrent.copy(Bitmap.Config.RGB_565, true);
                drawStatic(canvas);
            }
        } else {
            if (isAnimating && !isStatic) {
                drawAnimation(canvas);
            } else {
                if (cancelPending)
                    bitmapNext = bitmapCurrent.copy(Bitmap.Config.RGB_565, true);
                drawStatic(canvas);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取第一个手指的坐标
        int x = (int) event.getX();
        int y = (int) event.getY();
        float touchX = x;
        float touchY = y;
        setTouchPoint(touchX, touchY);//1.把坐标信息保存
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resets all per-gesture state so a new touch starts with no direction, no pending
                // cancel and no animation.
                lastTouchX = 0;
                lastTouchY = 0;
                isMoved = false;
                noNext = false;
                movingToNext = false;
                isAnimating = false;
                cancelPending = false;
                LogUtils.log("pageLoader", "ACTION_DOWN = " + isMoved + ",noNext = " + noNext);

                setStartPoint(touchX, touchY);//3.初始化坐标点
                // Stops any running settle animation and jumps it to its end, so the new gesture
                // starts from a finished frame.
                abortScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int sloap = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!isMoved) {
                    // Once the finger leaves the system touch slop around the start point, the
                    // gesture counts as a drag and stays one until the next ACTION_DOWN.
                    isMoved = Math.abs(startX - touchX) > sloap || Math.abs(startY - touchY) > sloap;
                }
                LogUtils.log("pageLoader", "horizonpageanim isMove = " + isMoved + ",noNext = " + noNext);
                if (isMoved) {
                    LogUtils.log("pageLoader", "mMoveX = " + lastTouchX + ",mMoveY = " + lastTouchY);
                    // The first move of the drag picks the direction: dragging right (touchX
                    // greater than startX) turns back, and anything else turns forward.
                    if (lastTouchX == 0 && lastTouchY == 0) {
                        LogUtils.log("pageLoader", "x - mStartX = " + (touchX - startX));
                        if (touchX - startX > 0) {
                            movingToNext = false;
                            boolean hasPre = listener.hasPrev();
                            LogUtils.log("pageLoader", "mListener.hasPrev() = " + hasPre + ",noNext = " + noNext);
                            startTurn(PageAnim.PageAnimDirection.PRE);
                            // With no page in that direction, noNext blocks onPageChange on
                            // release; returning before lastTouchX is stored keeps (0, 0), so the
                            // next move checks the direction again.
                            if (!hasPre) {
                                LogUtils.log("pageLoader", "hasPrev");
                                noNext = true;
                                return true;
                            }

                        } else {
                            movingToNext = true;
                            boolean next = listener.hasNext();
                            LogUtils.log("pageLoader", "mListener.hasNext() = " + next + ",noNext = " + noNext);
                            startTurn(PageAnim.PageAnimDirection.NEXT);
                            if (!next) {

                                LogUtils.log("pageLoader", "hasNext");
                                noNext = true;
                                return true;
                            }
                        }
                    } else if (movingToNext) {
                        if ((x - lastTouchX > 0)) {
                            cancelPending = true;
                        } else {
                            cancelPending = false;
                        }
                    } else {
                        if ((x - lastTouchX < 0)) {
                            cancelPending = true;
                        } else {
                            cancelPending = false;
                        }
                    }

                    LogUtils.log("pageLoader", "x= " + x + ",y = " + y);
                    lastTouchX = x;
                    lastTouchY = y;
                    // Marks the drag as animating so drawFrame draws an animated frame on the
                    // requested redraw.
                    isAnimating = true;
                    //重新绘制，内部会继续判断是否继续绘制。
                    view.invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                LogUtils.log("pageLoader", "HorizonPageAnim isMove= " + isMoved);
                //说明 没有MOVE 就直接响应抬起事件。
                // 可以响应点击事件。
                if (!isMoved) {
                    // A tap without a drag turns by which half was touched: with viewWidth 1080,
                    // x=400 is below 540 and goes back, while x=700 goes forward.
                    if (x < viewWidth / 2) {
                        movingToNext = false;
                    } else {
                        movingToNext = true;
                    }
                    if (movingToNext) {
                        boolean next = listener.hasNext();
                        startTurn(PageAnim.PageAnimDirection.NEXT);
                        if (!next) {
                            LogUtils.log("pageLoader", "hasNext= " + next);
                            // No page to turn to, so return before the listener is notified.
                            return true;
                        }
                    } else {
                        boolean pre = listener.hasPrev();
                        startTurn(PageAnim.PageAnimDirection.PRE);
                        if (!pre) {
                            Log.i("pageLoader", "hasPrev =  " + pre);

                            return true;
                        }
                    }
                }

                Log.i("pageLoader", "HorizonPageAnim isCancel= " + cancelPending);
                // A reversed drag is reported as cancelled, and onPageChange still follows unless
                // noNext was set.
                if (cancelPending) {
                    listener.onCancel();
                }
                Log.i("pageLoader", "HorizonPageAnim noNext= " + noNext);
                if (!noNext) {
                    listener.onPageChange();
                }

                break;
        }
        return true;
    }

    @Override
    public Bitmap getNextBitmap() {
        // Both getters return the next bitmap, which drawFrame may have reset to a copy of the
        // current page.
        return bitmapNext;
    }

    @Override
    public Bitmap getDisplayBitmap() {
        return bitmapNext;
    }

    @Override
    public void computeScroll() {
        //true 说明没有执行完毕 false 执行完成
        if (scroller.computeScrollOffset()) {
            // The scroller position stands in for the finger, so the same drawing code animates
            // the settle after release.
            int px = scroller.getCurrX();
            int py = scroller.getCurrY();
            setTouchPoint(px, py);

            // Animation ends only when the scroller reaches both final coordinates; postInvalidate
            // still requests one more frame, which drawFrame then draws statically.
            if (scroller.getFinalX() == px && scroller.getFinalY() == py) {
                isAnimating = false;
            }

            view.postInvalidate();
        }
    }

    @Override
    public void abortScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            isAnimating = false;
            // Jumps to the final point so the last frame matches where the animation would have
            // ended.
            setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            view.postInvalidate();
        }

    }

    public void swapBitmaps() {
        // Swaps references only; no pixels are copied, so each field afterwards points at the
        // bitmap the other one held.
        Bitmap temp = bitmapCurrent;
        bitmapCurrent = bitmapNext;
        bitmapNext = temp;
    }

    /**
     * Called by drawFrame while a turn animates; drawStatic is called in every other case.
     */
    public abstract void drawAnimation(Canvas canvas);

    public abstract void drawStatic(Canvas canvas);

}
