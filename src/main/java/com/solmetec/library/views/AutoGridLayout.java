package com.solmetec.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays its items out in rows, left to right with columnSpace between them, and starts a new row
 * (rowSpace below the last) where the next item does not fit in the width.
 */
public class AutoGridLayout extends ViewGroup {
    private int columnSpace;
    private int rowSpace;

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
    }

    public void setRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
    }

    /**
     * Adds the item, width pixels wide (at most the row's width).
     */
    public void addItemView(TextView item, float width) {
        addView(item, new LayoutParams((int) Math.ceil(width), LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = Math.min(child.getLayoutParams().width, inner);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
        }
        setMeasuredDimension(width, resolveSize(arrange(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /**
     * Places the measured items in rows within this width (laying them out if asked) and returns
     * the height they take, paddings included.
     */
    private int arrange(int width, boolean layout) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (left > getPaddingLeft() && left + child.getMeasuredWidth() > width - getPaddingRight()) {
                left = getPaddingLeft();
                top += rowHeight + rowSpace;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            left += child.getMeasuredWidth() + columnSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return top + rowHeight + getPaddingBottom();
    }
}
