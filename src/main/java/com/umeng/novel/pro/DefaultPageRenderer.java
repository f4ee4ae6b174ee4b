/*
 * Paints the reader's pages. Three text paints (body, title, tip) and a battery paint are kept,
 * and line, paragraph and title spacing are derived from the text size. The top band (chapter
 * title), the bottom band (time, page number, battery) and the page lines are drawn. Each band is
 * getVerticalPadding() high, so the content height is the view height less both bands. setTextSize
 * must run before any drawing, which the constructor ensures with the third font size.
 * setTextColor colours every paint, the tip and battery paints at reduced alpha.
 */
package com.umeng.novel.pro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.page.PageTurnMode;
import com.midafen.novel.ui.read.page.ReadConstants;
import com.solmetec.library.utils.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The reader's page painter: chapter title at the top left, time, page number and battery on the
 * bottom line, and the page's lines in between, title lines first.
 */
public class DefaultPageRenderer extends PageRenderer {
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint batteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultPageRenderer() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setFakeBoldText(true);
        tipPaint.setTextSize(DisplayUtils.sp2px(12));
        titleSpacing = DisplayUtils.dp2px(10);
        // Runs last because it needs both text paints to exist, and it fills every spacing field.
        setTextSize(ReadConstants.fontSizes[2]);
    }

    @Override
    public void setTextSize(int textSize) {
        // A negative index from indexOfValue is clamped to 0, so an unlisted size still gets the
        // first wide title size instead of failing on the array.
        int index = Math.max(0, ReadConstants.indexOfValue(textSize, ReadConstants.fontSizes));
        textPaint.setTextSize(DisplayUtils.sp2px(textSize));
        titlePaint.setTextSize(DisplayUtils.sp2px(ReadConstants.fontSizesWide[index]));
        // Spacing follows the pixel text size. 40 px text gives 20 px between lines and 40 px
        // after a paragraph end, and the title lines are spaced by half the title size.
        lineSpacing = (int) (textPaint.getTextSize() / 2);
        paragraphSpacing = lineSpacing * 2;
        titleLineSpacing = (int) (titlePaint.getTextSize() / 2);
    }

    @Override
    public void setTextColor(int color) {
        textPaint.setColor(color);
        titlePaint.setColor(color);
        // The tips keep the text's RGB at alpha 0x99 (60%), so they are dimmer than the body. The
        // battery paint copies that colour.
        tipPaint.setColor(Color.argb(0x99, Color.red(color), Color.green(color), Color.blue(color)));
        batteryPaint.setColor(tipPaint.getColor());
    }

    @Override
    public int getContentHeight() {
        // Both bands are subtracted, the top one for the title and the bottom one for the footer.
        return getHeight() - getVerticalPadding() * 2;
    }

    @Override
    public int getContentWidth() {
        return getWidth() - getHorizontalPadding() * 2;
    }

    @Override
    public int getLockedContentHeight() {
        return getBarHeight();
    }

    @Override
    public void drawBackground(Canvas canvas, int bgColor) {
        Paint paint = new Paint();
        paint.setColor(bgColor);
        // Only the top and bottom bands are filled. The content area between them is left
        // untouched.
        canvas.drawRect(0, 0, getWidth(), getVerticalPadding(), paint);
        canvas.drawRect(0, getHeight() - getVerticalPadding(), getWidth(), getHeight(), paint);
    }

    @Override
    public void drawTitle(Canvas canvas, String title) {
        if (title == null) {
            return;
        }
        // Centres the tip text in the top band. The text box starts (padding − size) / 2 down, and
        // subtracting the negative ascent moves to the baseline. With padding 60, size 36 and
        // ascent −33, the baseline is 12 + 33 = 45.
        float baseline = (getVerticalPadding() - tipPaint.getTextSize()) / 2 - tipPaint.getFontMetrics().ascent;
        canvas.drawText(title, getHorizontalPadding(), baseline, tipPaint);
    }

    /**
     * The time of day at the bottom left.
     */
    @Override
    public void drawFooter(Canvas canvas, int bgColor) {
        // The time is formatted on every draw, so it shows the time of the last repaint.
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        canvas.drawText(time, getHorizontalPadding(), footerBaseline(), tipPaint);
    }

    @Override
    public void drawPageNumber(Canvas canvas, int position, int pageCount) {
        // position is zero-based, so the first of 12 pages reads 1/12. The text is centred across
        // the full width.
        String text = (position + 1) + "/" + pageCount;
        canvas.drawText(text, (getWidth() - tipPaint.measureText(text)) / 2, footerBaseline(), tipPaint);
    }

    /**
     * An outlined battery at the bottom right, filled to the level (0 to 100).
     */
    @Override
    public void drawBattery(Canvas canvas, int level) {
        int w = DisplayUtils.dp2px(20);
        int h = DisplayUtils.dp2px(10);
        float right = getWidth() - getHorizontalPadding();
        float bottom = footerBaseline();
        // The body is 20dp wide less 2dp on the right, leaving room for the terminal nub drawn
        // next. Its bottom sits on the footer baseline.
        RectF body = new RectF(right - w, bottom - h, right - DisplayUtils.dp2px(2), bottom);
        batteryPaint.setStyle(Paint.Style.STROKE);
        batteryPaint.setStrokeWidth(DisplayUtils.dp2px(1));
        canvas.drawRect(body, batteryPaint);
        batteryPaint.setStyle(Paint.Style.FILL);
        // The nub fills the 2dp gap and covers the middle half of the body's height, a quarter of
        // h trimmed at top and bottom.
        canvas.drawRect(body.right, body.top + h / 4f, right, body.bottom - h / 4f, batteryPaint);
        float inset = DisplayUtils.dp2px(2);
        float full = body.width() - inset * 2;
        // The level is clamped to 0..100 before scaling. 50 fills half the inner width, and values
        // out of range draw empty or full.
        canvas.drawRect(body.left + inset, body.top + inset,
                body.left + inset + full * Math.max(0, Math.min(100, level)) / 100f, body.bottom - inset, batteryPaint);
    }

    /**
     * Lays the lines out as the page loader measured them: each line takes its text size plus
     * its spacing, a line ending a paragraph takes the paragraph spacing instead.
     */
    @Override
    public void drawContent(Canvas canvas, NovelPage page, PageTurnMode mode) {
        List<String> lines = page.getLines();
        if (lines == null) {
            return;
        }
        // In scroll mode the lines start at the canvas top with no top band.
        float top = mode == PageTurnMode.SCROLL ? 0 : getVerticalPadding();
        int titleLines = page.getTitleLines();
        if (titleLines > 0) {
            // A page that begins with title lines gets a titleSpacing gap above them.
            top += titleSpacing;
        }
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (i < titleLines) {
                // drawText takes a baseline, so top first advances by the text size and the line
                // is drawn above that point.
                top += titlePaint.getTextSize();
                canvas.drawText(line, getHorizontalPadding(), top, titlePaint);
                // The last title line is followed by titleSpacing rather than titleLineSpacing,
                // which separates the title from the body.
                top += i == titleLines - 1 ? titleSpacing : titleLineSpacing;
            } else {
                top += textPaint.getTextSize();
                // A trailing newline only marks a paragraph end. It is stripped before drawing and
                // decides the larger gap below.
                canvas.drawText(line.replace("\n", ""), getHorizontalPadding(), top, textPaint);
                top += line.endsWith("\n") ? paragraphSpacing : lineSpacing;
            }
        }
    }

    private float footerBaseline() {
        // Mirrors drawTitle in the bottom band. With height 2000, padding 60 and size 36, the
        // baseline is at 2000 − 12 = 1988.
        return getHeight() - (getVerticalPadding() - tipPaint.getTextSize()) / 2;
    }
}
