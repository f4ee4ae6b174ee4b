/*
 * Six fields set one at a time, with no getters here; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * A reading-history entry built from a comic: the same fields as a local reading record.
 */
@Keep
public class HistoryMergeBean {

    private String object_id;
    private String type;
    private String chapter_id;
    private String page_id;
    /**
     * read_time is the only numeric field; the ids, type and status are all kept as strings.
     */
    private long read_time;
    private String status;

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setRead_time(long read_time) {
        this.read_time = read_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
