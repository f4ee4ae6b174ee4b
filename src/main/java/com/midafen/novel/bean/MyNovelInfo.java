package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * The signed-in user's state for one novel (story/user/info/): whether it is on the bookshelf and
 * whether its chapters are bought automatically. Both flags are "1" or "0".
 */
@Keep
public class MyNovelInfo {

    private String is_collection;
    private String is_auto_buy;

    public String getIs_collection() {
        return is_collection;
    }

    /**
     * Only "1" means auto-buy is on; a missing value means off.
     */
    public boolean isAutoBuy() {
        return "1".equals(is_auto_buy);
    }

    public void setIs_auto_buy(String is_auto_buy) {
        this.is_auto_buy = is_auto_buy;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }
}
