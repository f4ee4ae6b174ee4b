package com.solmetec.library.greendao_bean;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

/**
 * The novel open in the reader.
 */
public class NovelBean {

    private String story_id;
    private String title;
    private List<NovelChapter> novelChapters;

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    /**
     * The novel's chapters, as the reader received them.
     */
    public void setNovelChapters(List<NovelChapter> novelChapters) {
        this.novelChapters = novelChapters;
    }
}
