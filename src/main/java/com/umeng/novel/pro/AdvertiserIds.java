package com.umeng.novel.pro;

/**
 * The advertiser field of a ReadAdvert naming the network that serves it (the codes
 * UmengAdTracker reports: 2 头条, 3 广点通, 4 百度).
 */
public class AdvertiserIds {
    public static final String BYTEDANCE = "2";
    public static final String TENCENT = "3";
    public static final String BAIDU = "4";
}
