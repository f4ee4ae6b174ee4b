/*
 * SignApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. Daily sign-in: today's state and streak, the seven days' awards, signing in.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * The awards are the seed's "sign_awards", one per day of a seven-day round ("continuity_count"
 * 1..7), each award {type: 1 recommendation ticket, 2 gold, 3 voucher; num}. An account keeps its
 * last sign-in day ("sign_day", yyyy-MM-dd of the server's clock), its streak ("sign_count") and
 * the type of that sign-in ("sign_type"). A streak goes on while the last sign-in was today or
 * yesterday; the days shown are those of the current round.
 */
final class SignApi {
    private static final String[] FUNDS = {null, "recom_ticket", "gold", "voucher"};

    private final LocalServer server;
    private final JsonArray awards;

    SignApi(LocalServer server, JsonObject seed) {
        this.server = server;
        awards = seed.getAsJsonArray("sign_awards");
        server.route("member/sign/info/", server.accounts.signed(this::info));
        server.route("member/sign/award/", p -> ok("", awards));
        server.route("member/sign/add/", server.accounts.signed(this::signIn));
    }

    /** {status: 1 signed today, continuity_count: days of this round signed, type}. */
    private JsonObject info(JsonObject account, Map<String, String> p) {
        boolean today = signedToday(account);
        int streak = streak(account);
        JsonObject data = new JsonObject();
        data.addProperty("status", today ? 1 : 0);
        data.addProperty("continuity_count", today ? (streak - 1) % awards.size() + 1 : streak % awards.size());
        data.addProperty("type", today ? account.get("sign_type").getAsInt() : 0);
        return ok("", data);
    }

    /** Signs in for today and adds the day's awards to the account; a second time today is refused. */
    private JsonObject signIn(JsonObject account, Map<String, String> p) {
        if (signedToday(account)) {
            return fail("400", "今天已经签到过了");
        }
        int streak = streak(account) + 1;
        int day = (streak - 1) % awards.size() + 1;
        for (JsonElement e : award(day).getAsJsonArray("award")) {
            JsonObject award = e.getAsJsonObject();
            server.accounts.changeFund(account, FUNDS[award.get("type").getAsInt()], award.get("num").getAsInt(),
                    "每日签到", "连续签到第" + day + "天");
        }
        account.addProperty("sign_day", LocalDate.now().toString());
        account.addProperty("sign_count", streak);
        account.addProperty("sign_type", Integer.parseInt(p.get("type")));
        return ok("签到成功", null);
    }

    private JsonObject award(int day) {
        for (JsonElement e : awards) {
            if (e.getAsJsonObject().get("continuity_count").getAsInt() == day) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no sign award for day " + day);
    }

    private static boolean signedToday(JsonObject account) {
        return LocalDate.now().toString().equals(AccountApi.str(account, "sign_day"));
    }

    /** Days signed in a row up to today or yesterday; 0 once a day was missed. */
    private static int streak(JsonObject account) {
        String last = AccountApi.str(account, "sign_day");
        boolean goesOn = signedToday(account) || LocalDate.now().minusDays(1).toString().equals(last);
        return goesOn ? account.get("sign_count").getAsInt() : 0;
    }
}
