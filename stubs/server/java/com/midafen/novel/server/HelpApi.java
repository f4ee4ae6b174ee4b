/*
 * HelpApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. Help articles (the seed's "help": article_id, title, content as HTML).
 */
package com.midafen.novel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

final class HelpApi {
    private final JsonObject seed;

    HelpApi(LocalServer server, JsonObject seed) {
        this.seed = seed;
        server.route("base/help/info/", this::article);
    }

    /** One article by its article_id. */
    private JsonObject article(Map<String, String> p) {
        for (JsonElement e : seed.getAsJsonArray("help")) {
            if (AccountApi.str(e.getAsJsonObject(), "article_id").equals(p.get("article_id"))) {
                return ok("", e.getAsJsonObject().deepCopy());
            }
        }
        return fail("404", "文章不存在");
    }
}
