package com.umeng.socialize;

/**
 * Stand-in for UMeng's share SDK (no registry serves it): the sign-in options, kept and not used.
 */
public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
