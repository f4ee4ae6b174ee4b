package com.umeng.novel.pro;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 仿真翻页: the upper page is folded back from its right edge; the fold shows as a shaded strip
 * half as wide as the part already turned, over the page below.
 */
public class SimulationPageAnim extends SlidePageAnim {
    private final GradientDrawable fold = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0xFFDDDDDD, 0xFF999999});
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x55000000, 0x00000000});

    public SimulationPageAnim(int viewWidth, int viewHeight, View view, PageAnimListener listener) {
        super(viewWidth, viewHeight, view, listener);
    }

    @Override
    public void drawAnimation(Canvas canvas) {
        int offset = offset();
        int foldX;
        if (direction == PageAnimDirection.NEXT) {
            canvas.drawBitmap(bitmapNext, 0, 0, null);
            foldX = viewWidth + offset;
            drawUpperPage(canvas, foldX, viewWidth - foldX, true);
        } else {
            canvas.drawBitmap(bitmapCurrent, 0, 0, null);
            foldX = offset;
            drawUpperPage(canvas, foldX, viewWidth - foldX, false);
        }
    }

    /**
     * Draws the upper page up to foldX, then its turned-back part, half of turned wide.
     */
    private void drawUpperPage(Canvas canvas, int foldX, int turned, boolean current) {
        canvas.save();
        canvas.clipRect(0, 0, foldX, viewHeight);
        canvas.drawBitmap(current ? bitmapCurrent : bitmapNext, 0, 0, null);
        canvas.restore();
        int back = turned / 2;
        fold.setBounds(foldX - back, 0, foldX, viewHeight);
        fold.draw(canvas);
        shadow.setBounds(foldX, 0, foldX + viewWidth / 25, viewHeight);
        shadow.draw(canvas);
    }
}
