/*
 * Holds gold, recommendation-ticket and voucher amounts parsed from a response envelope with code,
 * message and an optional data object. convert reads code and message first, then either builds a
 * new instance from the data object or, when data is absent or null, writes code and message onto
 * the receiver and returns it. copyTo refreshes another instance in place.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@Keep
public class BaseUserFundInfo extends BaseResult implements ConvertData<BaseUserFundInfo> {

    private long gold;
    private long recom_ticket;
    private long recom_ticket_total;
    private long voucher;
    private long voucher_expire;

    /**
     * Copies only the five amount fields; the target's inherited code and message are left as they
     * were.
     */
    public void copyTo(BaseUserFundInfo userFundInfo) {
        userFundInfo.gold = gold;
        userFundInfo.recom_ticket = recom_ticket;
        userFundInfo.recom_ticket_total = recom_ticket_total;
        userFundInfo.voucher = voucher;
        userFundInfo.voucher_expire = voucher_expire;
    }

    public long getGold() {
        return gold;
    }

    public long getRecom_ticket() {
        return recom_ticket;
    }

    public long getRecom_ticket_total() {
        return recom_ticket_total;
    }

    public long getVoucher() {
        return voucher;
    }

    public long getVoucher_expire() {
        return voucher_expire;
    }

    /**
     * Voucher fields are not checked, so an instance holding only vouchers reports false; any
     * nonzero gold or ticket value, negative included, reports true.
     */
    public boolean hasFundInfo() {
        return gold != 0 || recom_ticket != 0 || recom_ticket_total != 0;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setRecom_ticket(long recom_ticket) {
        this.recom_ticket = recom_ticket;
    }


    public void setRecom_ticket_total(long recom_ticket_total) {
        this.recom_ticket_total = recom_ticket_total;
    }

    public void setVoucher(long voucher) {
        this.voucher = voucher;
    }

    public void setVoucher_expire(long voucher_expire) {
        this.voucher_expire = voucher_expire;
    }

    /**
     * Both code and message keys must be present: a missing key makes get return null, and
     * getAsString then throws a NullPointerException out to the caller.
     */
    @Override
    public BaseUserFundInfo convert(JsonElement element) throws Exception {
        JsonObject jsonObject = element.getAsJsonObject();
        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();
        // When data is present, the returned object is a different instance from the receiver, so
        // callers must use the return value.
        if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
            JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
            BaseUserFundInfo fundInfo = new Gson().fromJson(dataObject, BaseUserFundInfo.class);
            fundInfo.setMessage(message);
            fundInfo.setCode(code);
            return fundInfo;
        }
        // No data: the receiver keeps its earlier amounts and only its code and message change.
        setCode(code);
        setMessage(message);
        return this;
    }
}
