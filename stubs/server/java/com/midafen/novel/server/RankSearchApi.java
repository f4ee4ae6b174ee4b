/*
 * RankSearchApi: part of LocalServer, the stand-in for the app's backend, for the tests and the start
 * command. The rankings, the category filter, the keyword search, the hot search list and the search
 * keyword records, all computed from the novel catalogue (CatalogueApi).
 */
package com.midafen.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.midafen.novel.server.AccountApi.str;
import static com.midafen.novel.server.LocalServer.ok;

/**
 * Lists hold the on-sale novels only, highest first, and answer one page (page_num from 1,
 * page_size) as {count: all that match, list: the page}. A rank or filter list is for one audience:
 * gender or audience 1 male, 2 female. The rank types order by read_count (popular), collection_count
 * (collection), vote_count (recommendation tickets, shown as "amount") and, for finished novels,
 * read_count (complete, shown as "view_count").
 */
final class RankSearchApi {
    /** The order_type of the category filter: 0 and 1 by clicks (read_count), 2 collections, 3 tickets, 4 sales. */
    private static final String[] ORDERS = {"read_count", "read_count", "collection_count", "vote_count", "sale_count"};
    /** The words_type of the category filter: lower bounds (inclusive) of 1 under 300k, 2 300k-500k, 3 500k-1m, 4 1m and more. */
    private static final long[] WORDS = {0, 300000, 500000, 1000000, Long.MAX_VALUE};

    private final CatalogueApi catalogue;
    /** The search records received (keyword/txt/add/), oldest first: "keyword|action_type|result|novel_id". */
    final List<String> keywordRecords = new ArrayList<String>();

    RankSearchApi(LocalServer server) {
        catalogue = server.catalogue;
        rank(server, "story/top/popular/", n -> true, "read_count");
        rank(server, "story/top/collection/", n -> true, "collection_count");
        rank(server, "story/top/ticket/recom/", n -> true, "vote_count");
        rank(server, "story/top/complete/", n -> n.get("finish").getAsInt() == 2, "read_count");
        server.route("story/search/filter/", this::filter);
        server.route("story/search/keyword/", this::search);
        server.route("story/recom/search/app/", p -> {
            JsonArray hot = new JsonArray();
            catalogue.select(0, n -> true, "read_count").forEach(hot::add);
            return ok("", hot);
        });
        server.route("keyword/txt/add/", p -> {
            keywordRecords.add(p.get("keyword") + "|" + p.get("action_type") + "|" + p.get("result") + "|" + p.get("novel_id"));
            return ok("", new JsonObject());
        });
    }

    private void rank(LocalServer server, String path, Predicate<JsonObject> filter, String order) {
        server.route(path, p -> ok("", CatalogueApi.countedPage(catalogue.select(number(p, "gender"), filter, order), p)));
    }

    /** The novels of the audience with the theme, status (finish 1 serial, 2 finished) and word range asked for; 0 or none is any. */
    private JsonObject filter(Map<String, String> p) {
        int theme = number(p, "theme_id");
        int finish = number(p, "finish");
        int words = number(p, "words_type");
        int order = number(p, "order_type");
        return ok("", CatalogueApi.countedPage(catalogue.select(number(p, "audience"), n ->
                (theme == 0 || CatalogueApi.hasTheme(n, String.valueOf(theme)))
                        && (finish == 0 || n.get("finish").getAsInt() == finish)
                        && (words == 0 || WORDS[words - 1] <= n.get("words").getAsLong() && n.get("words").getAsLong() < WORDS[words]),
                ORDERS[order]), p));
    }

    /** The novels whose title or author holds the keyword (any case); a blank keyword finds none. */
    private JsonObject search(Map<String, String> p) {
        String keyword = p.containsKey("keyword") ? p.get("keyword").trim().toLowerCase() : "";
        return ok("", CatalogueApi.countedPage(catalogue.select(0, n -> !keyword.isEmpty()
                && (str(n, "title").toLowerCase().contains(keyword) || str(n, "author_title").toLowerCase().contains(keyword)),
                "read_count"), p));
    }

    private static int number(Map<String, String> p, String name) {
        return p.containsKey(name) ? Integer.parseInt(p.get(name)) : 0;
    }
}
