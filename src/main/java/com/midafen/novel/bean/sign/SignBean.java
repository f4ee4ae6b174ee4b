package com.midafen.novel.bean.sign;

import android.support.annotation.Keep;

/**
 * Today's sign-in state of the user (member/sign/info/).
 */
@Keep
public class SignBean {

    /**
     * 1 when the user has signed in today.
     */
    private int status;
    /**
     * Days signed in a row.
     */
    private int continuity_count;
    private int type;

    public int getContinuity_count() {
        return continuity_count;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
