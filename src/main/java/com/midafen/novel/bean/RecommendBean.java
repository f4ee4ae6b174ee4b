package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.greendao_bean.NovelTagBean;

import java.util.List;

/**
 * A "readers also liked" novel on the detail page (story/recom/related/detail/).
 */
@Keep
public class RecommendBean {

    private String story_id;
    private String title;
    private String cover;
    private String author_title;
    private String intro;
    private int theme_id;
    /**
     * Word count, as a decimal text.
     */
    private String words;
    private List<NovelTagBean> tags;
    /**
     * Set on the client when the novel is in the limited-free list.
     */
    private boolean is_limit_free;

    public String getAuthor_title() {
        return author_title;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getStory_id() {
        return story_id;
    }

    public List<NovelTagBean> getTags() {
        return tags;
    }

    public int getTheme_id() {
        return theme_id;
    }

    public String getTitle() {
        return title;
    }

    public String getWords() {
        return words;
    }

    public boolean isIs_limit_free() {
        return is_limit_free;
    }

    public void setIs_limit_free(boolean is_limit_free) {
        this.is_limit_free = is_limit_free;
    }
}
