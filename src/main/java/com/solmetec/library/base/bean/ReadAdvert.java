package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One advert of an ad slot, as served by the advert endpoints of ComicApiService. link is the ad
 * unit id handed to the ad SDK of the advertiser; uid, start_time/end_time (Unix seconds) and vip
 * are the display conditions checked by AdvertFilter.
 */
@Keep
public class ReadAdvert implements Serializable {
    private String record_id;
    private String title;
    private String link;
    /**
     * Compared with the ids in AdvertiserIds.
     */
    private String advertiser;
    private String type;
    private String citycode;
    /**
     * Comma-separated; the first entry "true" makes the rest a whitelist, otherwise a blacklist.
     */
    private String uid;
    private String start_time;
    private String end_time;
    private String vip;
    /**
     * Comma-separated position of the advert on the page.
     */
    private String coords;

    public String getRecord_id() {
        return record_id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getType() {
        return type;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getUid() {
        return uid;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getVip() {
        return vip;
    }

    public String getCoords() {
        return coords;
    }
}
