/*
 * Turns pages with no motion. Every frame, animating or static, draws only the next page's bitmap
 * at full size, and a settle ends where the finger already is.
 */
package com.umeng.novel.pro;

import android.graphics.Canvas;
import android.view.View;

/**
 * 无效果: the new page replaces the old one at once.
 */
public class NonePageAnim extends HorizonPageAnim {

    public NonePageAnim(int viewWidth, int viewHeight, View view, PageAnimListener listener) {
        super(viewWidth, viewHeight, view, listener);
        isStatic = true;
    }

    @Override
    protected int settleTarget() {
        // The settle target is the touch point itself, so there is no distance left to animate.
        return (int) touchX;
    }

    @Override
    public void drawAnimation(Canvas canvas) {
        drawStatic(canvas);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        // The next bitmap covers the whole view, so nothing of the current page remains.
        canvas.drawBitmap(bitmapNext, 0, 0, null);
    }
}
