/*
 * Stand-in for Google Play services' advertising-id client (AdvertisingIdClient), which no
 * Maven Central artifact serves and which needs Play services on the device. It answers as for
 * a user who has limited ad tracking: tracking limited, no advertising id.
 */
package com.umeng.novel.pro;

import android.content.Context;

public final class AdIdClient {

    public static Info getInfo(Context context) {
        return new Info();
    }

    public static final class Info {

        public String getId() {
            return "";
        }

        public boolean isLimitAdTrackingEnabled() {
            return true;
        }
    }
}
