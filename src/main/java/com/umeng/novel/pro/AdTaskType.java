package com.umeng.novel.pro;

/**
 * What a watched reward video earns: SIGN the sign-in page's extra award (SignActivity), READ
 * chapters of the novel being read unlocked (NovelReadFragment).
 */
public enum AdTaskType {
    SIGN, READ
}
