/*
 * FaceApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. Emoticons: the groups and faces that comments may show.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.midafen.novel.server.LocalServer.ok;

/**
 * The seed's "faces": {"group": [{id, title, cover, is_show}], "list": [{id, title, url, group_id}]},
 * pictures relative to the server's url. Every group is sent; the app shows those with is_show "1".
 */
final class FaceApi {
    private final LocalServer server;
    private final JsonObject faces;

    FaceApi(LocalServer server, JsonObject seed) {
        this.server = server;
        this.faces = seed.getAsJsonObject("faces");
        server.route("face/list/", p -> list());
    }

    private Object list() {
        JsonArray groups = new JsonArray();
        for (JsonElement e : faces.getAsJsonArray("group")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            group.addProperty("cover", server.url() + group.get("cover").getAsString());
            groups.add(group);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : faces.getAsJsonArray("list")) {
            JsonObject face = e.getAsJsonObject().deepCopy();
            face.addProperty("url", server.url() + face.get("url").getAsString());
            list.add(face);
        }
        JsonObject data = new JsonObject();
        data.add("group", groups);
        data.add("list", list);
        return ok("", data);
    }
}
