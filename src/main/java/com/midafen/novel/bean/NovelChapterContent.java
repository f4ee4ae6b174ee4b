package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * The text of a chapter, fetched from the address the read check gives.
 */
@Keep
public class NovelChapterContent {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
