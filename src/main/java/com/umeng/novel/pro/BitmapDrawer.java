/*
 * Contract for drawing a bitmap with a paint onto a canvas inside settable bounds.
 */
package com.umeng.novel.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapDrawer {

    void draw(Canvas canvas, Paint paint, Bitmap bitmap);

    void setBounds(Rect bounds);
}
