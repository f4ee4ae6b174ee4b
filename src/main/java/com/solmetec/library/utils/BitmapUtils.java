/*
 * Rounds chosen corners of a bitmap through a mask. It draws an opaque rounded rectangle over the
 * whole area and fills an r by r square over each corner that should stay square. It then draws
 * the source with SRC_IN, so source pixels survive only where the mask is painted.
 */
package com.solmetec.library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapUtils {
    /**
     * 截圆角图片
     * @param r 圆弧半径
     * @param corner 左上(01)，右上(02)，左下(04)，右下(08)组成1XX, 表示圆角位置
     *          eg: 15(1111) -> 全部;
     *              07(0111) -> 右下角没圆角;
     *              11(1011) -> 左下角没圆角;
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int r, int corner) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // ARGB_8888 is needed so the cut-away corners can stay transparent.
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xff000000);
            RectF rect = new RectF(0, 0, w, h);
            canvas.drawRoundRect(rect, r, r, paint); // 大矩形

            // This inverts the low four bits, which turns "corners to round" into "corners to
            // square off". For example, corner 7 (0111) becomes 8 (1000), so only the bottom-right
            // square is drawn, and that corner stays square.
            corner = ~corner & 0x0f; //取补码(该图片需要 切成直角位置)
            if ((corner & 0x01) != 0) { // 左上角
                drawTopLeftCorner(canvas, paint, r, w, h);
            }

            if ((corner & 0x02) != 0) { // 右上角
                drawTopRightCorner(canvas, paint, r, w, h);
            }

            if ((corner & 0x04) != 0) { // 左下角
                drawBottomLeftCorner(canvas, paint, r, w, h);
            }

            if ((corner & 0x08) != 0) { // 右下角
                drawBottomRightCorner(canvas, paint, r, w, h);
            }

            // SRC_IN keeps source pixels only where the destination already has alpha, that is,
            // inside the mask drawn above.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect src = new Rect(0, 0, w, h);
            canvas.drawBitmap(bitmap, src, src, paint);
            return result;
        } catch (Exception e) {
            return bitmap;
        }
    }

    private static void drawBottomRightCorner(Canvas canvas, Paint paint, int r, int w, int h) {
        Rect rect;
        rect = new Rect(w - r, h - r, w, h); // 右下角小矩形
        canvas.drawRect(rect, paint);
    }

    private static void drawTopLeftCorner(Canvas canvas, Paint paint, int r, int w, int h) {
        Rect rect;
        rect = new Rect(0, 0, r, r); // 左上角小矩形
        canvas.drawRect(rect, paint);
    }

    private static void drawTopRightCorner(Canvas canvas, Paint paint, int r, int w, int h) {
        Rect rect;
        rect = new Rect(w - r, 0, w, r); // 右上角小矩形
        canvas.drawRect(rect, paint);
    }

    private static void drawBottomLeftCorner(Canvas canvas, Paint paint, int r, int w, int h) {
        Rect rect;
        rect = new Rect(0, h - r, r, h); // 左下角小矩形
        canvas.drawRect(rect, paint);
    }
}
