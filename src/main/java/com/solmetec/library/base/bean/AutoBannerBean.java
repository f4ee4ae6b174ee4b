package com.solmetec.library.base.bean;

/**
 * What the home banner needs from an item: the picture and the address a click opens.
 */
public interface AutoBannerBean {

    String getImageUrl();

    String getLink();
}
