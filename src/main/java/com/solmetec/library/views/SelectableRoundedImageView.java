/*
 * Each draw clips the canvas to a rounded rectangle the size of the view, lets the ImageView draw
 * inside it, and then restores the canvas.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.solmetec.library.utils.DisplayUtils;

/**
 * An ImageView for book covers, drawn with rounded corners (4dp).
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    /**
     * Kept and reset on each draw, so onDraw allocates no objects.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius = DisplayUtils.dp2px(4);

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restore undoes the clip, so it does not reach later drawing on this canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
