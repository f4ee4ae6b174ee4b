/*
 * An AccountRecord for gold entries, mapping its title, subtitle, amount and creation time onto
 * the display accessors.
 */
package com.midafen.novel.bean.account;

import android.support.annotation.Keep;

import com.midafen.novel.R;
import com.midafen.novel.ui.accout.AccountRecord;
import com.solmetec.library.utils.ParseUtils;

@Keep
public class GoldRecord implements AccountRecord {

    private String id;
    private String type;
    private String title;
    private String create_time;
    private String amount;
    private String sun_title;
    private String comic_title;

    @Override
    public String getContent() {
        return sun_title;
    }

    @Override
    public long getCreateTime() {
        // create_time is held as a string, so it is parsed here with 0L passed to
        // ParseUtils.parseLong as the fallback.
        return ParseUtils.parseLong(create_time, 0L);
    }

    @Override
    public String getShowAmount() {
        return amount;
    }

    /**
     * Always returns the gold drawable, whatever the record's type.
     */
    public int getShowResId() {
        return R.drawable.mkz_ic_gold;
    }

    @Override
    public String getShowType() {
        return title;
    }
}
