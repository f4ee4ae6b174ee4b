/*
 * CatalogueApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. The novel catalogue (the seed's "novels", "themes" and "banners") and the bookstore's
 * endpoints: home banners, recommendation and channel lists, new books, limited-free novels, theme
 * labels, a novel's description and its author.
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.midafen.novel.server.AccountApi.str;
import static com.midafen.novel.server.LocalServer.fail;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * Novels are the seed's "novels" objects, in memory: other groups read them through {@link #novel},
 * {@link #chapter}, {@link #chapters}, {@link #select} and {@link #listItem}, and change their counts
 * (read_count, collection_count, vote_count, play_count, sale_count) in place. At load every chapter
 * gets its chapter_id (the story_id and a three-digit number), number, price, is_vip and start_time
 * (epoch s, a day apart from the novel's create_time): the first free_chapters are free; after them
 * a chapter costs price for price_type 1, price per thousand characters of its text for 2, and for 3
 * it is VIP at price 0, opened by buying the whole book for price. Price type 0 is a free novel.
 *
 * A novel whose status is not "1" (the seed's default) is off sale: the lists leave it out, its description still answers.
 * Lists sort highest first (ties by story_id) and answer one page: page_num (from 1, default 1) and
 * page_size (default 10). Covers and banner images are files under stubs/server/img/.
 */
final class CatalogueApi {
    private static final String[] LIST_FIELDS = {"story_id", "title", "author_title", "intro", "words", "finish",
            "theme_id", "read_count", "collection_count"};
    private static final String[] INTRO_FIELDS = {"story_id", "title", "author_id", "author_title", "theme_id", "words",
            "status", "price_type", "price", "copyright_explain"};

    private final LocalServer server;
    private final JsonObject themes;
    private final JsonObject banners;
    private final List<JsonObject> novels = new ArrayList<JsonObject>();

    CatalogueApi(LocalServer server, JsonObject seed) {
        this.server = server;
        themes = seed.getAsJsonObject("themes");
        banners = seed.getAsJsonObject("banners");
        for (JsonElement e : seed.getAsJsonArray("novels")) {
            novels.add(prepare(e.getAsJsonObject()));
        }
        server.route("story/config/theme/", p -> ok("", themes.deepCopy()));
        server.route("base/advert/app/banner/", p -> banners("recommend"));
        server.route("base/advert/app/banner/female/", p -> banners("female"));
        server.route("base/advert/app/banner/male/", p -> banners("male"));
        // The home sections and channels (NovelChannelFragment's channel ids 3 to 19).
        list("story/recom/app/popular/", 0, n -> true, "read_count");
        list("story/recom/app/sale/female/", 2, n -> true, "sale_count");
        list("story/recom/app/popular/female/", 2, n -> true, "read_count");
        list("story/recom/app/sale/male/", 1, n -> true, "sale_count");
        list("story/recom/app/popular/male/", 1, n -> true, "read_count");
        list("story/recom/app/female/popular/", 2, n -> true, "read_count");
        list("story/recom/app/female/compile/", 2, n -> n.has("compile"), "collection_count");
        list("story/recom/app/female/urban/", 2, n -> hasTheme(n, "16"), "sale_count");
        list("story/recom/app/female/ancient/", 2, n -> hasTheme(n, "15"), "sale_count");
        list("story/recom/app/female/complete/", 2, n -> n.get("finish").getAsInt() == 2, "create_time");
        list("story/recom/app/female/free/", 2, n -> n.get("price_type").getAsInt() == 0, "create_time");
        list("story/recom/app/male/popular/", 1, n -> true, "read_count");
        list("story/recom/app/male/compile/", 1, n -> n.has("compile"), "collection_count");
        list("story/recom/app/male/urban/", 1, n -> hasTheme(n, "1"), "sale_count");
        list("story/recom/app/male/fantasy/", 1, n -> hasTheme(n, "2"), "sale_count");
        list("story/recom/app/male/complete/", 1, n -> n.get("finish").getAsInt() == 2, "create_time");
        list("story/recom/app/male/free/", 1, n -> n.get("price_type").getAsInt() == 0, "create_time");
        list("story/recom/selection/new/", 0, n -> true, "create_time");
        // audience "1" male, "2" female; another value (or none) is both.
        server.route("story/recom/new/", p -> ok("", page(select(audience(p), n -> true, "create_time"), p)));
        server.route("story/recom/like/", p -> ok("", page(select(audience(p), n -> true, "collection_count"), p)));
        server.route("story/recom/limit/free/", this::limitFree);
        server.route("story/story/info/", p -> {
            JsonObject n = novel(p.get("story_id"));
            return n == null ? fail("400", "作品不存在") : ok("", intro(n));
        });
        server.route("story/author/info/", this::author);
    }

