package com.umeng.socialize;

/**
 * Stand-in for UMeng's share SDK (no registry serves it): the sign-in options, which no sign-in
 * here uses.
 */
public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
