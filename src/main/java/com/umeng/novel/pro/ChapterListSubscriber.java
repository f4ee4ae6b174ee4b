/*
 * Routes the outcome of a chapter-list request to the loader's read view. A non-empty list goes to
 * onChapterListLoaded, while an error and an empty list both end in onChapterListFailed.
 */
package com.umeng.novel.pro;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

class ChapterListSubscriber extends ValueSubscriber<List<NovelChapter>> {

    final ChapterLoader presenter;

    ChapterListSubscriber(ChapterLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable throwable) {
        // The base class handles the error first; the view is told only afterwards.
        super.onError(throwable);
        presenter.readView.onChapterListFailed();
    }

    @Override
    protected void handleValue(List<NovelChapter> data) {
        // An empty result is reported like a failure, so the view never gets a list with nothing
        // to show.
        if (ListUtils.isNotEmpty(data)) {
            presenter.readView.onChapterListLoaded(data);
        } else {
            presenter.readView.onChapterListFailed();
        }
    }
}
