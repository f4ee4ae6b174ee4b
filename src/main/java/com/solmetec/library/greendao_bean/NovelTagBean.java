package com.solmetec.library.greendao_bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A tag of a novel on its detail page.
 */
@Keep
public class NovelTagBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
