package com.solmetec.library.greendao_bean;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

/**
 * One chapter of the offline-download cache: where its text is fetched from, the text itself and
 * the "about" text shown when the chapter is locked (table NOVEL_CHAPTER_CACHE_INFO, one row per
 * chapter of a novel), stored through {@link com.solmetec.library.dao.NovelChapterCacheInfoDao}.
 */
public class NovelChapterCacheInfo {

    private String story_id;
    private String chapter_id;
    private String title;
    /**
     * The chapter's number in its novel, which orders the rows.
     */
    private String number;
    private String url;
    private String content;
    private String abort;
    /**
     * 0 known only, 10 waiting, 50 stored.
     */
    private int cacheStatus;
    /**
     * Size of the stored text, in bytes.
     */
    private long memorySize;

    /**
     * Starts the cache entry of a chapter of the given novel.
     */
    public void fill(NovelChapter chapter, String storyId) {
        this.story_id = storyId;
        this.chapter_id = chapter.getChapter_id();
        this.title = chapter.getTitle();
        this.number = chapter.getNumber();
    }

    public int getCacheStatus() {
        return cacheStatus;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public String getNumber() {
        return number;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAbort() {
        return abort;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getContent() {
        return content;
    }

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAbort(String abort) {
        this.abort = abort;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
