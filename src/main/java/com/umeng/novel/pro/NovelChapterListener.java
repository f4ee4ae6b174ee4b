/*
 * Callbacks for reader chapter events: refresh, page changes, loaded chapter lists, purchases and
 * selection by index.
 */
package com.umeng.novel.pro;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

public interface NovelChapterListener {
    void onRefresh();

    void onPageChanged(int pos);

    void onChaptersLoaded(List<NovelChapter> chapters);

    void onBuyChapter(int chapter);

    void onChapterSelected(int currentChapter);
}
