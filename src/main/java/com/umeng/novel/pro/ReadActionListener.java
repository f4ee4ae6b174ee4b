/*
 * Callback contract for reading events: page-turn mode changes, chapter navigation, download,
 * caching, purchase and completion, plus user messages, tips, loading state, dismissal and
 * clearing. All sixteen methods are abstract, so an implementation must provide every one.
 */
package com.umeng.novel.pro;

import com.midafen.novel.ui.read.page.PageTurnMode;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

public interface ReadActionListener {
    void onReset();

    void onPageChanged(PageTurnMode oldPageTurnMode,PageTurnMode newPageTurnMode);

    void onChapterSelected(NovelChapter novelChapter);

    void onChapterDownloaded(NovelChapter novelChapter, int failNum, String path, boolean isVip);

    void onChapterLoaded(NovelChapter novelChapter, String path, boolean isUploadHistory);

    void showMessage(String message);

    void onLoadingChanged(boolean flag);

    void onDismiss();

    void onChapterBuy(NovelChapter novelChapter);

    void onTip(String tips);

    void onClear();

    void onChapterCached(NovelChapter novelChapter);

    void onUrlLoaded(String url);

    void onChapterPrevious(NovelChapter novelChapter);

    void onChapterNext(NovelChapter novelChapter);

    void onChapterFinished(NovelChapter novelChapter);
}
