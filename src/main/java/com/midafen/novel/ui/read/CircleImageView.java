/*
 * An ImageView that draws its content clipped to a circle inset slightly from its bounds. The
 * centre and radius come from the measured size minus 3 on each axis: a 103x83 view gives 100x80,
 * centre (50, 40) and radius min(50, 40) = 40. The clip path is cached and cleared in
 * onSizeChanged so that onDraw rebuilds it for the new size. onDraw saves the canvas, clips to the
 * path, lets ImageView draw, then restores.
 */
package com.midafen.novel.ui.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {

    Paint paint;
    Path circlePath;
    public PaintFlagsDrawFilter drawFilter;

    public CircleImageView(Context context) {
        super(context);
        initPaint();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    public CircleImageView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    //对上面三个构造方法执行的初始化操作
    public void initPaint() {
        // Adds the anti-alias and bitmap-filter flags to every draw and clears none.
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // A transparent colour with the default paint mode leaves the circle drawn in onDraw
        // invisible.
        paint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circlePath = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bitmapHeight = getMeasuredHeight() - 3;
        float bitmapWidth = getMeasuredWidth() - 3;
        // The clip path is built on the first draw and rebuilt after each size change, so it
        // matches the circle drawn below, which uses the current size.
        if (circlePath == null) {//绘制裁剪区域
            circlePath = new Path();
            circlePath.addCircle(bitmapWidth / 2,bitmapHeight / 2, (float) Math.min(bitmapWidth / 2, (double) bitmapHeight / 2), Path.Direction.CCW);
            circlePath.close();
        }

        float cicleCentrex = bitmapWidth / 2;
        float cicleCentrey = bitmapHeight / 2;
        float radius = Math.min(cicleCentrex, cicleCentrey);//圆的半径
        canvas.drawCircle(cicleCentrex, cicleCentrey, radius, paint);
        // The count is read before save so restoreToCount undoes both the save and the clip,
        // leaving the canvas as the caller passed it.
        int count = canvas.getSaveCount();
        //保存当前画布状态
        canvas.save();

        //去除锯齿
        canvas.setDrawFilter(drawFilter);

        //按圆形路径裁剪
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipPath(circlePath);
        } else {
            canvas.clipPath(circlePath, Region.Op.REPLACE);
        }
        //去除锯齿
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
