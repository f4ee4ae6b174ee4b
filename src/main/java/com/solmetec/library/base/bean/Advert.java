/*
 * Holds a banner item's image and link and hands them to the home banner through AutoBannerBean.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * A home banner advert (base/advert/app/banner/).
 */
@Keep
public class Advert implements AutoBannerBean {

    private String image;
    private String link;

    @Override
    public String getImageUrl() {
        return image;
    }

    @Override
    public String getLink() {
        return link;
    }
}
