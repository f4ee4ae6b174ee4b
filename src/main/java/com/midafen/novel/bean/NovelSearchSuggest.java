/*
 * A snapshot of a search entry's story id, title and author, copied once at construction. With no
 * setters, these values stay fixed afterwards.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

@Keep
public class NovelSearchSuggest {

    private String story_id;
    private String title;
    private String author_title;

    public NovelSearchSuggest(NovelSearchBean novelSearchBean) {
        this.story_id = novelSearchBean.getStory_id();
        this.author_title = novelSearchBean.getAuthor_title();
        this.title = novelSearchBean.getTitle();
    }

    public String getAuthor_title() {
        return author_title;
    }

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }
}
