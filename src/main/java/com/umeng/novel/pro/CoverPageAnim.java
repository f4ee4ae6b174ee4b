/*
 * Draws one frame of the cover page turn from the two page bitmaps and offset(). Going forward,
 * the current page moves over the next one; going back, the incoming page moves over the current
 * one. A narrow gradient shadow follows the moving page's right edge.
 */
package com.umeng.novel.pro;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 覆盖翻页: the upper page slides off (forward) or in (backward) over the page below, with a shadow
 * along its edge.
 */
public class CoverPageAnim extends SlidePageAnim {
    /**
     * The gradient runs left to right from 40% black (alpha 0x66) to transparent, so the shadow is
     * darkest right at the page edge.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverPageAnim(int viewWidth, int viewHeight, View view, PageAnimListener listener) {
        super(viewWidth, viewHeight, view, listener);
    }

    @Override
    public void drawAnimation(Canvas canvas) {
        int offset = offset();
        int edge;
        if (direction == PageAnimDirection.NEXT) {
            canvas.drawBitmap(bitmapNext, 0, 0, null);
            canvas.drawBitmap(bitmapCurrent, offset, 0, null);
            // The current page is drawn shifted by offset, so its right edge is offset +
            // viewWidth. For example, offset -300 on a 1080-wide view puts the shadow at x 780.
            edge = offset + viewWidth;
        } else {
            canvas.drawBitmap(bitmapCurrent, 0, 0, null);
            // The incoming page starts one full width to the left, so its right edge, where the
            // shadow goes, sits at offset.
            canvas.drawBitmap(bitmapNext, offset - viewWidth, 0, null);
            edge = offset;
        }
        // The shadow is a thirtieth of the view width wide (36 px on a 1080 px view) and lies over
        // the page below, just right of the edge.
        shadow.setBounds(edge, 0, edge + viewWidth / 30, viewHeight);
        shadow.draw(canvas);
    }
}
