/*
 * Serializable chat message holding sender, avatar, text and display colour; @Keep keeps the class
 * and its members when code is shrunk.
 */
package com.solmetec.library.base;

import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;

@Keep
public class BaseTalkInfo implements Serializable {
    protected String avatar;
    private Bitmap bitmap;
    protected String color_type;
    protected String content;
    protected String is_vip;
    public String pageId;
    protected String uid;
    public int viewLenth;

    public String getAvatar() {
        return this.avatar;
    }

    public Bitmap getBitMap() {
        return this.bitmap;
    }

    public String getColor_type() {
        // Null, empty or shorter-than-four values fall back to white: "#fff" is returned as it is,
        // while "red" becomes "#ffffff".
        return (TextUtils.isEmpty(this.color_type) || this.color_type.length() < 4) ? "#ffffff" : this.color_type;
    }

    public String getContent() {
        return this.content;
    }

    public String getUid() {
        return this.uid;
    }

    public boolean isVip() {
        // Only the exact string "1" counts as VIP; null, "true" or "01" do not.
        return "1".equals(this.is_vip);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }
}
