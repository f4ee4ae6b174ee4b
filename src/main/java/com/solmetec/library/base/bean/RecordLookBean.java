package com.solmetec.library.base.bean;

/**
 * A page-view ("look") record: which page was shown and since when.
 */
public class RecordLookBean {
    public boolean isRecordLookEvent;
    public String pageClassName;
    private String start_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
