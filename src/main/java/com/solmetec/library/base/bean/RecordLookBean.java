/*
 * Holds one page-view record as string fields set one by one; only the start time and the chapter
 * page number have getters. BaseRxFragment fills in the start time from its resume timestamp when
 * a page is paused, then posts the record as event 12.
 */
package com.solmetec.library.base.bean;

/**
 * A page-view ("look") record: which page was shown and since when.
 */
public class RecordLookBean {
    public boolean isRecordLookEvent;
    public String pageClassName;
    /**
     * Kept as text, not a number: BaseRxFragment stores String.valueOf of a
     * System.currentTimeMillis() value here.
     */
    private String start_time;
    private String module;
    private String page;
    /**
     * For the reader: the novel (main_id, main_type "2"), its title, and the chapter and its page.
     */
    private String main_id;
    private String main_type;
    private String chapter_id;
    /**
     * Kept as a string like the other fields, so callers pass page numbers as text.
     */
    private String chapterPageNumber;
    private String comicTitle;
    private String url;
    private String secondary_page;
    /**
     * The detail page's look record carries "1" here.
     */
    private String is_shift;

    public String getStart_time() {
        return start_time;
    }

    /**
     * Stores the value as given; null or non-numeric text is not checked.
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    public void setMain_type(String main_type) {
        this.main_type = main_type;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapterPageNumber() {
        return chapterPageNumber;
    }

    public void setChapterPageNumber(String chapterPageNumber) {
        this.chapterPageNumber = chapterPageNumber;
    }

    public void setComicTitle(String comicTitle) {
        this.comicTitle = comicTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSecondary_page(String secondary_page) {
        this.secondary_page = secondary_page;
    }

    public void setIs_shift(String is_shift) {
        this.is_shift = is_shift;
    }
}
