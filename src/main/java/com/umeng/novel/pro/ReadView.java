package com.umeng.novel.pro;

import com.midafen.novel.bean.AuthorInfoBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

import rx.Observable;

/**
 * The reading screen as its ChapterLoader sees it.
 */
public interface ReadView {
    /**
     * Ends a request when the screen goes away.
     */
    <T> Observable.Transformer<T, T> bindToLifecycle();

    void showLoading();

    void hideLoading();

    /**
     * A chapter's info or text could not be loaded.
     */
    void showLoadError();

    /**
     * A chapter's read check failed on the network.
     */
    void showNetworkError();

    void showToast(String message);

    void showAuthorInfo(AuthorInfoBean authorInfo);

    /**
     * This chapter is being loaded.
     */
    void setLoadingChapter(NovelChapter chapter);

    void onChapterListLoaded(List<NovelChapter> chapters);

    void onChapterListFailed();

    /**
     * The chapter list was loaded anew after the caches were cleared.
     */
    void onChapterListReplaced();

    void onCurrentChapterLoaded(NovelChapter chapter);

    /**
     * Paging forward opened this chapter.
     */
    void onNextChapterOpened(NovelChapter chapter);

    /**
     * A jump to another chapter has its pages.
     */
    void onChapterSkipped();

    void onChapterBought(NovelChapter chapter);

    void onAutoBuyChanged();
}
