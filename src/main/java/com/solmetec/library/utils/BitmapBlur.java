package com.solmetec.library.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur, once across and once down: each pixel becomes the average of the
 * pixels within radius of it. Meant for small bitmaps (a shrunk cover as a page background).
 */
public class BitmapBlur {

    /**
     * A blurred copy of source; the source is left as it is.
     */
    public Bitmap blur(Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] across = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                across[y * width + x] = average(pixels, y * width, 1, width, x, r);
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                pixels[y * width + x] = average(across, x, width, height, y, r);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * The average colour of the line's pixels (start, start + step, ... count of them) from
     * center - r to center + r, clamped to the line.
     */
    private static int average(int[] pixels, int start, int step, int count, int center, int r) {
        int a = 0, red = 0, green = 0, blue = 0, n = 0;
        for (int i = Math.max(0, center - r); i <= Math.min(count - 1, center + r); i++) {
            int c = pixels[start + i * step];
            a += c >>> 24;
            red += (c >> 16) & 0xFF;
            green += (c >> 8) & 0xFF;
            blue += c & 0xFF;
            n++;
        }
        return (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
    }
}
