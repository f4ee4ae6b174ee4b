package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * The author of a novel, as returned by story/author/info/; only the name is shown.
 */
@Keep
public class AuthorInfoBean {

    /**
     * The author's name.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
