/*
 * Serializable summary of one book as returned for lists, carrying an item type for multi-type
 * display. equals and hashCode both read story_id, so it must be non-null before either is called.
 * Limit-free and VIP states are string flags, and only "1" means true.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.base.bean.NovelTag;

import java.io.Serializable;
import java.util.List;

@Keep
public class NovelListBean implements Serializable, NovelTypeBean {

    private long amount;
    private String author_title;
    private String copyright;
    private String cover;
    private String description;
    private String feature;
    /**
     * The finished state is an int here, whereas NovelCollectBean keeps it as a string.
     */
    private int finish;
    private String frequency;
    private String intro;
    private String is_limit_free;
    private String is_vip;
    private long read_count;
    private String story_id;
    private List<NovelTag> tags;
    private String theme_id;
    private String title;
    private long words;
    /**
     * Returned by getItemType; it stays 0 unless setItemType changes it.
     */
    int itemType = 0;

    public String getAuthor_title() {
        return author_title;
    }

    public String getCover() {
        return cover;
    }

    public String getFeature() {
        return intro;
    }

    public int getFinish() {
        return finish;
    }

    public String getIntro() {
        return intro;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getRead_count() {
        return read_count;
    }

    public String getStory_id() {
        return story_id;
    }

    public List<NovelTag> getTags() {
        return tags;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getTitle() {
        return title;
    }

    public long getWords() {
        return words;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof accepts subclasses, so a NovelFreeBean equals a NovelListBean that has the
        // same story_id.
        if (o instanceof NovelListBean) {
            NovelListBean bean = (NovelListBean) o;
            // Throws NullPointerException when this bean's story_id is null.
            return story_id.equals(bean.story_id);
        }
        // Reached only for null or for arguments that are not a NovelListBean. Object.equals then
        // returns false, because identity was already checked.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes story_id only, which keeps it consistent with equals.
        return story_id.hashCode();
    }

    /**
     * 是否限免
     *
     * @return
     */
    public boolean isLimitFree() {
        // A null or empty flag means not limit-free. Any value other than exactly "1" also gives
        // false, so "0" and "true" both return false.
        if (TextUtils.isEmpty(is_limit_free)) {
            return false;
        }
        return "1".equals(is_limit_free);
    }

    public boolean isVip() {
        // The constant comes first, so a null is_vip returns false instead of throwing.
        return "1".equals(is_vip);
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_limit_free(String is_limit_free) {
        this.is_limit_free = is_limit_free;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setRead_count(long read_count) {
        this.read_count = read_count;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public void setTags(List<NovelTag> tags) {
        this.tags = tags;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWords(long words) {
        this.words = words;
    }
}
