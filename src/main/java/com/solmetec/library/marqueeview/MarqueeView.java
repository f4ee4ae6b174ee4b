/*
 * A ViewFlipper that holds a list of messages of type T and reads its setup from XML attributes of
 * the MarqueeViewStyle styleable. The constructor calls applyAttributes, which reads the interval,
 * animation duration, text size, color, font, gravity, single-line flag and direction, then hands
 * the interval to the flipper as its flip interval. The message list is stored and returned by
 * reference. getPosition reads the index stored as the tag of the child that is showing.
 */
package com.solmetec.library.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.solmetec.library.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {

    /**
     * Flip interval in milliseconds, kept when mvInterval is absent.
     */
    private int interval = 3000;
    private int animDuration = 1000;
    private int textSize = 14;
    private int textColor = Color.BLACK;
    private int direction = 0;

    private List<T> messages = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle,
                defStyleAttr, 0);

        interval = a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        animDuration = a.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration) ?
                a.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration) :
                animDuration;

        boolean singleLine = a.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);

        // The dimension comes back in pixels and is then passed through MarqueeUtils.px2sp, so the
        // stored textSize is not the raw pixel value.
        if (a.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            this.textSize = (int) a
                    .getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = MarqueeUtils.px2sp(context, textSize);
        }

        textColor = a
                .getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);

        final int resource = a.getResourceId(R.styleable.MarqueeViewStyle_mvFont, 0);
        Typeface typeface = null;
        if (resource != 0) {
            typeface = ResourcesCompat.getFont(context, resource);
        }

        int gravity = a.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);

        if (a.hasValue(R.styleable.MarqueeViewStyle_mvDirection)) {
            direction = a.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);
        }

        // The TypedArray must be recycled after the last read, so every attribute is read before
        // this line.
        a.recycle();

        // Only the interval is passed on to ViewFlipper here; the other values stay in fields.
        setFlipInterval(interval);

    }

    public List<T> getMessages() {
        return messages;
    }

    public void setMessages(List<T> messages) {
        // The caller's list is kept by reference, so later changes to it show through getMessages.
        this.messages = messages;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public void setTypeface(Typeface typeface) {
    }


    public interface OnItemClickListener {
    }

    /**
     * The current child's tag must hold an Integer. The cast and unboxing throw when no child is
     * showing or the tag is null.
     */
    public int getPosition() {
        View curView = getCurrentView();
        return (Integer) curView.getTag();
    }
}
