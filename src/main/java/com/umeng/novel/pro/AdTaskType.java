package com.umeng.novel.pro;

/**
 * What a watched reward video earns: SIGN the sign-in page's extra award (SignActivity).
 */
public enum AdTaskType {
    SIGN
}
