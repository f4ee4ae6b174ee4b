/*
 * Plain data holder for one entry of a ranking list: book id, title, author, cover, intro, tags
 * and several counters stored as long. It has no logic beyond getters and setters. It does not
 * override equals or hashCode, so two instances are equal only when they are the same object. The
 * @Keep annotation keeps the class and its members from being removed or renamed when the code is
 * shrunk.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.NovelTag;

import java.util.List;

@Keep
public class NovelRankBean {

    /**
     * amount has both a getter and a setter here, unlike NovelListBean, where it has neither.
     */
    private long amount;
    private String author_title;
    private long chapter_num;
    private long collection_count;
    private String cover;
    private String intro;
    private long read_count;
    private String story_id;
    /**
     * Stored and returned as the same list reference. The setter does not copy it, so changes a
     * caller makes to the list show through getTags.
     */
    private List<NovelTag> tags;
    private String theme_id;
    private String title;
    private long view_count;
    private long words;

    public long getAmount() {
        return amount;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public long getChapter_num() {
        return chapter_num;
    }

    public long getCollection_count() {
        return collection_count;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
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

    public long getView_count() {
        return view_count;
    }

    public long getWords() {
        return words;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setChapter_num(long chapter_num) {
        this.chapter_num = chapter_num;
    }

    public void setCollection_count(long collection_count) {
        this.collection_count = collection_count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public void setView_count(long view_count) {
        this.view_count = view_count;
    }

    public void setWords(long words) {
        this.words = words;
    }
}
