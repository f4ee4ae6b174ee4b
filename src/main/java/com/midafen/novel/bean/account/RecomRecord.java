/*
 * An AccountRecord for ticket log entries whose creation time is already a long and is returned
 * directly, unlike GoldRecord, which parses a string.
 */
package com.midafen.novel.bean.account;

import android.support.annotation.Keep;

import com.midafen.novel.ui.accout.AccountRecord;

/**
 * 推荐票日志
 */
@Keep
public class RecomRecord implements AccountRecord {

    String id;
    String type;
    String amount;
    long create_time;
    String title;
    String sun_title;

    @Override
    public String getContent() {
        return sun_title;
    }

    @Override
    public long getCreateTime() {
        return create_time;
    }

    @Override
    public String getShowAmount() {
        return amount;
    }

    @Override
    public String getShowType() {
        return title;
    }

    //隐藏 图标
    public int getShowResId() {
        // Returns 0 for every record rather than a drawable resource.
        return 0;
    }
}
