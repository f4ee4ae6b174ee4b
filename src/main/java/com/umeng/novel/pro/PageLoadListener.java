package com.umeng.novel.pro;

import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.ui.read.page.BasePageController;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

/**
 * What the page controller asks of the reader when it runs out of loaded pages, and what it tells
 * it when chapters and pages are shown.
 */
public interface PageLoadListener {
    /**
     * A page of a loaded chapter is on screen.
     */
    void onPageShown(NovelChapter chapter, NovelPage page);

    /**
     * The chapter's pages are laid out; type says how it was reached.
     */
    void onChapterOpened(NovelChapter chapter, NovelPage page, NovelReadCheckBean checkBean, BasePageController.LoadType type);

    /**
     * Turning back from the first page, or forward from the last, needs this chapter loaded.
     */
    void requestPrevChapter(NovelChapter chapter);

    void requestNextChapter(NovelChapter chapter);

    /**
     * Jumps (from the directory or the progress dialog) to this chapter.
     */
    void skipToPrevChapter(NovelChapter chapter);

    void skipToNextChapter(NovelChapter chapter);

    /**
     * This chapter becomes the current one and is loaded anew.
     */
    void selectChapter(NovelChapter chapter);

    /**
     * A turn was taken back onto the chapter at this index, previous or next.
     */
    void loadPrevChapterAt(int index);

    void loadNextChapterAt(int index);

    /**
     * There is no chapter in that direction: 1 forward, 0 backward.
     */
    void onNoMoreChapter(int direction);
}
