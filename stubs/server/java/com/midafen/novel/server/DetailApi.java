/*
 * DetailApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. A novel's detail page: its statistics, related novels, adding it to or taking it off the
 * bookshelf, its comments and their likes, recommendation-ticket votes and gifts.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.midafen.novel.server.AccountApi.addFirst;
import static com.midafen.novel.server.AccountApi.count;
import static com.midafen.novel.server.AccountApi.list;
import static com.midafen.novel.server.AccountApi.str;
import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * Reads and counts on the novels of {@link CatalogueApi}: votes add to vote_count, gifts their gold
 * to play_count, the bookshelf to collection_count. An account's bookshelf is its "collections"
 * (story ids, latest first), the comments it liked its "comment_likes" (comment ids). Comments are
 * the seed's "comments" ({comment_id, type "401" novel, object_id story_id, uid, nickname, avatar,
 * content, image, create_time, like_count, reply_count}), gifts the seed's "gifts" ({id, title,
 * price in gold, thumb}); pictures relative to the server's url. Votes take recommendation tickets
 * and gifts gold through {@link AccountApi#changeFund}, which refuses, changing nothing, what the
 * account cannot pay.
 */
final class DetailApi {
    private static final String[] COMMENT_FIELDS = {"comment_id", "uid", "nickname", "content", "create_time",
            "like_count", "reply_count", "is_author", "vip_type", "role"};

    private final LocalServer server;
    private final List<JsonObject> comments = new ArrayList<JsonObject>();
    private final JsonArray gifts;

