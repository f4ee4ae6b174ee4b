package com.umeng.novel.pro;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.page.PageTurnMode;

/**
 * Paints a reader page: the status lines around it and its text. The paints and spacings are
 * public because the page loader splits a chapter into pages with exactly these measures.
 */
public abstract class PageRenderer extends PageLayoutConfig {
    /**
     * Body text and chapter title.
     */
    public TextPaint textPaint;
    public TextPaint titlePaint;
    /**
     * Extra height after a body line, after the last line of a paragraph, after a title line, and
     * above and below the title block.
     */
    public int lineSpacing;
    public int paragraphSpacing;
    public int titleLineSpacing;
    public int titleSpacing;

    /**
     * Text size in sp, one of ReadConstants.fontSizes.
     */
    public abstract void setTextSize(int textSize);

    public abstract void setTextColor(int color);

    /**
     * Height and width that the text of one page may take.
     */
    public abstract int getContentHeight();

    public abstract int getContentWidth();

    /**
     * Height of the text shown above a locked chapter's payment bar.
     */
    public abstract int getLockedContentHeight();

    /**
     * Clears the status lines above and below the text.
     */
    public abstract void drawBackground(Canvas canvas, int bgColor);

    public abstract void drawTitle(Canvas canvas, String title);

    public abstract void drawFooter(Canvas canvas, int bgColor);

    public abstract void drawPageNumber(Canvas canvas, int position, int pageCount);

    public abstract void drawBattery(Canvas canvas, int level);

    public abstract void drawContent(Canvas canvas, NovelPage page, PageTurnMode mode);
}
