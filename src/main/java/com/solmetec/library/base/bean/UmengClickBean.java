/*
 * Carries one advert event for Umeng statistics: an event id plus the advert, page, content and
 * login fields that describe it, all stored as strings, set one by one, with no getters.
 */
package com.solmetec.library.base.bean;

/**
 * An advert click or view event for Umeng statistics.
 */
public class UmengClickBean {

    /**
     * These are the intended values for eventId; setEventId does not check against them, so any
     * string is stored.
     */
    public static final String EVENT_ADV_CLICK = "adv_click";
    public static final String EVENT_ADV_VIEW = "adv_view";

    private String eventId;
    private String comic_id;
    private String novel_id;
    private String page_channel;
    private String current_page_id;
    private String adv_id;
    private String adv_name;
    /**
     * Type and ids are plain text; nothing here converts or validates them.
     */
    private String adv_type;
    private String login_type;

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public void setAdv_name(String adv_name) {
        this.adv_name = adv_name;
    }

    public void setAdv_type(String adv_type) {
        this.adv_type = adv_type;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setCurrent_page_id(String current_page_id) {
        this.current_page_id = current_page_id;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setNovel_id(String novel_id) {
        this.novel_id = novel_id;
    }

    public void setPage_channel(String page_channel) {
        this.page_channel = page_channel;
    }
}
