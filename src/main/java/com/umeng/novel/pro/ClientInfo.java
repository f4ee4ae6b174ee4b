package com.umeng.novel.pro;

import com.solmetec.library.base.AppConfig;

/**
 * What the app tells the server about itself.
 */
public class ClientInfo {

    /**
     * The app's version name, as the application read it at start.
     */
    public static String getVersion() {
        return AppConfig.versionName;
    }
}
