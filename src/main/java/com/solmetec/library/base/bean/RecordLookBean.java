package com.solmetec.library.base.bean;

/**
 * A page-view ("look") record: which page was shown and since when.
 */
public class RecordLookBean {
    public boolean isRecordLookEvent;
    public String pageClassName;
    private String start_time;
    private String module;
    private String page;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
