package com.solmetec.library.greendao_bean;

/**
 * A novel in the offline-download cache and how far its download has got (table NOVEL_CACHE_BEAN,
 * one row per novel), stored through {@link com.solmetec.library.dao.NovelCacheBeanDao}.
 */
public class NovelCacheBean {

    private String story_id;
    private String title;
    /**
     * 5 queued, 10 downloading, 20 some chapters failed, 40 finished, 50 paused.
     */
    private int cacheStatus;
    /**
     * When the download was queued, in milliseconds.
     */
    private long cacheTime;

    /**
     * Takes the id and title of the novel to download.
     */
    public void fill(NovelIntroBean intro) {
        this.story_id = intro.getStory_id();
        this.title = intro.getTitle();
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getCacheStatus() {
        return cacheStatus;
    }

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
