/*
 * Data holder for one book in a user's collection: its metadata, latest chapter, last-read
 * chapter, a look timestamp and an update flag. Equality and hashing both go by story_id alone, so
 * hash-based collections treat two beans of the same story as one entry. The update flag is a
 * string that hasUpdate reads and resetHasUpdate clears locally.
 */
package com.midafen.novel.bean;

import android.text.TextUtils;

public class NovelCollectBean {

    private String author_title;
    private String chapter_id;
    private String chapter_number;
    private String chapter_title;
    private String cover;
    private String create_time;
    private String description;
    private String finish;
    /**
     * Holds "1" when an update is flagged. Any other value, including null, reads as no update.
     */
    private String is_update;
    /**
     * hasRead treats any value above zero as read, so the default 0, or a negative value, means
     * unread.
     */
    private long look_time;
    private String read_chapter_id;
    private String read_chapter_number;
    private String read_chapter_title;
    private String start_chapter_id;
    private String status;
    private String story_id;
    private String title;

    public String getAuthor_title() {
        return author_title;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_number() {
        return chapter_number;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public String getCover() {
        return cover;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getFinish() {
        return finish;
    }

    public long getLook_time() {
        return look_time;
    }

    public String getRead_chapter_id() {
        return read_chapter_id;
    }

    public String getRead_chapter_number() {
        return read_chapter_number;
    }

    public String getRead_chapter_title() {
        return read_chapter_title;
    }

    public String getStart_chapter_id() {
        return start_chapter_id;
    }

    public String getStatus() {
        return status;
    }

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 是否阅读过
     *
     * @return
     */
    public boolean hasRead() {
        return look_time > 0;
    }

    public boolean hasUpdate() {
        // TextUtils.equals is null-safe, so a null flag returns false instead of throwing.
        return TextUtils.equals(is_update, "1");
    }

    public void resetHasUpdate() {
        // Changes only this in-memory object; hasUpdate returns false afterwards.
        is_update = "0";
    }


    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_number(String chapter_number) {
        this.chapter_number = chapter_number;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setLook_time(long look_time) {
        this.look_time = look_time;
    }

    public void setRead_chapter_id(String read_chapter_id) {
        this.read_chapter_id = read_chapter_id;
    }

    public void setRead_chapter_number(String read_chapter_number) {
        this.read_chapter_number = read_chapter_number;
    }

    public void setRead_chapter_title(String read_chapter_title) {
        this.read_chapter_title = read_chapter_title;
    }

    public void setStart_chapter_id(String start_chapter_id) {
        this.start_chapter_id = start_chapter_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        // Compares exact classes, so an instance of any subclass never equals a NovelCollectBean,
        // even when it has the same story_id.
        if (NovelCollectBean.class != o.getClass()) {
            return false;
        } else {
            NovelCollectBean bean = (NovelCollectBean) o;
            // Only story_id counts. This bean's story_id must be non-null, or the call throws
            // NullPointerException.
            return story_id.equals(bean.story_id);
        }


    }

    @Override
    public int hashCode() {
        // Hashes story_id only, to match equals. A null story_id throws NullPointerException.
        return story_id.hashCode();
    }
}
