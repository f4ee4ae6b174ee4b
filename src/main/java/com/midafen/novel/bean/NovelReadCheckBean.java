package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.BaseResult;

/**
 * The server's answer to "may this user read this chapter?" (story/chapter/read/check/). Code
 * "200" means readable; other codes mean the chapter must be bought or needs a login.
 */
@Keep
public class NovelReadCheckBean extends BaseResult {

    /**
     * The address of the chapter text.
     */
    private String content;
    private String url;
    /**
     * "1" when the chapter is no longer on sale.
     */
    private String is_sold_out;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSlodOut() {
        return "1".equals(is_sold_out);
    }
}
