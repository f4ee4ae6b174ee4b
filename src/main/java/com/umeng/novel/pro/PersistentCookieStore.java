/*
 * Restores cookies from the mkz_cookie preferences when constructed, keeps them in an in-memory
 * map per domain, and writes each cookie back as it is saved. Each stored cookie is a
 * Java-serialized SerializableCookie turned into uppercase hex by bytesToHex and read back through
 * hexToBytes and deserialize. getCookiesFor scans every domain's cookies and returns the unexpired
 * ones that match the URL.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory by domain, then by name. Preferences hold each domain mapped to its
 * comma-joined names, and "cookie_" plus the domain and a name mapped to the hex-serialized cookie.
 */
public class PersistentCookieStore {

    private final SharedPreferences prefs;
    /**
     * The outer map is a plain HashMap and only the per-domain inner maps are concurrent.
     */
    private final HashMap<String, ConcurrentHashMap<String, Cookie>> cookieStore;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("mkz_cookie", 0);
        cookieStore = new HashMap<>();
        Map<String, ?> prefsMap = prefs.getAll();
        // Every preference entry is visited; the test on the next lines looks at the stored value,
        // not at the key.
        for (String host : prefsMap.keySet()) {
            Object cookieNames = prefsMap.get(host);
            String str = cookieNames.toString();
            // 域名条目保存的是以逗号分隔的cookie名列表
            if (!str.startsWith("cookie_")) {
                String[] cookieNamesStr = TextUtils.split(str, ",");
                for (String name : cookieNamesStr) {
                    // Each name is looked up under cookie_, the host, an underscore and the name;
                    // missing or empty entries are skipped, and a cookie that fails to decode
                    // comes back null and is skipped too.
                    String encodedCookie = prefs.getString("cookie_" + host + "_" + name, null);
                    if (!TextUtils.isEmpty(encodedCookie)) {
                        Cookie cookie = deserialize(encodedCookie);
                        if (cookie != null) {
                            ConcurrentHashMap<String, Cookie> concurrentHashMap = cookieStore.get(host);
                            // The per-domain map is created lazily, so a domain whose cookies all
                            // fail to load leaves no empty entry behind.
                            if (concurrentHashMap == null) {
                                concurrentHashMap = new ConcurrentHashMap<>();
                                cookieStore.put(host, concurrentHashMap);
                            }
                            concurrentHashMap.put(name, cookie);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns each pair of hex digits into one byte, e.g. 4F becomes 0x4F; it expects the
     * even-length text that bytesToHex produces.
     */
    private static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 保存Cookie到内存和本地
     */
    public void saveCookies(HttpUrl url, List<Cookie> cookies) {
        // The url argument is not used; a null or empty list saves nothing.
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                saveCookie(item);
            }
        }
    }

    /**
     * 保存Cookie到内存和本地
     */
    private void saveCookie(Cookie cookie) {
        // The domain map is created before the expiry branch so the key-set join below always
        // finds a map, even when the first cookie seen is already expired.
        if (!cookieStore.containsKey(cookie.domain())) {
            cookieStore.put(cookie.domain(), new ConcurrentHashMap<String, Cookie>());
        }
        //判断是否已经过期
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            //保存到内存
            cookieStore.get(cookie.domain()).put(cookie.name(), cookie);
        } else {
            //去掉已经过期的
            if (cookieStore.containsKey(cookie.domain())) {
                // An expired cookie leaves memory and so drops out of the name list written below,
                // while its serialized entry is still written under its own key.
                cookieStore.get(cookie.domain()).remove(cookie.name());
            }
        }
        //内存保存完成后，保存到本地
        SharedPreferences.Editor editor = prefs.edit();
        //将对应域名下的所有cookie的键列表连接成一个字符串，并以逗号为分隔符进行连接。这样就将所有cookie的键转换为了一个单独的字符串，方便存储和传输
        String value = TextUtils.join(",", cookieStore.get(cookie.domain()).keySet());
        editor.putString(cookie.domain(), value);
        //将cookie的值序列化后存储在键名为"cookie_"加上域名和cookie的键的字符串中，不同域名的同名cookie互不覆盖
        String name = "cookie_" + cookie.domain() + "_" + cookie.name();
        SerializableCookie serializableCookie = new SerializableCookie(cookie);
        editor.putString(name, serialize(serializableCookie));
        editor.apply();
    }

    /**
     * 获取指定request的Cookie
     */
    public List<Cookie> getCookiesFor(HttpUrl url) {
        // Every domain is scanned rather than looked up by host, because Cookie.matches decides
        // domain, path and secure rules per cookie.
        List<Cookie> cookies = new ArrayList<>();
        Set<String> keySet = cookieStore.keySet();
        long now = System.currentTimeMillis();
        for (String key : keySet) {
            // Matches on the cookie's domain, path and secure rules, and skips expired cookies.
            for (Cookie cookie : cookieStore.get(key).values()) {
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    /**
     * Returns null for null input or when object serialization throws an IOException.
     */
    protected String serialize(SerializableCookie obj) {
        if (obj == null) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
        } catch (IOException e) {
            return null;
        }
        return bytesToHex(bos.toByteArray());
    }

    //cookie 反序列化
    protected Cookie deserialize(String cookieString) {
        byte[] bytes = hexToBytes(cookieString);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bis);
            cookie = ((SerializableCookie) ois.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException e) {
        }
        return cookie;
    }

    /**
     * Values below 16 get a leading zero so every byte is exactly two digits, e.g. 0x0A becomes
     * 0A; the result is uppercased with Locale.US.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte aByte : bytes) {
            int v = aByte & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }
}
