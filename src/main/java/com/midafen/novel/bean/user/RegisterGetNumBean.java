/*
 * Builds a RegisterGetNumBean from a response envelope. code and message come from the top level,
 * and expires_in comes from the nested data object.
 */
package com.midafen.novel.bean.user;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.utils.ParseUtils;

@Keep
public class RegisterGetNumBean extends BaseResult implements ConvertData<RegisterGetNumBean> {

    private String expires_in;

    /**
     * expires_in is kept as the raw string and parsed on every call, with 0 passed as the
     * fallback.
     */
    public int getExpiresIn() {
        return ParseUtils.parseInt(expires_in, 0);
    }

    @Override
    public RegisterGetNumBean convert(JsonElement bd) throws Exception {
        JsonObject root = bd.getAsJsonObject();
        // Both "code" and "message" must be present. For a missing member JsonObject.get returns
        // null, and getAsString would then throw.
        String code = root.get("code").getAsString();
        String message = root.get("message").getAsString();
        RegisterGetNumBean intent;
        if (root.has("data") && !root.get("data").isJsonNull()) {
            JsonObject jo = root.getAsJsonObject("data");
            intent = new Gson().fromJson(jo, RegisterGetNumBean.class);
        } else {
            intent = new RegisterGetNumBean();
        }
        // code and message are set after Gson runs, so they override anything the data object
        // held.
        intent.setCode(code);
        intent.setMessage(message);
        return intent;
    }
}
