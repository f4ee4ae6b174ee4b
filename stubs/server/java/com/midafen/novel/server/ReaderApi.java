/*
 * ReaderApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. The reader: a novel's chapters and their text, the read check, buying chapters and whole
 * books, auto-buy, read tickets, the reward of a watched advert, and the reports of reading.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.midafen.novel.server.AccountApi.count;
import static com.midafen.novel.server.AccountApi.list;
import static com.midafen.novel.server.AccountApi.str;
import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * Chapters come from the catalogue. A chapter is free unless its is_vip is "1"; a VIP chapter is
 * open to an account that bought it (the account's "bought": {story_id: {chapter_id: type}}, type
 * "1" gold, "2" read ticket, "3" advert), that bought the whole book ("books": [story_id]), or to
 * anyone while the novel's limited-free offer runs (to signed-in readers only when its is_login is
 * "1"). A purchase takes the account's vouchers first and the rest from its gold; it is refused,
 * changing nothing, when the two do not cover the price. With auto-buy on ("auto_buy": [story_id]),
 * the read check buys a locked chapter itself when the account can pay.
 *
 * Read-check codes: "200" open (content is the url of the text), "101" locked, "102" locked and not
 * signed in, "106" limited-free but the offer wants a signed-in reader; is_sold_out "1" when the
 * novel is off sale and the chapter was not bought.
 */
final class ReaderApi {
    /** Chapters one watched advert unlocks, starting at the locked chapter it was watched on. */
    static final int CHAPTERS_PER_ADVERT = 3;
    /** The length of a chapter's teaser ("about"), shown above the buy button. */
    private static final int ABOUT_LENGTH = 120;

    private final LocalServer server;
    /** Reading records the app uploaded (api/comic/read), oldest first. */
    final List<JsonObject> readRecords = new ArrayList<JsonObject>();

    ReaderApi(LocalServer server) {
        this.server = server;
        server.route("story/story/chapter/", this::chapterList);
        server.route("story/user/chapter/", server.accounts.signed(this::boughtChapters));
        server.route("story/user/info/", this::userNovelInfo);
        server.route("story/chapter/info/", this::chapterInfo);
        server.route("story/chapter/read/check/", this::readCheck);
        server.route("story/chapter/text/", this::chapterText);
        server.route("story/chapter/buy/add/", server.accounts.signed(this::buyChapter));
        server.route("story/story/buy/add/", server.accounts.signed(this::buyBook));
        server.route("story/story/autobuy/set/", server.accounts.signed(this::setAutoBuy));
        server.route("chapter/exchange/add/", server.accounts.signed(this::exchangeTicket));
        server.route("chapter/unlock/ad/", server.accounts.signed(this::unlockByAdvert));
        server.route("story/chapter/read/add/", this::chapterRead);
        server.route("member/read/time/add/", server.accounts.signed(this::readTime));
        server.route("api/comic/read", this::readRecord);
    }

