/*
 * LocalServer: a stand-in for the app's backend HTTP server (the real one cannot be had), for the
 * Robolectric tests and the start command. It runs in the same JVM on a free port of 127.0.0.1,
 * loads its data from stubs/server/seed.json at start and then keeps all state in memory.
 */
package com.midafen.novel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP plumbing, the JSON envelope, and the state shared by several endpoint groups: the SMS
 * outbox, the slider-captcha tickets and the served files (uploads, downloads). The endpoints themselves live in their groups
 * ({@link AccountApi}, {@link CatalogueApi} ...), which register their paths with {@link #route}.
 *
 * Every path is served at the root, e.g. "member/login/account/". Parameters come from the query
 * string and, for POST, from an application/x-www-form-urlencoded body (both UTF-8) or a
 * multipart/form-data body (a file part is kept as a served file; its parameter holds the file's
 * path); the HTTP method itself is not checked. Answers are HTTP 200 with {"code":"200","message":..,"data":..}, or a
 * refusal {"code":"<not 200>","message":..}, without data but for the read check's (ReaderApi);
 * an unknown path is HTTP 404, code "404".
 * Paths under img/ that no group routes are the PNG files of stubs/server/img/.
 * Requests are handled one at a time (the HttpServer's single dispatcher thread), and the methods
 * that touch state are synchronized, so tests may call them from their own threads.
 */
public final class LocalServer {
    static final String SEED_FILE = "stubs/server/seed.json";
    /** Holds img/ (covers, banners, avatars, faces ...): files served as PNG at their path. */
    static final String IMAGES = "stubs/server";
    /** Seconds an SMS code stays valid; also the "expires_in" the app counts down. */
    static final int SMS_SECONDS = 60;

    /** One endpoint: gets the request parameters, returns a JSON envelope, an HTML page (String) or a file (byte[]). */
    interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    private static final class Sms {
        final String code;
        final String purpose;
        final long expiresAt;

        Sms(String code, String purpose, long expiresAt) {
            this.code = code;
            this.purpose = purpose;
            this.expiresAt = expiresAt;
        }
    }

    final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, Sms> outbox = new HashMap<String, Sms>();
    /** Unused slider tickets: token + "|" + sessionId + "|" + sig. */
    private final Set<String> tickets = new HashSet<String>();
    /** Paths of the files served since the last reset. */
    private final Set<String> files = new HashSet<String>();
    private final HttpServer http;
    private final String url;
    AccountApi accounts;
    CatalogueApi catalogue;
    RankSearchApi rankSearch;

    private LocalServer(JsonObject seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        load(seed);
        route("register/afs.html", this::verifyPage);
        http.createContext("/", this::serve);
    }

    /** Starts on a free port of 127.0.0.1 with a fresh copy of the seed data. */
    public static LocalServer start() {
        try {
            LocalServer server = new LocalServer(readSeed());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the local server", e);
        }
    }

    /** Forgets every change (accounts, signs, SMS codes, tickets, files): back to the seed data, same port. */
    public synchronized void reset() {
        outbox.clear();
        tickets.clear();
        for (String path : files) {
            routes.remove(path);
        }
        files.clear();
        load(readSeed());
    }

    /** Creates the endpoint groups on the seed; each registers its routes, replacing earlier ones. */
    private void load(JsonObject seed) {
        accounts = new AccountApi(this, seed);
        new RechargeApi(this, seed);
        new FaceApi(this, seed);
        catalogue = new CatalogueApi(this, seed);
        rankSearch = new RankSearchApi(this);
        new ReaderApi(this);
        new ProfileApi(this, seed);
        new SignApi(this, seed);
        new HelpApi(this, seed);
        new DetailApi(this, seed);
        new RecordsApi(this);
        new DownloadApi(this);
    }

    private static JsonObject readSeed() {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(SEED_FILE)), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + SEED_FILE, e);
        }
    }

    /** Base URL ending in "/", e.g. http://127.0.0.1:41234/. */
    public String url() {
        return url;
    }

    /** The last SMS code "sent" to this phone, or null if none was sent. */
    public synchronized String smsCode(String mobile) {
        Sms sms = outbox.get(mobile);
        return sms == null ? null : sms.code;
    }

    /** Takes a novel off sale (status "2"), as the backend does with a withdrawn book: the lists leave it out. */
    public synchronized void takeDown(String storyId) {
        catalogue.novel(storyId).addProperty("status", "2");
    }

    /** The search records that the app sent (keyword/txt/add/) since the last reset, oldest first: "keyword|action_type|result|novel_id". */
    public synchronized List<String> keywordRecords() {
        return new ArrayList<String>(rankSearch.keywordRecords);
    }

    /** Issues and remembers a slider-captcha result {token, sessionId, sig}, good for one use. */
    public synchronized String[] issueVerifyTicket() {
        String[] ticket = {randomHex(16), randomHex(8), randomHex(16)};
        tickets.add(ticket[0] + "|" + ticket[1] + "|" + ticket[2]);
        return ticket;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The URL of a picture's path relative to this server; an empty path or a URL stays as it is. */
    String link(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : url + path;
    }

    /** Serves these bytes at path until the next reset; returns path. */
    synchronized String putFile(String path, byte[] bytes) {
        files.add(path);
        route(path, p -> bytes);
        return path;
    }

    synchronized boolean hasFile(String path) {
        return files.contains(path);
    }

    /** The answer to an image upload: data.url is where its "image" part is served; refused when it has none. */
    JsonObject uploaded(Map<String, String> p, String message) {
        String image = p.get("image");
        if (image == null || !hasFile(image)) {
            return fail("400", "请选择图片");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url + image);
        return ok(message, data);
    }

    /** Uses up the slider ticket named by the session_id, token and sig parameters; false if it is unknown or used. */
    synchronized boolean takeTicket(Map<String, String> p) {
        return tickets.remove(p.get("token") + "|" + p.get("session_id") + "|" + p.get("sig"));
    }

    /** "Sends" a new 6-digit code for this purpose (e.g. "register", "forgot") to the phone's outbox. */
    synchronized void sendSms(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.put(mobile, new Sms(code, purpose, System.currentTimeMillis() + SMS_SECONDS * 1000L));
    }

    /** Uses up the phone's current code if it matches, is for this purpose and has not expired. */
    synchronized boolean takeSms(String mobile, String purpose, String code) {
        Sms sms = outbox.get(mobile);
        if (sms == null || !sms.code.equals(code) || !sms.purpose.equals(purpose)
                || System.currentTimeMillis() > sms.expiresAt) {
            return false;
        }
        outbox.remove(mobile);
        return true;
    }

    String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject root = envelope("200", message);
        if (data != null) {
            if (data.isJsonObject()) {
                // Also inside data, so a bean parsed from data alone (not a ConvertData bean) still
                // sees a successful code (api.md 2.1).
                data.getAsJsonObject().addProperty("code", "200");
                data.getAsJsonObject().addProperty("message", message);
            }
            root.add("data", data);
        }
        return root;
    }

    static JsonObject fail(String code, String message) {
        return envelope(code, message);
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("message", message);
        return root;
    }

    /** The slider captcha: pressing the button reports a fresh ticket to window.verify.onResult. */
    private Object verifyPage(Map<String, String> params) {
        String[] t = issueVerifyTicket();
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>安全验证</title></head>\n"
                + "<body style=\"font-family:sans-serif;text-align:center;padding-top:40px\">\n"
                + "<p>请完成安全验证</p>\n"
                + "<button id=\"slider\" style=\"width:80%;height:44px\" onclick=\"done()\">&gt;&gt; 向右滑动验证</button>\n"
                + "<p id=\"state\"></p>\n<script>\nfunction done() {\n"
                + "  document.getElementById('slider').disabled = true;\n"
                + "  document.getElementById('state').innerText = '验证通过';\n"
                + "  if (window.verify) window.verify.onResult('" + t[0] + "', '" + t[1] + "', '" + t[2] + "');\n"
                + "}\n</script>\n</body></html>\n";
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // An image URL may end in a style suffix ("!cover-600-x"): every style is the same file here.
            String path = ex.getRequestURI().getRawPath().substring(1).split("!")[0];
            Route route = routes.get(path);
            if (route == null && path.startsWith("img/") && !path.contains("..") && Files.isRegularFile(Paths.get(IMAGES, path))) {
                route = p -> Files.readAllBytes(Paths.get(IMAGES, path));
            }
            if (route == null) {
                send(ex, 404, fail("404", "接口不存在"));
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(ex.getRequestMethod()) && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            } else if ("POST".equals(ex.getRequestMethod()) && type.startsWith("multipart/form-data")) {
                parseMultipart(readAll(ex.getRequestBody()), type, params);
            }
            Object answer;
            try {
                synchronized (this) {
                    answer = route.handle(params);
                }
            } catch (Exception e) {
                answer = fail("500", "服务器繁忙，请稍后再试");
            }
            send(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, Object answer) throws IOException {
        boolean html = answer instanceof String;
        boolean file = answer instanceof byte[];
        byte[] body = file ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        boolean png = file && body.length > 4 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G';
        ex.getResponseHeaders().set("Content-Type", png ? "image/png" : file ? "application/octet-stream"
                : (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    /** The text parts into params; each file part becomes a served file "upload/<random><.ext>" named by its param. */
    private void parseMultipart(byte[] body, String type, Map<String, String> into) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, split));
            into.put(name.group(1), file.find()
                    ? putFile("upload/" + randomHex(8) + (file.group(1) == null ? "" : file.group(1)), content)
                    : new String(content, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
