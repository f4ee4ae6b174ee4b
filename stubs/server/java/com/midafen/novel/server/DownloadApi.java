/*
 * DownloadApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. Downloading chapters: a novel's limited-free offer, buying chapters with gold (the app
 * buys many at once, one request a chapter), the chapters an account has bought, the record of
 * each downloaded chapter; and the chapters themselves, which the download fetches as the reader
 * does: the chapter list, the read check that hands out the address of a chapter's text, the text,
 * and the chapter's details.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.midafen.novel.server.AccountApi.str;
import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * Reads the novels of {@link CatalogueApi}. An account's purchases are its "bought_chapters"
 * ({story_id, chapter_id, type "1" gold}), its downloads "chapter_downloads" ({story_id,
 * chapter_id, create_time}). A chapter costs the price the catalogue gives it, taken from the gold
 * through {@link AccountApi#changeFund}; a VIP chapter at price 0 (price type 3) opens only with
 * the whole book. A chapter is readable when it is free, bought, or its novel is limited-free now
 * (for an offer with is_login "1", once signed in); the read check then gives a one-time address
 * "story/chapter/content/?key=..." whose answer is the text as {content} (NovelChapterContent).
 */
final class DownloadApi {
    private final LocalServer server;
    /** The chapters whose text the read check has handed out, by the key of the address. */
    private final Map<String, JsonObject> texts = new HashMap<String, JsonObject>();

    DownloadApi(LocalServer server) {
        this.server = server;
        server.route("story/info/limit/", this::limit);
        server.route("story/chapter/buy/add/", this::buy);
        server.route("story/user/chapter/", this::bought);
        server.route("chapter/download/add/", this::downloaded);
        server.route("story/story/chapter/", this::chapters);
        server.route("story/chapter/read/check/", this::check);
        server.route("story/chapter/content/", this::text);
        server.route("story/chapter/info/", this::info);
    }

    /**
     * The novel's chapters (NovelChapter), without their text, newest first: the download popup,
     * the batch screen and the directory turn the list round, the reader takes either order.
     */
    private JsonObject chapters(Map<String, String> p) {
        if (server.catalogue.novel(p.get("story_id")) == null) {
            return fail("400", "作品不存在");
        }
        List<JsonObject> chapters = server.catalogue.chapters(p.get("story_id"));
        Collections.reverse(chapters);
        JsonArray list = new JsonArray();
        for (JsonObject c : chapters) {
            JsonObject item = new JsonObject();
            for (String f : new String[]{"chapter_id", "title", "number", "price", "is_vip", "start_time"}) {
                item.add(f, c.get(f));
            }
            list.add(item);
        }
        return ok("", list);
    }

    /** Whether the caller may read the chapter (NovelReadCheckBean): "200" with the text's address, else why not. */
    private JsonObject check(Map<String, String> p) {
        String storyId = p.get("story_id");
        JsonObject chapter = chapter(storyId, p.get("chapter_id"));
        if (chapter == null) {
            return fail("400", "章节不存在");
        }
        JsonObject account = server.accounts.signedIn(p);
        JsonObject n = server.catalogue.novel(storyId);
        boolean limitFree = CatalogueApi.limitedFreeNow(n);
        if (limitFree && account == null && str(n.getAsJsonObject("limit_free"), "is_login").equals("1")) {
            return fail("106", "登录后即可免费阅读");
        }
        if (!limitFree && str(chapter, "is_vip").equals("1")
                && (account == null || !boughtIds(account, storyId).contains(chapter.get("chapter_id")))) {
            return fail("102", "购买后即可阅读本章");
        }
        String key = server.randomHex(16);
        texts.put(key, chapter);
        JsonObject data = new JsonObject();
        data.addProperty("content", server.url() + "story/chapter/content/?key=" + key);
        data.addProperty("url", data.get("content").getAsString());
        data.addProperty("is_sold_out", "0");
        return ok("", data);
    }

