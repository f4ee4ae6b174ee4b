package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * A reading coupon that can pay for one chapter.
 */
@Keep
public class ReadTicket {

    public String coupon_id;
}
