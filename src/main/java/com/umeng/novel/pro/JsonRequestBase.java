package com.umeng.novel.pro;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose parameters are a JSON object naming the module and the action it asks for
 * (CashierParams: module "cashier", action "main").
 */
public abstract class JsonRequestBase {

    protected abstract JSONObject buildParams() throws JSONException;

    protected static JSONObject createParams(String module, String action) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("module", module);
        params.put("action", action);
        return params;
    }
}