    /** The text of the chapter whose address the read check gave, one paragraph a line. */
    private JsonObject text(Map<String, String> p) {
        JsonObject chapter = texts.get(p.get("key"));
        if (chapter == null) {
            return fail("404", "内容不存在");
        }
        JsonObject data = new JsonObject();
        data.add("content", chapter.get("text"));
        return ok("", data);
    }

    /** The chapter's title, number and "about", the opening shown in place of a chapter not yet readable (NovelChapterInfo). */
    private JsonObject info(Map<String, String> p) {
        JsonObject chapter = chapter(p.get("story_id"), p.get("chapter_id"));
        if (chapter == null) {
            return fail("400", "章节不存在");
        }
        JsonObject data = new JsonObject();
        data.add("title", chapter.get("title"));
        data.add("num", chapter.get("number"));
        data.addProperty("about", str(chapter, "text").split("\n")[0]);
        return ok("", data);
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

    /** Buys one chapter with gold; a chapter already bought, or free, costs nothing. */
    private JsonObject buy(Map<String, String> p) {
        JsonObject account = server.accounts.signedIn(p);
        if (account == null) {
            return AccountApi.notSignedIn();
        }
        String storyId = p.get("story_id");
        JsonObject chapter = chapter(storyId, p.get("chapter_id"));
        if (chapter == null) {
            return fail("400", "章节不存在");
        }
        int price = chapter.get("price").getAsInt();
        if (!str(chapter, "is_vip").equals("1") || boughtIds(account, storyId).contains(chapter.get("chapter_id"))) {
            return ok("无需购买", null);
        }
        if (price == 0) {
            return fail("400", "本书需整本购买");
        }
        String title = str(server.catalogue.novel(storyId), "title") + " " + str(chapter, "title");
        if (!server.accounts.changeFund(account, "gold", -price, "购买章节", title)) {
            return fail("400", "元宝不足，请先充值");
        }
        JsonObject record = new JsonObject();
        record.addProperty("story_id", storyId);
        record.add("chapter_id", chapter.get("chapter_id"));
        record.addProperty("type", "1");
        list(account, "bought_chapters").add(record);
        return ok("购买成功", null);
    }

    /** The chapters of the novel that the account has bought (NovelBuyChapterBean). */
    private JsonObject bought(Map<String, String> p) {
        JsonObject account = server.accounts.signedIn(p);
        if (account == null) {
            return AccountApi.notSignedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : list(account, "bought_chapters")) {
            if (str(e.getAsJsonObject(), "story_id").equals(p.get("story_id"))) {
                JsonObject item = new JsonObject();
                item.add("chapter_id", e.getAsJsonObject().get("chapter_id"));
                item.add("type", e.getAsJsonObject().get("type"));
                list.add(item);
            }
        }
        return ok("", list);
    }

    /** Keeps that the account downloaded this chapter, as the app names it. */
    private JsonObject downloaded(Map<String, String> p) {
        JsonObject account = server.accounts.signedIn(p);
        if (account == null) {
            return AccountApi.notSignedIn();
        }
        if (server.catalogue.novel(p.get("story_id")) == null) {
            return fail("400", "作品不存在");
        }
        JsonObject record = new JsonObject();
        record.addProperty("story_id", p.get("story_id"));
        record.addProperty("chapter_id", p.get("chapter_id"));
        record.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        list(account, "chapter_downloads").add(record);
        return ok("", null);
    }

    private static JsonArray boughtIds(JsonObject account, String storyId) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : list(account, "bought_chapters")) {
            if (str(e.getAsJsonObject(), "story_id").equals(storyId)) {
                ids.add(e.getAsJsonObject().get("chapter_id"));
            }
        }
        return ids;
    }

    private JsonObject chapter(String storyId, String chapterId) {
        for (JsonObject c : server.catalogue.chapters(storyId)) {
            if (str(c, "chapter_id").equals(chapterId)) {
                return c;
            }
        }
        return null;
    }

    /** The account's list of this name, made empty on first use. */
    private static JsonArray list(JsonObject account, String name) {
        if (!account.has(name)) {
            account.add(name, new JsonArray());
        }
        return account.getAsJsonArray(name);
    }
}
