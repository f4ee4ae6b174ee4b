package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * The answer to a password change (member/user/password/update/). The server issues a new sign,
 * which replaces the stored one.
 */
@Keep
public class ModifyPasswordResult extends BaseResult {

    private String sign;

    public String getSign() {
        return sign;
    }
}
