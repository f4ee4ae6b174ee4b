package com.umeng.novel.pro;

/**
 * Settings shared by the advert providers.
 */
public class AdConfig {
    private static boolean downAppConfirm = true;

    /**
     * Whether an advert that downloads an app asks the user first.
     */
    public static boolean isDownAppConfirm() {
        return downAppConfirm;
    }
}
