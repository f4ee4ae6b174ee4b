/*
 * HelpApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. Help articles (the seed's "help": article_id, title, content as HTML), the web pages of
 * the articles and of the agreements (the seed's "pages", which the help list leaves out) and the
 * users' feedback.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static com.midafen.novel.server.AccountApi.str;
import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * Feedback is kept on the account of {@link AccountApi} ("feedback", newest first); its type must
 * be one of the seed's "feedback_types", its image one uploaded here.
 */
final class HelpApi {
    private final LocalServer server;
    private final JsonObject seed;
    private int lastFeedbackId = 5000;

    HelpApi(LocalServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        server.route("base/help/info/", this::article);
        server.route("base/help/reader/", p -> list());
        server.route("member/feedback/image/upload/", server.accounts.signed((a, p) -> server.uploaded(p, "上传成功")));
        server.route("member/feedback/add/", server.accounts.signed(this::add));
        server.route("member/user/feedback/v1/", server.accounts.signed(this::feedbackList));
        for (String articles : new String[]{"help", "pages"}) {
            for (JsonElement e : seed.getAsJsonArray(articles)) {
                String page = page(e.getAsJsonObject());
                String path = "help/" + str(e.getAsJsonObject(), "article_id");
                server.route(path, p -> page);
                server.route(path + ".html", p -> page);
            }
        }
    }

    /** An article as the web page that WebViewActivity shows: its title and text. */
    private static String page(JsonObject article) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + str(article, "title") + "</title></head>\n<body><h3>"
                + str(article, "title") + "</h3>\n" + str(article, "content") + "\n</body></html>\n";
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

    /** Every article: {id, title}. */
    private JsonObject list() {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("help")) {
            JsonObject item = new JsonObject();
            item.add("id", e.getAsJsonObject().get("article_id"));
            item.add("title", e.getAsJsonObject().get("title"));
            list.add(item);
        }
        return ok("", list);
    }

    private JsonObject add(JsonObject account, Map<String, String> p) {
        String content = p.get("content");
        String image = p.get("image");
        if (!seed.getAsJsonArray("feedback_types").contains(new JsonPrimitive(String.valueOf(p.get("type"))))) {
            return fail("400", "请选择反馈类型");
        }
        if (content == null || content.trim().isEmpty() || content.length() > 255) {
            return fail("400", "反馈内容为1-255个字");
        }
        if (image != null && !(image.startsWith(server.url()) && server.hasFile(image.substring(server.url().length())))) {
            return fail("400", "图片无效");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("feedback_id", String.valueOf(++lastFeedbackId));
        feedback.addProperty("uid", str(account, "uid"));
        feedback.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        for (String field : new String[]{"type", "content", "contact", "image", "from", "from_detail", "device_name", "platform_type"}) {
            if (p.containsKey(field)) {
                feedback.addProperty(field, p.get(field));
            }
        }
        AccountApi.addFirst(account, "feedback", feedback);
        JsonObject data = new JsonObject();
        data.add("id", feedback.get("feedback_id"));
        return ok("反馈成功，感谢您的支持", data);
    }

    /** One page of the account's feedback: {count, list}. */
    private JsonObject feedbackList(JsonObject account, Map<String, String> p) {
        return ok("", CatalogueApi.countedPage(AccountApi.list(account, "feedback"), p));
    }
}
