/*
 * ProfileApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. The signed-in user's profile, password, phone and third-party bindings, account
 * cancellation, and the app's version with its APK.
 */
package com.midafen.novel.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static com.midafen.novel.server.AccountApi.str;
import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * Works on the accounts of {@link AccountApi}. The version is the seed's "app_version": the
 * latest version of the app "app_id", with its APK (a file beside the seed) served under
 * "download/".
 */
final class ProfileApi {
    /** oauth_id of each platform, and the prefix of its members on the account. */
    private static final String[][] PLATFORMS = {{"102", "qq"}, {"202", "wechat"}, {"302", "weibo"}};

    private final LocalServer server;
    private final JsonObject version;

    ProfileApi(LocalServer server, JsonObject seed) {
        this.server = server;
        version = seed.getAsJsonObject("app_version");
        try {
            server.putFile("download/" + str(version, "apk"), Files.readAllBytes(Paths.get("stubs/server", str(version, "apk"))));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the APK of the seed's app_version", e);
        }
        server.route("member/user/update/", server.accounts.signed(this::update));
        server.route("member/user/avatar/upload/", server.accounts.signed(this::avatar));
        server.route("member/user/password/update/", server.accounts.signed(this::password));
        server.route("member/mobile/bind/code/", server.accounts.signed(this::bindCode));
        server.route("member/mobile/bind/", server.accounts.signed(this::bindMobile));
        server.route("member/oauth/bind/", server.accounts.signed(this::bindOauth));
        server.route("member/user/cancellation/", server.accounts.signed(this::cancel));
        server.route("base/version/info/", this::versionInfo);
    }

    /** A new user name (once: while "username_x" is "1", and not another's) or nickname. */
    private JsonObject update(JsonObject account, Map<String, String> p) {
        String username = p.get("username");
        String nickname = p.get("nickname");
        if (username == null && nickname == null) {
            return fail("400", "没有要修改的资料");
        }
        if (username != null) {
            if (!str(account, "username_x").equals("1")) {
                return fail("400", "用户名只能修改一次");
            }
            if (!username.matches("[\\w\\u4e00-\\u9fa5]{2,16}")) {
                return fail("400", "用户名为2-16位中文、字母、数字或下划线");
            }
            JsonObject holder = server.accounts.byField("username", username);
            if (holder != null && holder != account) {
                return fail("400", "该用户名已被使用");
            }
        }
        if (nickname != null && (nickname.trim().isEmpty() || nickname.length() > 16)) {
            return fail("400", "昵称为1-16个字");
        }
        if (username != null) {
            account.addProperty("username", username);
            account.addProperty("username_x", "0");
        }
        if (nickname != null) {
            account.addProperty("nickname", nickname);
        }
        return ok("修改成功", null);
    }

    /** The uploaded "image" part becomes the avatar. */
    private JsonObject avatar(JsonObject account, Map<String, String> p) {
        JsonObject answer = server.uploaded(p, "头像已更新");
        if (answer.has("data")) {
            account.addProperty("avatar", p.get("image"));
        }
        return answer;
    }

    /**
     * The old password must match, unless the account has none of its own yet ("password_x" "1").
     * Every sign issued before stops working; data.sign is the new one.
     */
    private JsonObject password(JsonObject account, Map<String, String> p) {
        String password = p.get("new_password");
        if (!str(account, "password_x").equals("1") && !str(account, "password").equals(p.get("old_password"))) {
            return fail("400", "原密码错误");
        }
        if (password == null || password.length() < 6 || password.length() > 16) {
            return fail("400", "密码为6-16位");
        }
        if (password.equals(str(account, "password"))) {
            return fail("400", "新密码不能与原密码相同");
        }
        account.addProperty("password", password);
        account.addProperty("password_x", "0");
        server.accounts.signs.remove(str(account, "uid"));
        JsonObject data = new JsonObject();
        data.add("sign", server.accounts.accountData(account).get("sign"));
        return ok("密码修改成功", data);
    }

    private JsonObject bindCode(JsonObject account, Map<String, String> p) {
        String refusal = refuseMobile(p.get("mobile"), p.get("country_code"));
        if (refusal != null) {
            return fail("400", refusal);
        }
        server.sendSms(p.get("mobile"), "bind");
        return ok("验证码已发送", null);
    }

    private JsonObject bindMobile(JsonObject account, Map<String, String> p) {
        String mobile = p.get("mobile");
        String refusal = refuseMobile(mobile, p.get("country_code"));
        if (refusal != null) {
            return fail("400", refusal);
        }
        if (!server.takeSms(mobile, "bind", p.get("code"))) {
            return fail("400", "验证码错误或已过期");
        }
        account.addProperty("mobile", mobile);
        return ok("绑定成功", null);
    }

    private String refuseMobile(String mobile, String country) {
        String refusal = AccountApi.badMobile(mobile, country);
        return refusal != null || server.accounts.byField("mobile", mobile) == null ? refusal : "该手机号已被绑定";
    }

    /** Binds the QQ / WeChat / Weibo profile in oauth_data (its "nickname", or Weibo's "name"). */
    private JsonObject bindOauth(JsonObject account, Map<String, String> p) {
        String platform = null;
        for (String[] pair : PLATFORMS) {
            if (pair[0].equals(p.get("oauth_id"))) {
                platform = pair[1];
            }
        }
        if (platform == null) {
            return fail("400", "不支持的账号类型");
        }
        if (str(account, platform + "_bind_status").equals("1")) {
            return fail("400", "该账号已绑定");
        }
        JsonObject profile;
        try {
            profile = new JsonParser().parse(p.get("oauth_data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("400", "授权信息无效");
        }
        String nickname = profile.has("nickname") ? str(profile, "nickname") : str(profile, "name");
        if (nickname.isEmpty()) {
            return fail("400", "授权信息无效");
        }
        account.addProperty(platform + "_bind_status", "1");
        account.addProperty(platform + "_nickname", nickname);
        if (platform.equals("wechat")) {
            account.addProperty("wechat_openid", str(profile, "openid"));
        }
        return ok("绑定成功", null);
    }

    /** Removes the account: its signs stop working and it can no longer log in. */
    private JsonObject cancel(JsonObject account, Map<String, String> p) {
        server.accounts.accounts.remove(account);
        server.accounts.signs.remove(str(account, "uid"));
        return ok("账号已注销", null);
    }

    /** The latest version; is_latest when app_version is not older. */
    private JsonObject versionInfo(Map<String, String> p) {
        if (!str(version, "app_id").equals(p.get("app_id"))) {
            return fail("400", "未知的应用");
        }
        String latest = str(version, "version");
        JsonObject latestData = new JsonObject();
        latestData.addProperty("version", latest);
        latestData.addProperty("download_link", server.url() + "download/" + str(version, "apk"));
        latestData.addProperty("description", str(version, "description"));
        JsonObject data = new JsonObject();
        data.addProperty("is_latest", notOlder(p.get("app_version"), latest) ? "1" : "0");
        data.addProperty("is_update", str(version, "is_update"));
        data.add("latest_data", latestData);
        return ok("", data);
    }

    /** Compares dotted numbers part by part ("1.10" is newer than "1.9"). */
    private static boolean notOlder(String version, String latest) {
        if (version == null || !version.matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }
}
