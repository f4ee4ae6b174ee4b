/*
 * Callbacks for selecting an item by position and for a sent gift, plus a nested listener for
 * tracking events that take a page category and a clicked element.
 */
package com.midafen.novel.ui.detail;

import com.midafen.novel.bean.MkzGift;

public interface DetailCallback {
    void onItemSelected(int position);

    void onGiftSent(MkzGift mkzGift);

    interface DetailEventListener {
        void onTrackEnd(String pageCategory, String elementClick);

        void trackEvent(String pageCategory, String elementClick);
    }
}
