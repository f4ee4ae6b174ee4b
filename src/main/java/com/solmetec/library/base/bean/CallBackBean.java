/*
 * Result that adds a list of chapter id strings; the getter returns the stored list itself, which
 * may be null.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CallBackBean extends BaseResult{

    private List<String> chapter_ids;

    public List<String> getChapter_ids() {
        return chapter_ids;
    }

    public void setChapter_ids(List<String> chapter_ids) {
        this.chapter_ids = chapter_ids;
    }
}
