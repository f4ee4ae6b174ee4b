package com.midafen.novel.bean.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat user profile (sns/userinfo) together with the OAuth token it was read with. It is
 * written back to JSON as the oauth_data of a WeChat login or bind, so the profile fields are
 * kept even though the app reads only the nickname.
 */
@Keep
public class WeChatBean {

    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;

    @SerializedName("access_token")
    private String accessToken;
    private String scope;
    /**
     * Lifetime of the access token, in seconds.
     */
    @SerializedName("expires_in")
    private int expiresIn;
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getNickname() {
        return nickname;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
