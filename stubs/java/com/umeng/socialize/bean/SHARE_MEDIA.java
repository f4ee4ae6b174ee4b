package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng's share SDK (no registry serves it): the platforms the app signs in with.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
