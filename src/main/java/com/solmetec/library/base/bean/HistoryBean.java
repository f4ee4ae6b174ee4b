package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * A reading-history entry as exchanged with the server: where in which novel a user stopped
 * reading. The reader uploads one; the history sync downloads a list of them.
 */
@Keep
public class HistoryBean {

    private String story_id;
    private String chapter_id;
    /**
     * The page in the chapter, counted from 1.
     */
    private String page_id;
    private String uid;
    private String type;
    /**
     * When the novel was read, in seconds.
     */
    private long read_time;
    private long look_time;

    public HistoryBean(String storyId, String chapterId, String pageNo, String token) {
        this.story_id = storyId;
        this.chapter_id = chapterId;
        this.page_id = pageNo;
        this.uid = token;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public long getLook_time() {
        return look_time;
    }

    public String getPage_id() {
        return page_id;
    }

    public long getRead_time() {
        return read_time;
    }

    public String getStory_id() {
        return story_id;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
