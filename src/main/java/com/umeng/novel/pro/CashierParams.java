/*
 * Supplies the parameters for the cashier request, built by the shared factory from "cashier" and
 * "main".
 */
package com.umeng.novel.pro;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收银台信息
 */

public class CashierParams extends JsonRequestBase {
    @Override
    protected JSONObject buildParams() throws JSONException {
        return JsonRequestBase.createParams("cashier", "main");
    }
}
