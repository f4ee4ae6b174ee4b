package com.solmetec.library.views.autopage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner's page dots: one per page, the current page's dot wide and white, the others grey.
 */
public class NovelHomeLoopIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private ViewPager viewPager;

    public NovelHomeLoopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = 6 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(AutoScrollViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Each dot is one dot wide with a dot of space after it; the current one is two dots wide.
        float x = (getWidth() - (count * 2 + 1) * dot) / 2;
        float top = (getHeight() - dot) / 2;
        for (int i = 0; i < count; i++) {
            boolean current = i == viewPager.getCurrentItem();
            paint.setColor(current ? Color.WHITE : 0x99CCCCCC);
            float width = current ? dot * 2 : dot;
            canvas.drawRoundRect(x, top, x + width, top + dot, dot / 2, dot / 2, paint);
            x += width + dot;
        }
    }
}
