/*
 * Adds limited-free event data to the list-level book data: the event's time window, chapter
 * count, view count, login and platform strings, and a local collection flag. Equality and hashing
 * are inherited from NovelListBean, so they go by story_id.
 */
package com.midafen.novel.bean;

import java.io.Serializable;

public class NovelFreeBean extends NovelListBean implements Serializable {

    private String chapter_count;
    private long end_time;
    private String is_login;
    private String platform;
    private long start_time;
    private String total_pric;
    private long view_count;
    /**
     * Starts false and changes only through setCollection.
     */
    private boolean isCollection = false;

    public String getChapter_count() {
        return chapter_count;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getIs_login() {
        return is_login;
    }

    public String getPlatform() {
        return platform;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTotal_pric() {
        return total_pric;
    }

    public long getView_count() {
        return view_count;
    }

    public boolean isCollection() {
        return isCollection;
    }

    /**
     * 该限免活动是否处于有效期内
     *
     * @return
     */
    public boolean isNowLimitedFree() {
        // Divides milliseconds down to seconds, so start_time and end_time are compared as epoch
        // seconds.
        long now = System.currentTimeMillis() / 1000;
        // Both bounds are exclusive. With start 100 and end 200, a now of 100 or 200 gives false
        // and 150 gives true. A zero end_time gives false for any positive now.
        return now > getStart_time() && now < getEnd_time();
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTotal_pric(String total_pric) {
        this.total_pric = total_pric;
    }

    public void setView_count(long view_count) {
        this.view_count = view_count;
    }
}