    private JsonObject chapterList(Map<String, String> p) {
        JsonObject novel = server.catalogue.novel(p.get("story_id"));
        if (novel == null) {
            return fail("400", "作品不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : server.catalogue.chapters(str(novel, "story_id"))) {
            JsonObject item = new JsonObject();
            for (String f : new String[]{"chapter_id", "title", "number", "price", "is_vip"}) {
                item.add(f, c.get(f));
            }
            list.add(item);
        }
        return ok("", list);
    }

    private JsonObject boughtChapters(JsonObject account, Map<String, String> p) {
        String storyId = p.get("story_id");
        JsonArray list = new JsonArray();
        for (JsonObject c : server.catalogue.chapters(storyId)) {
            String type = boughtType(account, storyId, str(c, "chapter_id"));
            if (type != null) {
                JsonObject item = new JsonObject();
                item.add("chapter_id", c.get("chapter_id"));
                item.addProperty("type", type);
                list.add(item);
            }
        }
        return ok("", list);
    }

    /** The reader's relation to a novel (MyNovelInfo); a guest's is empty. */
    private JsonObject userNovelInfo(Map<String, String> p) {
        JsonObject account = server.accounts.signedIn(p);
        String storyId = p.get("story_id");
        JsonObject data = new JsonObject();
        data.addProperty("is_collection", account != null && contains(account, "collections", storyId) ? "1" : "0");
        data.addProperty("is_auto_buy", account != null && contains(account, "auto_buy", storyId) ? "1" : "0");
        return ok("", data);
    }

    private JsonObject chapterInfo(Map<String, String> p) {
        JsonObject chapter = server.catalogue.chapter(p.get("story_id"), p.get("chapter_id"));
        if (chapter == null) {
            return fail("400", "章节不存在");
        }
        String text = str(chapter, "text");
        JsonObject data = new JsonObject();
        data.add("title", chapter.get("title"));
        data.add("num", chapter.get("number"));
        data.addProperty("about", text.length() > ABOUT_LENGTH ? text.substring(0, ABOUT_LENGTH) : text);
        return ok("", data);
    }

    private JsonObject readCheck(Map<String, String> p) {
        String storyId = p.get("story_id");
        JsonObject novel = server.catalogue.novel(storyId);
        JsonObject chapter = server.catalogue.chapter(storyId, p.get("chapter_id"));
        if (novel == null || chapter == null) {
            return fail("400", "章节不存在");
        }
        JsonObject account = server.accounts.signedIn(p);
        JsonObject offer = novel.getAsJsonObject("limit_free");
        String code;
        String message;
        if (account != null && boughtType(account, storyId, str(chapter, "chapter_id")) != null) {
            code = "200";
            message = "";
        } else if (!CatalogueApi.onSale(novel)) {
            return refusal("101", "本章节已下架", "1");
        } else if (!"1".equals(str(chapter, "is_vip"))) {
            code = "200";
            message = "";
        } else if (CatalogueApi.limitedFreeNow(novel)) {
            boolean needsLogin = "1".equals(str(offer, "is_login"));
            code = needsLogin && account == null ? "106" : "200";
            message = needsLogin && account == null ? "登录后即可免费阅读" : "限时免费中";
        } else if (account == null) {
            code = "102";
            message = "登录后购买阅读";
        } else if (contains(account, "auto_buy", storyId) && pay(account, novel, chapter)) {
            code = "200";
            message = "已自动购买";
        } else {
            code = "101";
            message = "本章为付费章节，购买后即可阅读";
        }
        if (!code.equals("200")) {
            return refusal(code, message, "0");
        }
        String url = server.url() + "story/chapter/text/?story_id=" + storyId + "&chapter_id=" + str(chapter, "chapter_id")
                + (account == null ? "" : "&uid=" + p.get("uid") + "&sign=" + p.get("sign"));
        JsonObject data = new JsonObject();
        data.addProperty("content", url);
        data.addProperty("url", url);
        data.addProperty("is_sold_out", "0");
        return ok(message, data);
    }

    /** A closed read check (NovelReadCheckBean), its code and message also inside data as ok() does. */
    private static JsonObject refusal(String code, String message, String soldOut) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("message", message);
        data.addProperty("is_sold_out", soldOut);
        JsonObject answer = fail(code, message);
        answer.add("data", data);
        return answer;
    }

    /** The text (NovelChapterContent), one paragraph a line, to whoever its read check opens. */
    private JsonObject chapterText(Map<String, String> p) {
        JsonObject answer = readCheck(p);
        if (!"200".equals(str(answer, "code"))) {
            return answer;
        }
        JsonObject data = new JsonObject();
        data.add("content", server.catalogue.chapter(p.get("story_id"), p.get("chapter_id")).get("text"));
        return ok("", data);
    }

