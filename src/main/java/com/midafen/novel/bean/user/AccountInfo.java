/*
 * Holds the account fields of a login or registration answer on top of BaseResult. Every value is
 * text and can only be read.
 */
package com.midafen.novel.bean.user;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.BaseResult;

/**
 * The account returned by login and registration: the uid and sign that identify the session,
 * and the profile fields kept locally.
 */
@Keep
public class AccountInfo extends BaseResult {

    /**
     * uid and sign are kept as the server sent them; nothing here checks that either is present,
     * so a getter may return null.
     */
    private String uid;
    private String sign;
    private String username;
    private String mobile;
    private String avatar;
    private String birthday;
    /**
     * sex and the two is_first flags stay as text; callers decide how to read them.
     */
    private String sex;
    private String is_first_vip;
    private String is_first_sign_pay;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIs_first_sign_pay() {
        return is_first_sign_pay;
    }

    public String getIs_first_vip() {
        return is_first_vip;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
