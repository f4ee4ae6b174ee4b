/*
 * AccountApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. Accounts: login, registration, password reset, the four profile reads, reading history.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * Accounts are the seed's "accounts" objects (string members, funds as numbers; "avatar" relative to
 * the server's url). A login or registration issues a new random sign for the uid; calls taking uid
 * and sign are refused with "401" unless the sign was issued to that uid. Several signs per uid
 * stay valid side by side (one per device); a password reset revokes them all.
 */
final class AccountApi {
    private static final String[] ACCOUNT_FIELDS = {"uid", "sign", "username", "mobile", "avatar", "birthday", "sex",
            "is_first_vip", "is_first_sign_pay"};
    private static final String[] USER_FIELDS = {"mobile", "avatar", "username", "nickname", "username_x", "is_author",
            "identify", "sex", "birthday", "citycode", "cityname", "password_x", "is_first_vip", "is_first_sign_pay",
            "signd_type", "register_time", "role", "email"};
    private static final String[] FUND_FIELDS = {"gold", "recom_ticket", "recom_ticket_total", "voucher", "voucher_expire"};
    private static final String[] BIND_FIELDS = {"qq_bind_status", "wechat_bind_status", "weibo_bind_status", "email",
            "qq_nickname", "wechat_nickname", "wechat_openid", "weibo_nickname"};
    private static final String[] ACTION_FIELDS = {"read_time_long", "read_time_long_story"};

    private final LocalServer server;
    final List<JsonObject> accounts = new ArrayList<JsonObject>();
    final Map<String, Set<String>> signs = new HashMap<String, Set<String>>();