    private JsonObject buyChapter(JsonObject account, Map<String, String> p) {
        String storyId = p.get("story_id");
        JsonObject novel = server.catalogue.novel(storyId);
        JsonObject chapter = server.catalogue.chapter(storyId, p.get("chapter_id"));
        if (novel == null || chapter == null || !CatalogueApi.onSale(novel)) {
            return fail("400", "章节不存在");
        }
        if (boughtType(account, storyId, str(chapter, "chapter_id")) != null) {
            return ok("已购买", null);
        }
        if (!"1".equals(str(chapter, "is_vip")) || chapter.get("price").getAsInt() <= 0) {
            return fail("400", "本章不需要单独购买");
        }
        if (!pay(account, novel, chapter)) {
            return fail("301", "余额不足，请先充值");
        }
        if ("2".equals(p.get("buy_type"))) {
            setContains(account, "auto_buy", storyId, true);
        }
        return ok("购买成功", null);
    }

    /** The whole book: a price type 3 novel at its price, another at the sum of its unbought chapters. */
    private JsonObject buyBook(JsonObject account, Map<String, String> p) {
        String storyId = p.get("story_id");
        JsonObject novel = server.catalogue.novel(storyId);
        if (novel == null || !CatalogueApi.onSale(novel)) {
            return fail("400", "作品不存在");
        }
        if (contains(account, "books", storyId)) {
            return ok("已购买", null);
        }
        int price = 0;
        if (novel.get("price_type").getAsInt() == 3) {
            price = novel.get("price").getAsInt();
        } else {
            for (JsonObject c : server.catalogue.chapters(storyId)) {
                if (boughtType(account, storyId, str(c, "chapter_id")) == null) {
                    price += c.get("price").getAsInt();
                }
            }
        }
        if (!charge(account, novel, price, "全本")) {
            return fail("301", "余额不足，请先充值");
        }
        setContains(account, "books", storyId, true);
        return ok("购买成功", null);
    }

    private JsonObject setAutoBuy(JsonObject account, Map<String, String> p) {
        boolean on = "1".equals(p.get("auto_status"));
        setContains(account, "auto_buy", p.get("story_id"), on);
        return ok(on ? "已开启自动购买" : "已取消自动购买", null);
    }

    /** Opens a chapter with one of the account's read tickets ("read_tickets": [{coupon_id}]), used up. */
    private JsonObject exchangeTicket(JsonObject account, Map<String, String> p) {
        String storyId = p.get("story_id");
        JsonObject chapter = server.catalogue.chapter(storyId, p.get("chapter_id"));
        JsonArray tickets = list(account, "read_tickets");
        for (int i = 0; i < tickets.size(); i++) {
            if (chapter != null && str(tickets.get(i).getAsJsonObject(), "coupon_id").equals(p.get("coupon_id"))) {
                tickets.remove(i);
                markBought(account, storyId, str(chapter, "chapter_id"), "2");
                return ok("兑换成功", null);
            }
        }
        return fail("400", "没有足够的阅读券");
    }

    /** The reward of a watched advert: the next locked chapters from the one in the task JSON. */
    private JsonObject unlockByAdvert(JsonObject account, Map<String, String> p) {
        JsonObject task = new JsonParser().parse(p.get("task")).getAsJsonObject();
        String storyId = str(task, "story_id");
        JsonArray unlocked = new JsonArray();
        boolean started = false;
        for (JsonObject c : server.catalogue.chapters(storyId)) {
            String chapterId = str(c, "chapter_id");
            started |= chapterId.equals(str(task, "chapter_id"));
            if (started && unlocked.size() < CHAPTERS_PER_ADVERT && "1".equals(str(c, "is_vip"))
                    && boughtType(account, storyId, chapterId) == null) {
                markBought(account, storyId, chapterId, "3");
                unlocked.add(chapterId);
            }
        }
        if (unlocked.size() == 0) {
            return fail("400", "没有可以解锁的章节");
        }
        JsonObject data = new JsonObject();
        data.add("chapter_ids", unlocked);
        return ok("解锁成功", data);
    }

    /** A chapter was read: the novel counts one more read. */
    private JsonObject chapterRead(Map<String, String> p) {
        JsonObject novel = server.catalogue.novel(p.get("story_id"));
        if (novel == null || server.catalogue.chapter(p.get("story_id"), p.get("chapter_id")) == null) {
            return fail("400", "章节不存在");
        }
        novel.addProperty("read_count", novel.get("read_count").getAsLong() + 1);
        return ok("", null);
    }

