/*
 * RechargeApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. Recharging gold: the amounts on offer and the orders that a payment app is handed.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * The seed's "recharge" object holds the amounts (prices in fen) and the merchant's ids and key.
 * An order is kept on the account ("orders", newest last) as unpaid: only the payment provider could
 * confirm it, and nothing here does, so an order adds no gold. What the order hands back is what the
 * channel's SDK needs, signed with the merchant key (HMAC-SHA256 of the sorted "key=value" pairs).
 */
final class RechargeApi {
    private final LocalServer server;
    private final JsonObject merchant;

    RechargeApi(LocalServer server, JsonObject seed) {
        this.server = server;
        this.merchant = seed.getAsJsonObject("recharge");
        server.route("member/gold/", this::amounts);
        server.route("member/gold/payment/", server.accounts.signed(this::order));
    }

    private JsonObject amounts(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement price : merchant.getAsJsonArray("amounts")) {
            JsonObject money = new JsonObject();
            money.add("price", price);
            list.add(money);
        }
        return ok("", list);
    }

    /** pay_type is the channel code (102 WeChat, 202 Alipay, 302 QQ wallet), order_num the price. */
    private JsonObject order(JsonObject account, Map<String, String> p) {
        String payType = p.get("pay_type");
        if (!"102".equals(payType) && !"202".equals(payType) && !"302".equals(payType)) {
            return fail("400", "不支持的支付方式");
        }
        int price = -1;
        for (JsonElement amount : merchant.getAsJsonArray("amounts")) {
            if (amount.getAsString().equals(p.get("order_num"))) {
                price = amount.getAsInt();
            }
        }
        if (price < 0) {
            return fail("400", "充值金额不存在");
        }
        String orderId = server.randomHex(12);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("pay_type", payType);
        order.addProperty("price", price);
        order.addProperty("status", "unpaid");
        order.addProperty("create_time", time);
        AccountApi.list(account, "orders").add(order);

        Map<String, String> fields = new TreeMap<String, String>();
        JsonObject data = new JsonObject();
        if (payType.equals("102")) {
            fields.put("appid", AccountApi.str(merchant, "wx_app_id"));
            fields.put("partnerid", AccountApi.str(merchant, "merchant_id"));
            fields.put("prepayid", "wx" + orderId);
            fields.put("noncestr", server.randomHex(8));
            fields.put("timestamp", time);
            fields.put("package", "Sign=WXPay");
            fields.put("sign", sign(fields));
        } else if (payType.equals("202")) {
            fields.put("app_id", AccountApi.str(merchant, "ali_app_id"));
            fields.put("out_trade_no", orderId);
            fields.put("total_amount", String.format("%d.%02d", price / 100, price % 100));
            fields.put("subject", "书币充值");
            fields.put("timestamp", time);
            data.addProperty("alipay_param", join(fields) + "&sign=" + sign(fields));
            fields.clear();
        } else {
            fields.put("appId", AccountApi.str(merchant, "qq_app_id"));
            fields.put("bargainorId", AccountApi.str(merchant, "merchant_id"));
            fields.put("tokenId", orderId);
            fields.put("nonce", server.randomHex(8));
            fields.put("timeStamp", time);
            fields.put("pubAcc", "");
            fields.put("pubAccHint", "");
            fields.put("sigType", "HMAC-SHA256");
            fields.put("sig", sign(fields));
        }
        for (Map.Entry<String, String> f : fields.entrySet()) {
            data.addProperty(f.getKey(), f.getValue());
        }
        return ok("下单成功", data);
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> f : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(f.getKey()).append('=').append(f.getValue());
        }
        return sb.toString();
    }

    private String sign(Map<String, String> sorted) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(AccountApi.str(merchant, "key").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(join(sorted).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
