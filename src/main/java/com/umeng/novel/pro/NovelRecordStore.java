package com.umeng.novel.pro;

import android.app.Activity;

import com.solmetec.library.greendao_bean.NovelIntroBean;

/**
 * The reading records kept on the device: where each novel was last read.
 */
public interface NovelRecordStore {
    /**
     * Keeps the place reached in a novel: chapter title, number and id, the novel's status,
     * title, id, covers, latest chapter (id, start time, title), finish flag, the reader's uid
     * (null for a guest) and the page within the chapter.
     */
    void saveRecord(String title, String sourceId, String name, String status, String bookUrl, String imgUrl, String imgHorizontal, String setItemNum, String updateText, long time, String updateItemName, String tagsText, String readTime, int lastChapterPages);

    /**
     * Shows the novel's intro with a link to the page of the chapter being read.
     */
    void openIntro(Activity activity, NovelIntroBean intro, String url);

    /**
     * The chapter last read in the novel, as JSON; empty when there is none.
     */
    String getChapterJson(String storyId);

    /**
     * The id of the chapter last read in the novel, or null.
     */
    String getChapterId(String storyId);
}
