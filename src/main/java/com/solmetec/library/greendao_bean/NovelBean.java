package com.solmetec.library.greendao_bean;

/**
 * The novel open in the reader.
 */
public class NovelBean {

    private String story_id;
    private String title;

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }
}
