/*
 * Holds third-party account binding state: a string status per service, plus nicknames, a wechat
 * openid and an email. The isXxxBind methods turn each status into a boolean. convert reads the
 * same code/message/data envelope as the other user beans. copyTo transfers the eight binding
 * fields into an existing instance.
 */
package com.midafen.novel.bean.user;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

/**
 * 用户绑定信息
 */

@Keep
public class UserThridPartBindInfo extends BaseResult implements ConvertData<UserThridPartBindInfo> {
    /**
     * Statuses stay as raw strings. Only the exact value "1" counts as bound, and null, "0" or any
     * other text reads as unbound.
     */
    private String qq_bind_status;
    private String wechat_bind_status;
    private String weibo_bind_status;
    private String email;
    private String qq_nickname;
    private String wechat_nickname;
    private String wechat_openid;
    private String weibo_nickname;


    /**
     * All eight binding fields are copied, but code and message are not. Strings are immutable, so
     * sharing the references is enough. _copy must be non-null.
     */
    public void copyTo(UserThridPartBindInfo _copy) {
        _copy.email = this.email;
        _copy.qq_bind_status = this.qq_bind_status;
        _copy.wechat_bind_status = this.wechat_bind_status;
        _copy.weibo_bind_status = this.weibo_bind_status;
        _copy.qq_nickname = this.qq_nickname;
        _copy.wechat_nickname = this.wechat_nickname;
        _copy.wechat_openid = this.wechat_openid;
        _copy.weibo_nickname = this.weibo_nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getQqNickname() {
        return qq_nickname;
    }

    public String getWechatNickname() {
        return wechat_nickname;
    }

    public String getWechatOpenid() {
        return wechat_openid;
    }

    public String getWeiboNickname() {
        return weibo_nickname;
    }

    public boolean isQqBind() {
        // Calling equals on the literal means a null status gives false instead of throwing.
        return "1".equals(qq_bind_status);
    }

    public boolean isWechatBind() {
        return "1".equals(wechat_bind_status);
    }

    public boolean isWeiboBind() {
        return "1".equals(weibo_bind_status);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The value is stored as given. A later isQqBind is true only if it is exactly "1".
     */
    public void setQqBindStatus(String qq_bind_status) {
        this.qq_bind_status = qq_bind_status;
    }

    public void setQqNickname(String qq_nickname) {
        this.qq_nickname = qq_nickname;
    }

    public void setWechatBindStatus(String wechat_bind_status) {
        this.wechat_bind_status = wechat_bind_status;
    }

    public void setWechatNickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public void setWechatOpenid(String wechat_openid) {
        this.wechat_openid = wechat_openid;
    }

    public void setWeiboBindStatus(String weibo_bind_status) {
        this.weibo_bind_status = weibo_bind_status;
    }

    public void setWeiboNickname(String weibo_nickname) {
        this.weibo_nickname = weibo_nickname;
    }

    @Override
    public UserThridPartBindInfo convert(JsonElement bd) throws Exception {
        JsonObject root = bd.getAsJsonObject();
        // "code" and "message" must both exist at the top level, or getAsString is called on null
        // and throws.
        String code = root.get("code").getAsString();
        String message = root.get("message").getAsString();
        UserThridPartBindInfo user;
        // With data present, Gson creates a fresh instance whose fields match the JSON keys by
        // name. code and message are then set on it afterwards, so they are not lost.
        if (root.has("data") && !root.get("data").isJsonNull()) {
            JsonObject jsonObject = root.get("data").getAsJsonObject();
            user = new Gson().fromJson(jsonObject, UserThridPartBindInfo.class);
            user.setMessage(message);
            user.setCode(code);
        } else {
            // Without data, the receiver is returned. Only code and message change, and all
            // binding fields keep their previous values.
            user = this;
            user.setCode(code);
            user.setMessage(message);
        }
        return user;
    }

}
