package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * The body of a help article (base/help/info/), as HTML.
 */
@Keep
public class HelpDetailBean {

    private String content;

    public String getContent() {
        return content;
    }
}
