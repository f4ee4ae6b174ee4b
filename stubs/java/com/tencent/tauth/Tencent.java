package com.tencent.tauth;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the QQ connect SDK (no registry serves it): QQ is not installed, so a request
 * fails with {@link HttpUtils.NetworkUnavailableException} and logging out does nothing.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public JSONObject request(String url, Bundle params, String method)
            throws IOException, JSONException, HttpUtils.NetworkUnavailableException, HttpUtils.HttpStatusException {
        throw new HttpUtils.NetworkUnavailableException("not installed");
    }

    public void logout(Context context) {
    }
}
