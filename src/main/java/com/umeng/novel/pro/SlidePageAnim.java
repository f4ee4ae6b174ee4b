package com.umeng.novel.pro;

import android.graphics.Canvas;
import android.view.View;

/**
 * 平移翻页: the old and the new page move side by side with the finger.
 */
public class SlidePageAnim extends HorizonPageAnim {

    public SlidePageAnim(int viewWidth, int viewHeight, View view, PageAnimListener listener) {
        super(viewWidth, viewHeight, view, listener);
    }

    /**
     * How far the pages have moved, never past one page width, and only towards the turn.
     */
    protected int offset() {
        int dx = (int) (touchX - startX);
        if (direction == PageAnimDirection.NEXT) {
            return Math.max(-viewWidth, Math.min(0, dx));
        }
        return Math.min(viewWidth, Math.max(0, dx));
    }

    @Override
    protected int settleTarget() {
        if (cancelPending) {
            return (int) startX;
        }
        return (int) (direction == PageAnimDirection.NEXT ? startX - viewWidth : startX + viewWidth);
    }

    @Override
    public void drawAnimation(Canvas canvas) {
        int offset = offset();
        if (direction == PageAnimDirection.NEXT) {
            canvas.drawBitmap(bitmapCurrent, offset, 0, null);
            canvas.drawBitmap(bitmapNext, offset + viewWidth, 0, null);
        } else {
            canvas.drawBitmap(bitmapNext, offset - viewWidth, 0, null);
            canvas.drawBitmap(bitmapCurrent, offset, 0, null);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(bitmapNext, 0, 0, null);
    }
}
