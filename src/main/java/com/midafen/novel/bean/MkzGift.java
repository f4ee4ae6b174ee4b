package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;

/**
 * A gift a reader can send to a novel from the donate dialog. Comes from the gift/ list or from
 * the dialog's built-in list.
 */
@Keep
public class MkzGift {

    private String id;
    private String title;
    /**
     * Price in gold coins, kept as the server's text.
     */
    private String price;
    private String cover;
    private String thumb;
    private String intro;
    private String remark;

    public String getId() {
        return id;
    }

    /**
     * The price as a number; a missing or non-numeric price counts as 0.
     */
    public int getPrice() {
        return ParseUtils.parseInt(price, 0);
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