    DetailApi(LocalServer server, JsonObject seed) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject());
        }
        gifts = seed.getAsJsonArray("gifts");
        server.route("story/story/info/count/", this::statistics);
        server.route("rengine/related/", this::related);
        server.route("story/collection/add/", server.accounts.signed(this::collect));
        server.route("story/collection/cancel/", server.accounts.signed(this::uncollect));
        server.route("story/user/collection/", server.accounts.signed(this::bookshelf));
        server.route("comment/list/", this::commentList);
        server.route("comment/like/add/", server.accounts.signed((a, p) -> like(a, p, true)));
        server.route("comment/like/cancel/", server.accounts.signed((a, p) -> like(a, p, false)));
        server.route("story/vote/add/", server.accounts.signed(this::vote));
        server.route("gift/", this::giftList);
        server.route("gift/play/add/", server.accounts.signed(this::sendGift));
    }

    /** NovelStatisticsBean: votes, bookshelf count, gift gold and comments of the novel. */
    private JsonObject statistics(Map<String, String> p) {
        JsonObject n = server.catalogue.novel(p.get("story_id"));
        if (n == null) {
            return fail("400", "作品不存在");
        }
        JsonObject data = new JsonObject();
        data.add("vote_count", n.get("vote_count"));
        data.add("recom_ticket_count", n.get("vote_count"));
        data.add("collection_count", n.get("collection_count"));
        data.addProperty("play_count", count(n, "play_count"));
        data.addProperty("comment_count", novelComments("401", str(n, "story_id")).size());
        return ok("", data);
    }

    /** The other on-sale novels of the same audience, most read first, one page. */
    private JsonObject related(Map<String, String> p) {
        JsonObject n = server.catalogue.novel(p.get("story_id"));
        if (n == null) {
            return fail("400", "作品不存在");
        }
        String storyId = str(n, "story_id");
        return ok("", CatalogueApi.page(server.catalogue.select(n.get("gender").getAsInt(),
                other -> !str(other, "story_id").equals(storyId), "read_count"), p));
    }

    private JsonObject collect(JsonObject account, Map<String, String> p) {
        JsonObject n = server.catalogue.novel(p.get("story_id"));
        if (n == null || !CatalogueApi.onSale(n)) {
            return fail("400", "作品不存在或已下架");
        }
        JsonArray shelf = list(account, "collections");
        JsonPrimitive id = new JsonPrimitive(str(n, "story_id"));
        if (shelf.contains(id)) {
            return fail("400", "已在书架中");
        }
        addFirst(account, "collections", id);
        n.addProperty("collection_count", count(n, "collection_count") + 1);
        return ok("已加入书架", null);
    }

    /** Takes the story_ids (comma separated) off the bookshelf; ids not on it are passed over. */
    private JsonObject uncollect(JsonObject account, Map<String, String> p) {
        String ids = p.get("story_ids");
        if (ids == null || ids.isEmpty()) {
            return fail("400", "请选择作品");
        }
        JsonArray shelf = list(account, "collections");
        for (String id : ids.split(",")) {
            JsonObject n = server.catalogue.novel(id);
            if (shelf.remove(new JsonPrimitive(id)) && n != null) {
                n.addProperty("collection_count", count(n, "collection_count") - 1);
            }
        }
        return ok("已移出书架", null);
    }

    /**
     * The bookshelf, latest first (NovelCollectBean): each novel with its latest chapter and, from
     * the account's reading history, the chapter read to, when (look_time), and whether a chapter
     * came out after that (is_update).
     */
    private JsonObject bookshelf(JsonObject account, Map<String, String> p) {
        JsonArray shelf = new JsonArray();
        for (JsonElement e : list(account, "collections")) {
            String id = e.getAsString();
            List<JsonObject> chapters = server.catalogue.chapters(id);
            JsonObject latest = chapters.get(chapters.size() - 1);
            JsonObject n = server.catalogue.novel(id);
            JsonObject item = server.catalogue.listItem(n);
            item.add("status", n.get("status"));
            item.add("chapter_title", latest.get("title"));
            JsonObject read = AccountApi.historyEntry(account, id, "401");
            JsonObject readChapter = read == null ? null : server.catalogue.chapter(id, str(read, "chapter_id"));
            if (readChapter != null) {
                item.add("read_chapter_title", readChapter.get("title"));
            }
            long lookTime = read == null ? 0 : read.get("look_time").getAsLong();
            item.addProperty("look_time", lookTime);
            item.addProperty("is_update", lookTime > 0 && latest.get("start_time").getAsLong() > lookTime ? "1" : "0");
            shelf.add(item);
        }
        return ok("", shelf);
    }

    /** CommentListResult {count, list}: sort "1" newest first, else most liked first; one page. */
    private JsonObject commentList(Map<String, String> p) {
        List<JsonObject> found = novelComments(p.get("type"), p.get("object_id"));
        String order = "1".equals(p.get("sort")) ? "create_time" : "like_count";
        found.sort(Comparator.comparingLong((JsonObject c) -> -c.get(order).getAsLong())
                .thenComparing(c -> str(c, "comment_id")));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject c : found) {
            JsonObject item = new JsonObject();
            for (String f : COMMENT_FIELDS) {
                item.addProperty(f, str(c, f));
            }
            item.addProperty("avatar", server.link(str(c, "avatar")));
            item.addProperty("image", server.link(str(c, "image")));
            item.addProperty("avatar_pendant", "");
            items.add(item);
        }
        return ok("", CatalogueApi.countedPage(items, p));
    }

    /** Likes (or takes back the like of) a comment, once per account. */
    private JsonObject like(JsonObject account, Map<String, String> p, boolean add) {
        JsonObject comment = null;
        for (JsonObject c : novelComments(p.get("type"), p.get("object_id"))) {
            if (str(c, "comment_id").equals(p.get("comment_id"))) {
                comment = c;
            }
        }
        if (comment == null) {
            return fail("400", "评论不存在");
        }
        JsonArray likes = list(account, "comment_likes");
        JsonPrimitive id = new JsonPrimitive(str(comment, "comment_id"));
        if (likes.contains(id) == add) {
            return fail("400", add ? "已经点过赞了" : "还没有点赞");
        }
        if (add) {
            likes.add(id);
        } else {
            likes.remove(id);
        }
        comment.addProperty("like_count", count(comment, "like_count") + (add ? 1 : -1));
        return ok(add ? "点赞成功" : "已取消点赞", null);
    }

    /** Gives amount of the account's recommendation tickets to the novel. */
    private JsonObject vote(JsonObject account, Map<String, String> p) {
        JsonObject n = server.catalogue.novel(p.get("story_id"));
        if (n == null || !CatalogueApi.onSale(n)) {
            return fail("400", "作品不存在或已下架");
        }
        int amount = Integer.parseInt(p.get("amount"));
        if (amount < 1) {
            return fail("400", "请选择推荐票数量");
        }
        if (!server.accounts.changeFund(account, "recom_ticket", -amount, "投推荐票", str(n, "title"))) {
            return fail("400", "推荐票不足");
        }
        n.addProperty("vote_count", count(n, "vote_count") + amount);
        return ok("投票成功", null);
    }

    /** MkzGiftCountListResult {list}: one page of the gifts. */
    private JsonObject giftList(Map<String, String> p) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : gifts) {
            JsonObject gift = e.getAsJsonObject().deepCopy();
            gift.addProperty("thumb", server.link(str(gift, "thumb")));
            items.add(gift);
        }
        JsonObject data = new JsonObject();
        data.add("list", CatalogueApi.page(items, p));
        return ok("", data);
    }

    /** Sends gift_num of a gift to the novel: its price in gold each, whatever amount the app says. */
    private JsonObject sendGift(JsonObject account, Map<String, String> p) {
        JsonObject n = server.catalogue.novel(p.get("story_id"));
        if (n == null || !CatalogueApi.onSale(n)) {
            return fail("400", "作品不存在或已下架");
        }
        JsonObject gift = null;
        for (JsonElement e : gifts) {
            if (str(e.getAsJsonObject(), "id").equals(p.get("gift_id"))) {
                gift = e.getAsJsonObject();
            }
        }
        int number = Integer.parseInt(p.get("gift_num"));
        if (gift == null || number < 1) {
            return fail("400", "礼物不存在");
        }
        int gold = gift.get("price").getAsInt() * number;
        if (!server.accounts.changeFund(account, "gold", -gold, "打赏" + str(gift, "title"), str(n, "title"))) {
            return fail("400", "元宝不足，请先充值");
        }
        n.addProperty("play_count", count(n, "play_count") + gold);
        return ok("打赏成功", null);
    }

    private List<JsonObject> novelComments(String type, String objectId) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject c : comments) {
            if (str(c, "type").equals(type) && str(c, "object_id").equals(objectId)) {
                found.add(c);
            }
        }
        return found;
    }
}
