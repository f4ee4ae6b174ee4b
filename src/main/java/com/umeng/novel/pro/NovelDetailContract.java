/*
 * These are the calls the novel detail screen makes to load intro, statistics, comments, related
 * novels and collection state, or to change subscription and collection. Most of the results
 * return through NovelDetailView.
 */
package com.umeng.novel.pro;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.ui.MvpPresenter;

/**
 * What the novel detail screen asks of its presenter (NovelDetailPresenter).
 */
public interface NovelDetailContract extends MvpPresenter<NovelDetailView> {
    void setPendingCount(int count);

    void subscribeNovel(String chapterId, String chapter);

    void loadLimitFreeBook(String storyId);

    /**
     * This is the only method here that hands its result straight back instead of going through
     * the view.
     */
    NovelChapter loadChapter(String novelId);

    void loadStatistics(String novelId);

    void loadNovelIntro(String novelId);

    void loadComments(String novelId);

    void loadNovelList(String novelId);

    void loadCollectionState(String novelId);

    void setCollection(boolean colection, String novelId);

    void unsubscribeNovel(String novelId, String chapterId);
}