    AccountApi(LocalServer server, JsonObject seed) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            accounts.add(e.getAsJsonObject());
        }
        server.route("member/login/account/", this::login);
        server.route("member/register/code/", p -> sendCode(p, "register"));
        server.route("member/register/code/afs/", p -> server.takeTicket(p) ? sendCode(p, "register") : badTicket());
        server.route("member/register/account/", this::register);
        server.route("member/forgot/code/afs/", p -> server.takeTicket(p) ? sendCode(p, "forgot") : badTicket());
        server.route("member/forgot/reset/", this::resetPassword);
        server.route("member/user/info/", signed((a, p) -> read(a, USER_FIELDS)));
        server.route("member/user/funds/info/", signed((a, p) -> read(a, FUND_FIELDS)));
        server.route("member/user/oauth/info/", signed((a, p) -> read(a, BIND_FIELDS)));
        server.route("member/user/action/info/", signed((a, p) -> read(a, ACTION_FIELDS)));
        server.route("member/history/list/", signed(this::history));
        server.route("member/history/delete/", signed(this::deleteHistory));
    }

    /** The account's reading history ("history" in the seed) of the asked object type. */
    private JsonObject history(JsonObject account, Map<String, String> p) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list(account, "history")) {
            if (str(e.getAsJsonObject(), "type").equals(p.get("object_type"))) {
                found.add(e);
            }
        }
        return ok("", found);
    }

    /** Removes the entries named by "records", a JSON list of {object_id, type}, from the account's history. */
    private JsonObject deleteHistory(JsonObject account, Map<String, String> p) {
        JsonArray history = list(account, "history");
        for (JsonElement e : new JsonParser().parse(p.get("records")).getAsJsonArray()) {
            String id = str(e.getAsJsonObject(), "object_id");
            String type = str(e.getAsJsonObject(), "type");
            for (int i = history.size() - 1; i >= 0; i--) {
                JsonObject entry = history.get(i).getAsJsonObject();
                if (str(entry, "story_id").equals(id) && str(entry, "type").equals(type)) {
                    history.remove(i);
                }
            }
        }
        return ok("删除成功", null);
    }

    /** The account this uid + sign pair was issued to, or null; for endpoints that answer guests too. */
    JsonObject signedIn(Map<String, String> p) {
        String uid = p.get("uid");
        Set<String> issued = uid == null ? null : signs.get(uid);
        return issued != null && issued.contains(p.get("sign")) ? byField("uid", uid) : null;
    }

    /** An endpoint that works on the account named by the request's uid + sign. */
    interface Signed {
        Object handle(JsonObject account, Map<String, String> params) throws Exception;
    }

    /** The route of such an endpoint: refused with "401" unless {@link #signedIn} finds the account. */
    LocalServer.Route signed(Signed endpoint) {
        return p -> {
            JsonObject account = signedIn(p);
            return account == null ? fail("401", "登录已失效，请重新登录") : endpoint.handle(account, p);
        };
    }

    /**
     * Adds to, or with a negative amount takes from, one of the account's funds ("gold", "voucher",
     * "recom_ticket") and keeps the change in that fund's log ("gold_logs" ...), newest first, as the
     * records pages read it: {title, amount, create_time (epoch s), sun_title}. Returns false, changing
     * nothing, when the fund would go below zero. For the groups that reward or charge an account.
     */
    boolean changeFund(JsonObject account, String fund, int amount, String title, String subTitle) {
        int balance = count(account, fund);
        if (balance + amount < 0) {
            return false;
        }
        account.addProperty(fund, balance + amount);
        JsonObject record = new JsonObject();
        record.addProperty("title", title);
        record.addProperty("amount", amount);
        record.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        record.addProperty("sun_title", subTitle);
        addFirst(account, fund + "_logs", record);
        return true;
    }

    private JsonObject login(Map<String, String> p) {
        String name = p.get("account");
        JsonObject account = byField("mobile", name);
        if (account == null) {
            account = byField("uid", name);
        }
        if (account == null) {
            account = byField("username", name);
        }
        if (account == null || !str(account, "password").equals(p.get("password"))) {
            return fail("400", "账号或密码错误");
        }
        return ok("登录成功", accountData(account));
    }

    private JsonObject sendCode(Map<String, String> p, String purpose) {
        String mobile = p.get("mobile");
        String refusal = badMobile(mobile, p.get("country_code"));
        if (refusal != null) {
            return fail("400", refusal);
        }
        boolean registered = byField("mobile", mobile) != null;
        if (purpose.equals("register") && registered) {
            return fail("102", "该手机号已注册");
        }
        if (purpose.equals("forgot") && !registered) {
            return fail("400", "该手机号未注册");
        }
        server.sendSms(mobile, purpose);
        JsonObject data = new JsonObject();
        data.addProperty("expires_in", String.valueOf(LocalServer.SMS_SECONDS));
        return ok("验证码已发送", data);
    }

    private static JsonObject badTicket() {
        return fail("400", "验证失败，请重试");
    }

    private JsonObject register(Map<String, String> p) {
        String mobile = p.get("mobile");
        String password = p.get("password");
        if (!validMobile(mobile)) {
            return fail("400", "手机号格式不正确");
        }
        if (byField("mobile", mobile) != null) {
            return fail("102", "该手机号已注册");
        }
        if (password == null || password.length() < 6) {
            return fail("400", "密码至少6位");
        }
        if (!server.takeSms(mobile, "register", p.get("code"))) {
            return fail("400", "验证码错误或已过期");
        }
        long maxUid = 0;
        for (JsonObject a : accounts) {
            maxUid = Math.max(maxUid, Long.parseLong(str(a, "uid")));
        }
        String uid = String.valueOf(maxUid + 1);
        String username = "用户" + mobile.substring(7);
        if (byField("username", username) != null) {
            username = username + "_" + uid;
        }
        JsonObject a = new JsonObject();
        String[][] fields = {{"uid", uid}, {"mobile", mobile}, {"password", password}, {"username", username},
                {"nickname", username}, {"avatar", "img/avatar/default.png"}, {"sex", "0"}, {"birthday", "0"},
                {"is_first_vip", "1"}, {"is_first_sign_pay", "1"}, {"email", ""}, {"citycode", ""}, {"cityname", ""},
                {"register_time", String.valueOf(System.currentTimeMillis() / 1000)}, {"password_x", "0"},
                {"username_x", "1"}, {"identify", "0"}, {"signd_type", "0"}, {"is_author", "0"}, {"role", "0"},
                {"qq_bind_status", "0"}, {"wechat_bind_status", "0"}, {"weibo_bind_status", "0"}, {"qq_nickname", ""},
                {"wechat_nickname", ""}, {"wechat_openid", ""}, {"weibo_nickname", ""}};
        for (String[] f : fields) {
            a.addProperty(f[0], f[1]);
        }
        for (String f : FUND_FIELDS) {
            a.addProperty(f, 0);
        }
        for (String f : ACTION_FIELDS) {
            a.addProperty(f, 0);
        }
        accounts.add(a);
        return ok("注册成功", accountData(a));
    }

    private JsonObject resetPassword(Map<String, String> p) {
        String mobile = p.get("mobile");
        String password = p.get("password");
        JsonObject account = byField("mobile", mobile);
        if (account == null) {
            return fail("400", "该手机号未注册");
        }
        if (password == null || password.length() < 6) {
            return fail("400", "密码至少6位");
        }
        if (!server.takeSms(mobile, "forgot", p.get("code"))) {
            return fail("400", "验证码错误或已过期");
        }
        account.addProperty("password", password);
        account.addProperty("password_x", "0");
        // Signs issued before the reset stop working: whoever knew the old password is logged out.
        signs.remove(str(account, "uid"));
        return ok("密码重置成功", null);
    }

    /** One of the four profile reads: the given members of the signed-in account. */
    private JsonObject read(JsonObject account, String[] fields) {
        JsonObject data = new JsonObject();
        for (String f : fields) {
            data.add(f, f.equals("avatar") ? new JsonPrimitive(avatar(account)) : account.get(f));
        }
        return ok("获取成功", data);
    }

    /** What the app's AccountInfo reads, with a newly issued sign. */
    JsonObject accountData(JsonObject account) {
        String uid = str(account, "uid");
        String sign = server.randomHex(16);
        Set<String> issued = signs.get(uid);
        if (issued == null) {
            signs.put(uid, issued = new HashSet<String>());
        }
        issued.add(sign);
        JsonObject data = new JsonObject();
        for (String f : ACCOUNT_FIELDS) {
            data.addProperty(f, f.equals("sign") ? sign : f.equals("avatar") ? avatar(account) : str(account, f));
        }
        return data;
    }

    private String avatar(JsonObject account) {
        return server.link(str(account, "avatar"));
    }

    JsonObject byField(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject a : accounts) {
            if (value.equals(str(a, field))) {
                return a;
            }
        }
        return null;
    }

    static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1[0-9]{10}");
    }

    /** Why no code goes to this phone (not China's country code 86, or not a mobile number), or null. */
    static String badMobile(String mobile, String country) {
        if (country != null && !country.isEmpty() && !country.equals("86")) {
            return "暂不支持该国家或地区的手机号";
        }
        return validMobile(mobile) ? null : "手机号格式不正确";
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The number in this field, 0 if there is none. */
    static int count(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsInt() : 0;
    }

    /** The account's list in this field (added empty if it has none), to read or change in place. */
    static JsonArray list(JsonObject account, String field) {
        if (!account.has(field)) {
            account.add(field, new JsonArray());
        }
        return account.getAsJsonArray(field);
    }

    /** Puts the element first in the account's list in this field (lists kept newest first). */
    static void addFirst(JsonObject account, String field, JsonElement element) {
        JsonArray newest = new JsonArray();
        newest.add(element);
        newest.addAll(list(account, field));
        account.add(field, newest);
    }

    /** The account's reading-history entry of this story and object type ("401" a novel), or null. */
    static JsonObject historyEntry(JsonObject account, String storyId, String type) {
        for (JsonElement e : list(account, "history")) {
            JsonObject entry = e.getAsJsonObject();
            if (str(entry, "story_id").equals(storyId) && str(entry, "type").equals(type)) {
                return entry;
            }
        }
        return null;
    }
}
