package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A tag shown on a novel in a list.
 */
@Keep
public class NovelTag implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
