/*
 * Parses a response envelope whose data object is exposed as a string map. convert reads code and
 * message, binds the data object into a new result with Gson, then rebuilds the map by hand from
 * that object's entries. Without data, it updates and returns the receiver instead. getId reads
 * the id entry from the map.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:反馈
 */

@Keep
public class FeedBackResult extends BaseResult implements ConvertData<FeedBackResult> {


    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }

    /**
     * Returns null for a missing map, an empty map, or an id that is absent or empty; otherwise
     * returns the id text.
     */
    public String getId() {
        if (data != null && !data.isEmpty() && !TextUtils.isEmpty(data.get("id"))) {
            return data.get("id");
        }
        return null;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    @Override
    public FeedBackResult convert(JsonElement element) throws Exception {
        JsonObject jsonObject = element.getAsJsonObject();
        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();
        // A missing or JSON-null data key skips straight to the branch that reuses the receiver.
        if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
            // getAsJsonObject throws IllegalStateException if data is an array or a primitive, so
            // such a response fails the whole convert.
            JsonElement dataElement = jsonObject.get("data").getAsJsonObject();
            // The new result is built from the inner data object, not from the outer envelope, so
            // code and message are copied onto it next.
            FeedBackResult result = new Gson().fromJson(dataElement, FeedBackResult.class);
            result.setMessage(message);
            result.setCode(code);
            // The map is read as a second step. If that step throws a JsonSyntaxException, the
            // error is printed and the result is still returned without data.
            if (dataElement != null && !dataElement.isJsonNull()) {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    for (Map.Entry<String, JsonElement> entry : dataElement.getAsJsonObject().entrySet()) {
                        JsonElement value = entry.getValue();
                        // JSON nulls stay null and primitives keep their text (the number 5
                        // becomes "5", true becomes "true"); nested objects or arrays are stored
                        // as JSON text, e.g. {"a":1}.
                        hashMap.put(entry.getKey(), value.isJsonNull() ? null
                                : value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                    result.setData(hashMap);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        // With no data, the receiver is reused and its map keeps whatever it held before.
        this.setCode(code);
        this.setMessage(message);
        return this;
    }
}
