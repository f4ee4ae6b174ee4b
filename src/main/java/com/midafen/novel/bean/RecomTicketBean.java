package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * A recommendation ticket or voucher the user owns (member/ticket/recom/).
 */
@Keep
public class RecomTicketBean {

    /**
     * Start and end of the validity, in seconds.
     */
    private long create_time;
    private long expire_time;
    /**
     * "1" once the ticket has been used.
     */
    private String used;

    public long getCreate_time() {
        return create_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public boolean isUsed() {
        return "1".equals(used);
    }
}
