package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * A chapter the user has bought (story/user/chapter/).
 */
@Keep
public class NovelBuyChapterBean {

    private String chapter_id;
    /**
     * How it was bought: "1" with gold coins, "2" with a ticket.
     */
    private String type;

    public String getChapter_id() {
        return chapter_id;
    }

    public String getType() {
        return type;
    }
}
