/*
 * Holds two reading durations in seconds, one total and one for stories, and gives them back as
 * whole-minute strings. convert builds an instance from a code/message/data response envelope.
 * copyTo moves the parsed durations into an existing instance.
 */
package com.midafen.novel.bean.user;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

/**
 * 用户操作信息
 */

@Keep
public class UserActionInfo extends BaseResult implements ConvertData<UserActionInfo> {

    /**
     * 阅读时长(秒)
     */
    private long read_time_long;

    /**
     * 小说阅读时长(秒)
     */
    private long read_time_long_story;

    /**
     * Only the two durations are copied, not code or message. _copy must be non-null.
     */
    public void copyTo(UserActionInfo _copy) {
        _copy.read_time_long = this.read_time_long;
        _copy.read_time_long_story = this.read_time_long_story;
    }

    /**
     * 阅读时长(分)
     */
    public String getReadTimeLong() {
        // Integer division drops the remainder: 119 seconds gives "1" and 59 gives "0".
        return String.valueOf(read_time_long / 60);
    }

    /**
     * 小说阅读时长(分)
     */
    public String getReadTimeLongStory() {
        return String.valueOf(read_time_long_story / 60);
    }

    public long getRead_time_long() {
        return read_time_long;
    }

    public long getRead_time_long_story() {
        return read_time_long_story;
    }

    public void setRead_time_long(long read_time_long) {
        this.read_time_long = read_time_long;
    }

    public void setRead_time_long_story(long read_time_long_story) {
        this.read_time_long_story = read_time_long_story;
    }

    @Override
    public UserActionInfo convert(JsonElement bd) throws Exception {
        JsonObject root = bd.getAsJsonObject();
        String code = root.get("code").getAsString();
        String message = root.get("message").getAsString();
        UserActionInfo user;
        // When data is present, Gson fills a new instance by field name, so the "read_time_long"
        // keys map directly to the fields.
        if (root.has("data") && !root.get("data").isJsonNull()) {
            JsonObject jsonObject = root.get("data").getAsJsonObject();
            user = new Gson().fromJson(jsonObject, UserActionInfo.class);
            user.setMessage(message);
            user.setCode(code);
        } else {
            // Without data, the receiver itself is returned with only code and message replaced.
            // Its earlier durations therefore survive, unlike in the data branch.
            user = this;
            user.setCode(code);
            user.setMessage(message);
        }
        return user;
    }

}
