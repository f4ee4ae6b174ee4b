/*
 * Stand-in for the Baidu advert SDK (com.baidu.mobad / com.baidu.mobads), which no registry serves.
 * It delivers no advert: a request fails on the main thread.
 */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    enum MaterialType {
        VIDEO
    }

    MaterialType getMaterialType();

    String getTitle();

    String getDesc();

    String getImageUrl();

    void recordImpression(View view);
}
