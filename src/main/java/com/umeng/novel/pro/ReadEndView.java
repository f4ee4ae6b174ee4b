/*
 * Draws the end-of-book page onto a canvas: a full-width background band between the vertical
 * paddings, a centered title, and two rounded buttons side by side beneath it. Positions come from
 * the page size supplied by PageLayoutConfig and from dp and sp sizes converted by DisplayUtils.
 * The two button rectangles are rebuilt on each draw and kept in public fields, and they stay null
 * until drawEndPage has run once.
 */
package com.umeng.novel.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.ReadConstants;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;

public class ReadEndView extends PageLayoutConfig {

    public RectF leftButtonRect;
    public RectF rightButtonRect;
    /**
     * Used as the height of the content block, to center it vertically.
     */
    private int dialogWidth = DisplayUtils.dp2px(219);

    /**
     * 绘制底部页
     *
     * @param canvas        画布
     * @param bgColor       背景色
     */
    public void drawEndPage(Canvas canvas, int bgColor, String watermarkInfo) {
        Paint bgPaint = new Paint();
        bgPaint.setColor(bgColor);

        // With a 2000px page and 219dp equal to 657px at density 3, top is (2000 - 657) / 2, which
        // gives 671.
        int top = (getHeight() - dialogWidth) / 2;

//绘制中间区域背景图
        RectF textBgRect = new RectF();
        textBgRect.left = 0;
        textBgRect.right = getWidth();
        // The band stops at the vertical paddings, leaving those margins unpainted by this call.
        textBgRect.top = getVerticalPadding();
        textBgRect.bottom = (getHeight() - getVerticalPadding());

        canvas.drawRect(textBgRect, bgPaint);

        // 居中绘制标题文字
        TextPaint textPaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_color), DisplayUtils.sp2px(20), true, Paint.Align.LEFT);
        Paint.FontMetrics fontMetrics1 = textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(ReadConstants.chapterSoldOutText);
        float textX = (getWidth() - textWidth) / 2;
        // Ascent is negative, so subtracting it puts the top of the glyphs 50dp below top rather
        // than the baseline.
        float textY1 = top + DisplayUtils.dp2px(50) - (int) fontMetrics1.ascent;
        canvas.drawText(ReadConstants.chapterSoldOutText, textX, textY1, textPaint);


        // 左侧按钮
        float offset = DisplayUtils.dp2px(0);
        Paint focusPaint = new Paint();
        focusPaint.setAntiAlias(true);

        float textWidthPart = DisplayUtils.dp2px(130);
        float left = DisplayUtils.dp2px(48);
        float top1 = textY1 + DisplayUtils.dp2px(20);
        float right1 = left + textWidthPart;
        float bottom = top1 + DisplayUtils.dp2px(42);
        // The left button spans 48dp to 178dp from the left edge, is 42dp tall, and starts 20dp
        // below the title baseline.
        leftButtonRect = new RectF(left - offset, top1 - offset, right1 + offset, bottom + offset);

        focusPaint.setStrokeWidth(0);
        focusPaint.setStyle(Paint.Style.FILL);
        // The theme picks a color resource id, which is then resolved to a color through the
        // application resources.
        focusPaint.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getThemeResource(R.color.read_dialog_color)));

        float roundRx = DisplayUtils.dp2px(21);
        float roundRy = DisplayUtils.dp2px(21);

// 绘制圆角矩形

        canvas.drawRoundRect(leftButtonRect, roundRx, roundRy, focusPaint);

        TextPaint textPaint1 = createTextPaint(ThemeManager.getThemeResource(R.color.read_end_tv_color1), DisplayUtils.sp2px(15), false, Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics2 = textPaint1.getFontMetrics();
        // Centers the label vertically: the baseline is the bottom minus half the spare height
        // minus the font's bottom, e.g. a 126px button and 60px of text give bottom - 33 -
        // fm.bottom.
        float textBaseY1 = leftButtonRect.bottom - (leftButtonRect.bottom - leftButtonRect.top - (fontMetrics2.bottom - fontMetrics2.top)) / 2 - fontMetrics2.bottom;
        canvas.drawText(ReadConstants.backToDetailText, leftButtonRect.centerX(), textBaseY1, textPaint1);

// 右侧按钮
        TextPaint textPaintNew = createTextPaint(ThemeManager.getThemeResource(R.color.read_end_tv_color1), DisplayUtils.sp2px(16), false, Paint.Align.CENTER);
        Paint.FontMetrics fontMetricsNew = textPaintNew.getFontMetrics();
        float rectWidth = DisplayUtils.dp2px(130); // 设置矩形宽度
        float rectHeight = DisplayUtils.dp2px(42); // 设置矩形高度
        float rectMargin = DisplayUtils.dp2px(48); // 设置矩形与右边界的距离

        float rectTop = textY1 + DisplayUtils.dp2px(20);
        float rectBottom = rectTop + rectHeight;
        // The right button mirrors the left one: it ends 48dp from the right edge, shares its top
        // and height, and on a page narrower than 356dp the two overlap.
        float rectRight = getWidth() - rectMargin;
        float rectLeft = rectRight - rectWidth;

        rightButtonRect = new RectF(rectLeft, rectTop, rectRight, rectBottom);

        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStrokeWidth(0);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getThemeResource(R.color.read_dialog_color)));

        canvas.drawRoundRect(rightButtonRect, DisplayUtils.dp2px(21), DisplayUtils.dp2px(21), rectPaint);

        // The same centering rule as the left label, using the 16sp font metrics.
        float textBaseYNew = rightButtonRect.bottom - (rightButtonRect.bottom - rightButtonRect.top - (fontMetricsNew.bottom - fontMetricsNew.top)) / 2 - fontMetricsNew.bottom;
        canvas.drawText(ReadConstants.feedbackText, rightButtonRect.centerX(), textBaseYNew, textPaintNew);


    }
}