    /**
     * The place reached (history: a HistoryBean as JSON) goes into the account's reading history,
     * and read_time (seconds) into its reading time, which is kept in seconds.
     */
    private JsonObject readTime(JsonObject account, Map<String, String> p) {
        JsonObject place = new JsonParser().parse(p.get("history")).getAsJsonObject();
        String storyId = str(place, "story_id");
        JsonObject entry = AccountApi.historyEntry(account, storyId, p.get("object_type"));
        if (entry == null) {
            entry = new JsonObject();
            list(account, "history").add(entry);
        }
        long now = System.currentTimeMillis() / 1000;
        entry.addProperty("story_id", storyId);
        entry.addProperty("chapter_id", str(place, "chapter_id"));
        entry.addProperty("page_id", str(place, "page_id"));
        entry.addProperty("uid", str(account, "uid"));
        entry.addProperty("type", p.get("object_type"));
        entry.addProperty("read_time", now);
        entry.addProperty("look_time", now);
        long seconds = Long.parseLong(p.get("read_time"));
        account.addProperty("read_time_long_story", account.get("read_time_long_story").getAsLong() + seconds);
        account.addProperty("read_time_long", account.get("read_time_long").getAsLong() + seconds);
        return ok("", null);
    }

    /** A reading record of the statistics service, kept as it came. */
    private JsonObject readRecord(Map<String, String> p) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            record.addProperty(e.getKey(), e.getValue());
        }
        readRecords.add(record);
        return ok("", null);
    }

    /** Pays for the chapter and marks it bought with gold; false, changing nothing, when short. */
    private boolean pay(JsonObject account, JsonObject novel, JsonObject chapter) {
        if (!charge(account, novel, chapter.get("price").getAsInt(), str(chapter, "title"))) {
            return false;
        }
        markBought(account, str(novel, "story_id"), str(chapter, "chapter_id"), "1");
        return true;
    }

    /**
     * Takes the price of what is bought of the novel, vouchers first, and counts one more sale of the
     * novel; false, changing nothing, when vouchers and gold fall short.
     */
    private boolean charge(JsonObject account, JsonObject novel, int price, String what) {
        int voucher = count(account, "voucher");
        int gold = count(account, "gold");
        if (voucher + gold < price) {
            return false;
        }
        String title = "购买《" + str(novel, "title") + "》" + what;
        novel.addProperty("sale_count", count(novel, "sale_count") + 1);
        int fromVoucher = Math.min(voucher, price);
        if (fromVoucher > 0) {
            server.accounts.changeFund(account, "voucher", -fromVoucher, title, "代金券抵扣");
        }
        if (price > fromVoucher) {
            server.accounts.changeFund(account, "gold", -(price - fromVoucher), title, "书币消费");
        }
        return true;
    }

    /** How the account holds the chapter: its "bought" type, "1" for a bought whole book, or null. */
    private static String boughtType(JsonObject account, String storyId, String chapterId) {
        if (contains(account, "books", storyId)) {
            return "1";
        }
        JsonObject bought = account.getAsJsonObject("bought");
        JsonObject story = bought == null ? null : bought.getAsJsonObject(storyId);
        return story != null && story.has(chapterId) ? str(story, chapterId) : null;
    }

    private static void markBought(JsonObject account, String storyId, String chapterId, String type) {
        if (!account.has("bought")) {
            account.add("bought", new JsonObject());
        }
        JsonObject bought = account.getAsJsonObject("bought");
        if (!bought.has(storyId)) {
            bought.add(storyId, new JsonObject());
        }
        bought.getAsJsonObject(storyId).addProperty(chapterId, type);
    }

    private static boolean contains(JsonObject account, String field, String value) {
        return list(account, field).contains(new JsonPrimitive(value));
    }

    private static void setContains(JsonObject account, String field, String value, boolean present) {
        list(account, field).remove(new JsonPrimitive(value));
        if (present) {
            list(account, field).add(value);
        }
    }
}
