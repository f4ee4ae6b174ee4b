/*
 * DownloadApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. Downloading chapters: a novel's limited-free offer, which keeps it from being downloaded,
 * and the record of each downloaded chapter. The download buys and fetches its chapters through the
 * reader's endpoints ({@link ReaderApi}).
 */
package com.midafen.novel.server;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * Reads the novels of {@link CatalogueApi}. An account's downloads are its "chapter_downloads"
 * ({story_id, chapter_id, create_time}), the chapter as the app names it.
 */
final class DownloadApi {
    private final LocalServer server;

    DownloadApi(LocalServer server) {
        this.server = server;
        server.route("story/info/limit/", this::limit);
        server.route("chapter/download/add/", server.accounts.signed(this::downloaded));
    }

    /** The novel's limited-free offer (NovelDiscountsBean): status "1" while it runs, and its rule. */
    private JsonObject limit(Map<String, String> p) {
        JsonObject n = server.catalogue.novel(p.get("story_id"));
        if (n == null) {
            return fail("400", "作品不存在");
        }
        JsonObject free = new JsonObject();
        free.addProperty("status", CatalogueApi.limitedFreeNow(n) ? "1" : "0");
        JsonObject offer = n.getAsJsonObject("limit_free");
        if (offer != null) {
            JsonObject rule = new JsonObject();
            for (String f : new String[]{"start_time", "end_time", "is_login"}) {
                rule.add(f, offer.get(f));
            }
            free.add("rule", rule);
        }
        JsonObject data = new JsonObject();
        data.add("free", free);
        return ok("", data);
    }

    /** Keeps that the signed-in account downloaded this chapter of the novel. */
    private JsonObject downloaded(JsonObject account, Map<String, String> p) {
        if (server.catalogue.novel(p.get("story_id")) == null) {
            return fail("400", "作品不存在");
        }
        JsonObject record = new JsonObject();
        record.addProperty("story_id", p.get("story_id"));
        record.addProperty("chapter_id", p.get("chapter_id"));
        record.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        AccountApi.list(account, "chapter_downloads").add(record);
        return ok("", null);
    }
}