    /** The novel with this story_id, on sale or not, or null. */
    JsonObject novel(String storyId) {
        for (JsonObject n : novels) {
            if (str(n, "story_id").equals(storyId)) {
                return n;
            }
        }
        return null;
    }

    /** The novel's chapters in order (chapter_id, number, title, text, price, is_vip, start_time); empty if none. */
    List<JsonObject> chapters(String storyId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonObject n = novel(storyId);
        if (n != null) {
            for (JsonElement e : n.getAsJsonArray("chapters")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The chapter of the novel with this chapter_id, or null. */
    JsonObject chapter(String storyId, String chapterId) {
        for (JsonObject c : chapters(storyId)) {
            if (str(c, "chapter_id").equals(chapterId)) {
                return c;
            }
        }
        return null;
    }

    static boolean onSale(JsonObject n) {
        return str(n, "status").equals("1");
    }

    /** Whether the novel has a limited-free offer that runs now. */
    static boolean limitedFreeNow(JsonObject n) {
        JsonObject offer = n.getAsJsonObject("limit_free");
        long now = System.currentTimeMillis() / 1000;
        return offer != null && offer.get("start_time").getAsLong() < now && now < offer.get("end_time").getAsLong();
    }

    /** A novel as the lists show it (NovelListBean, and the rank rows' NovelRankBean). */
    JsonObject listItem(JsonObject n) {
        JsonObject item = new JsonObject();
        for (String f : LIST_FIELDS) {
            item.add(f, n.get(f));
        }
        item.addProperty("cover", cover(n));
        item.add("tags", tags(n));
        item.add("amount", n.get("vote_count"));
        item.add("view_count", n.get("read_count"));
        item.addProperty("is_limit_free", limitedFreeNow(n) ? "1" : "0");
        item.addProperty("is_vip", n.get("price_type").getAsInt() == 0 ? "0" : "1");
        return item;
    }

    /** A novel's description (NovelIntroBean), with its first and latest chapters and its price. */
    JsonObject intro(JsonObject n) {
        List<JsonObject> chapters = chapters(str(n, "story_id"));
        JsonObject first = chapters.get(0);
        JsonObject latest = chapters.get(chapters.size() - 1);
        int total = 0;
        for (JsonObject c : chapters) {
            total += c.get("price").getAsInt();
        }
        JsonObject o = new JsonObject();
        for (String f : INTRO_FIELDS) {
            o.add(f, n.get(f));
        }
        o.addProperty("cover", cover(n));
        o.addProperty("cover_lateral", cover(n));
        o.addProperty("finish", str(n, "finish"));
        o.add("view_count", n.get("read_count"));
        o.add("notice", n.get("intro"));
        o.add("tags", tags(n));
        o.addProperty("chapter_count", String.valueOf(chapters.size()));
        o.addProperty("total_pric", String.valueOf(n.get("price_type").getAsInt() == 3 ? n.get("price").getAsInt() : total));
        o.add("chapter_id", latest.get("chapter_id"));
        o.add("chapter_title", latest.get("title"));
        o.add("chapter_start_time", latest.get("start_time"));
        o.add("start_chapter_title", first.get("title"));
        o.addProperty("is_vip", n.get("price_type").getAsInt() == 0 ? "0" : "1");
        o.addProperty("is_ad", n.has("is_ad") ? str(n, "is_ad") : "1");
        o.addProperty("is_coupon", n.has("is_coupon") ? str(n, "is_coupon") : "1");
        return o;
    }

    /** The on-sale novels of this audience (1 male, 2 female, else both) that pass the filter, highest order field first. */
    List<JsonObject> select(int audience, Predicate<JsonObject> filter, String order) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject n : novels) {
            if (onSale(n) && (audience != 1 && audience != 2 || n.get("gender").getAsInt() == audience) && filter.test(n)) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject n) -> -n.get(order).getAsLong())
                .thenComparing(n -> str(n, "story_id")));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject n : found) {
            items.add(listItem(n));
        }
        return items;
    }

    /** The page that page_num and page_size ask for. */
    static JsonArray page(Iterable<? extends JsonElement> items, Map<String, String> p) {
        return countedPage(items, p).getAsJsonArray("list");
    }

    /** {count: how many items there are, list: the page of them that page_num and page_size ask for}. */
    static JsonObject countedPage(Iterable<? extends JsonElement> items, Map<String, String> p) {
        int size = p.containsKey("page_size") ? Integer.parseInt(p.get("page_size")) : 10;
        int from = (p.containsKey("page_num") ? Integer.parseInt(p.get("page_num")) - 1 : 0) * size;
        JsonArray page = new JsonArray();
        int count = 0;
        for (JsonElement item : items) {
            if (count >= from && count < from + size) {
                page.add(item);
            }
            count++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        data.add("list", page);
        return data;
    }

    private void list(String path, int audience, Predicate<JsonObject> filter, String order) {
        server.route(path, p -> ok("", page(select(audience, filter, order), p)));
    }

    private static int audience(Map<String, String> p) {
        return "1".equals(p.get("audience")) ? 1 : "2".equals(p.get("audience")) ? 2 : 0;
    }

    static boolean hasTheme(JsonObject n, String themeId) {
        return Arrays.asList(str(n, "theme_id").split(",")).contains(themeId);
    }

    private String cover(JsonObject n) {
        return server.url() + "img/cover/" + str(n, "story_id") + ".png";
    }

    private static JsonArray tags(JsonObject n) {
        JsonArray tags = new JsonArray();
        for (JsonElement t : n.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.add("title", t);
            tags.add(tag);
        }
        return tags;
    }

    private JsonObject banners(String page) {
        JsonArray list = new JsonArray();
        for (JsonElement e : banners.getAsJsonArray(page)) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            banner.addProperty("image", server.url() + str(banner, "image"));
            list.add(banner);
        }
        return ok("", list);
    }

    /** The on-sale novels with an offer for this app_id (NovelFreeBean), running or not: the app keeps the running ones. */
    private JsonObject limitFree(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject n : novels) {
            JsonObject offer = n.getAsJsonObject("limit_free");
            if (onSale(n) && offer != null && str(offer, "app_id").equals(p.get("app_id"))) {
                JsonObject item = listItem(n);
                JsonObject intro = intro(n);
                for (String f : new String[]{"start_time", "end_time", "is_login"}) {
                    item.add(f, offer.get(f));
                }
                item.add("platform", offer.get("app_id"));
                item.add("chapter_count", intro.get("chapter_count"));
                item.add("total_pric", intro.get("total_pric"));
                list.add(item);
            }
        }
        return ok("", list);
    }

    private JsonObject author(Map<String, String> p) {
        for (JsonObject n : novels) {
            if (str(n, "author_id").equals(p.get("author_id"))) {
                JsonObject data = new JsonObject();
                data.add("title", n.get("author_title"));
                return ok("", data);
            }
        }
        return fail("400", "作者不存在");
    }

    /** On sale ("status" "1") unless the seed says otherwise; the chapters numbered and priced. */
    private static JsonObject prepare(JsonObject n) {
        if (!n.has("status")) {
            n.addProperty("status", "1");
        }
        String storyId = str(n, "story_id");
        int priceType = n.get("price_type").getAsInt();
        int price = n.get("price").getAsInt();
        int free = n.has("free_chapters") ? n.get("free_chapters").getAsInt() : 0;
        JsonArray chapters = n.getAsJsonArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject c = chapters.get(i).getAsJsonObject();
            boolean vip = priceType != 0 && i >= free;
            int chapterPrice = !vip || priceType == 3 ? 0
                    : priceType == 2 ? (int) Math.ceil(price * str(c, "text").length() / 1000.0) : price;
            c.addProperty("chapter_id", storyId + String.format("%03d", i + 1));
            c.addProperty("number", String.valueOf(i + 1));
            c.addProperty("price", chapterPrice);
            c.addProperty("is_vip", vip ? "1" : "0");
            c.addProperty("start_time", n.get("create_time").getAsLong() + i * 86400L);
        }
        return n;
    }
}
