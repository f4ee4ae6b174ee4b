/*
 * RecordsApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. My account: the gold, voucher and recommendation-ticket records, and the ticket list.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.midafen.novel.server.LocalServer.ok;

/**
 * The records are the account's fund logs ("gold_logs", "voucher_logs", "recom_ticket_logs", newest
 * first) that AccountApi.changeFund keeps, plus the seed's; each answer is one page of them
 * (page_num from 1, page_size). The ticket list is worked out from the ticket log: each ticket
 * received is one ticket, valid from the record's time until its "expire_time" (a seed record may
 * carry one) or TICKET_SECONDS later; a record that spends tickets uses the oldest still valid.
 */
final class RecordsApi {
    private static final long TICKET_SECONDS = 30L * 24 * 3600;

    private final LocalServer server;

    RecordsApi(LocalServer server) {
        this.server = server;
        server.route("member/gold/logs/", server.accounts.signed((a, p) -> records(a, p, "gold_logs")));
        server.route("member/voucher/logs", server.accounts.signed((a, p) -> records(a, p, "voucher_logs")));
        server.route("member/ticket/recom/logs/", server.accounts.signed((a, p) -> records(a, p, "recom_ticket_logs")));
        server.route("member/ticket/recom/", server.accounts.signed(this::tickets));
    }

    private JsonObject records(JsonObject account, Map<String, String> p, String logs) {
        return ok("", CatalogueApi.page(AccountApi.list(account, logs), p));
    }

    /** The account's tickets, newest first: {create_time, expire_time, used "0"/"1"}. */
    private JsonObject tickets(JsonObject account, Map<String, String> p) {
        JsonArray records = AccountApi.list(account, "recom_ticket_logs");
        List<JsonObject> tickets = new ArrayList<JsonObject>();
        for (int r = records.size() - 1; r >= 0; r--) {
            JsonObject record = records.get(r).getAsJsonObject();
            long time = record.get("create_time").getAsLong();
            int amount = record.get("amount").getAsInt();
            long expire = record.has("expire_time") ? record.get("expire_time").getAsLong() : time + TICKET_SECONDS;
            for (int i = 0; i < amount; i++) {
                JsonObject ticket = new JsonObject();
                ticket.addProperty("create_time", time);
                ticket.addProperty("expire_time", expire);
                ticket.addProperty("used", "0");
                tickets.add(ticket);
            }
            for (int i = 0; i < tickets.size() && amount < 0; i++) {
                JsonObject ticket = tickets.get(i);
                if (ticket.get("used").getAsString().equals("0") && ticket.get("expire_time").getAsLong() >= time) {
                    ticket.addProperty("used", "1");
                    amount++;
                }
            }
        }
        Collections.reverse(tickets);
        return ok("", CatalogueApi.page(tickets, p));
    }
}
