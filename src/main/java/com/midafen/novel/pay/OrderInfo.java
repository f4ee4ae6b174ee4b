/*
 * Turns a JSON order response into an OrderInfo holding the code and message as strings, plus the
 * fields of an optional data object as a string map. convert builds and returns a new instance and
 * leaves the receiver untouched, so any instance can serve as the converter.
 */
package com.midafen.novel.pay;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.utils.ParseUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Keep
public class OrderInfo implements ConvertData<OrderInfo> {

    private Map<String, String> mInfoMap;
    private String mMessage;
    private String mCode;

    /**
     * The code is kept as the raw string and is only turned into an int when it is read.
     */
    public int getCode() {
        return ParseUtils.parseInt(mCode, 0);
    }

    public Map<String, String> getInfo() {
        return mInfoMap;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public OrderInfo convert(JsonElement src) throws Exception {
        OrderInfo order = new OrderInfo();
        JsonObject jsonObject = src.getAsJsonObject();
        // Both keys are required: a missing key makes get return null, the chained call then
        // throws, and convert passes the exception on.
        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();
        order.mCode = code;
        order.mMessage = message;

        Map<String, String> map = new HashMap<>();
        // When data is absent or JSON null, the map is empty rather than null.
        if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.getAsJsonObject("data").entrySet();
            for (Map.Entry<String, JsonElement> each : entrySet) {
                JsonElement value = each.getValue();
                map.put(each.getKey(), value.getAsString());
            }
        }
        order.mInfoMap = map;
        return order;
    }

}
