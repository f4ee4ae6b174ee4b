/*
 * Before each draw with a left drawable set, onDraw starts the content at the left edge and shifts
 * the canvas so the drawable, its padding and the text sit in the middle together.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A TextView whose left drawable and text are centred together, as one block, across its width.
 */
public class DrawableTextCenterView extends AppCompatTextView {

    public DrawableTextCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            float block = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth()
                    + getCompoundDrawablePadding();
            // Half the spare inner width: 300px inside and a 200px block shift the drawing 50px to
            // the right.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - block) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
