/*
 * Handles the result of one chapter-content request for ChapterLoader. On success it stores the
 * text on the chapter and in NovelDataManager and sends a report. It then either shows the chapter
 * or hands it to the pager as the preloaded next chapter. A failure only changes the screen when
 * the request was not a preload.
 */
package com.umeng.novel.pro;

import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.UserManager;

/** 章节内容请求回调 */
class ChapterContentCallback implements Callback<NovelChapterContent> {

    final ChapterLoader owner;
    final NovelChapter chapter;
    final boolean preload;
    final NovelReadCheckBean checkBean;
    final ChapterLoader.LoadType loadCallback;

    ChapterContentCallback(ChapterLoader owner, NovelChapter chapter, boolean preload,
                           NovelReadCheckBean checkBean, ChapterLoader.LoadType loadCallback) {
        this.owner = owner;
        this.chapter = chapter;
        this.preload = preload;
        this.checkBean = checkBean;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSuccess(NovelChapterContent result) {
        // A priced chapter whose content arrived is marked as bought; chapters priced 0 or less
        // are left unchanged.
        if (chapter.getPrice() > 0) {
            chapter.setHasBought(true);
        }
        chapter.setContent(result.getContent());
        LogUtils.log("reader", "getNovelContent chapterid = " + chapter.getChapter_id());
        NovelDataManager.getInstance().setChapterContent(owner.novelId, result.getContent(), chapter);
        // The report gets "1" or "0" for UserManager.loggedIn and the chapter price as text.
        owner.submitReport(chapter.getChapter_id(), (UserManager.loggedIn ? "1" : "0"),  chapter.getPrice()+"");
        if (!preload) {
            owner.dispatchChapter(chapter, checkBean, loadCallback);
        } else {
            owner.pager.preloadNextChapter(this.chapter, checkBean);
        }
    }

    @Override
    public void onFailure(String msg) {
        if (!preload) {
            owner.readView.hideLoading();
            owner.readView.showLoadError();
        }
    }

}
