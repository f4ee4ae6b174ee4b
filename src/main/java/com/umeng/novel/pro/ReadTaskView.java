package com.umeng.novel.pro;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

/**
 * The reading screen as its ReadTaskPresenter sees it: the "watch an advert to unlock chapters"
 * task.
 */
public interface ReadTaskView {
    void showLoadingDialog();

    void hideLoadingDialog();

    void showToast(String message);

    /**
     * Watching the advert unlocked these chapters, starting at chapter.
     */
    void onChaptersUnlocked(NovelChapter chapter, List<String> chapterIds);
}
