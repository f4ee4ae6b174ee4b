package com.solmetec.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.solmetec.library.base.BaseApplication;

import java.util.Map;
import java.util.TreeMap;

public class UrlRouter {
    // Keys are regular expressions; a lookup returns the value of the first key the url matches.
    private static Map<String, String> routeTable = new TreeMap<String, String>() {
        public String get(Object key) {
            if (key != null && (key instanceof String)) {
                String str = (String) key;
                for (String v : keySet()) {
                    if (str.matches(v)) {
                        key = v;
                        break;
                    }
                }
            }
            return (String) super.get(key);
        }
    };

    static {
        // Each %s takes one numeric path segment, in order.
        routeTable.put("app://\\d+/", "xmtj://xsh/detail?novelId=%s");
        routeTable.put("app://\\d+/\\d+/", "xmtj://xsh/read?novelId=%s&chapterId=%s");
        routeTable.put("app://story/\\d+/", "xmtj://xsh/detail?novelId=%s");
        routeTable.put("app://story/\\d+/\\d+/", "xmtj://xsh/read?novelId=%s&chapterId=%s");
    }

    /**
     * Starts the resolved intent from the activity so that its result comes back with requestCode.
     * An empty resolved url does nothing, and a failed start is logged instead of thrown.
     */
    public static void openActivityForResult(Activity activity, String urlStr, int requestCode) {
        urlStr = resolveUrl(urlStr);
        if (!TextUtils.isEmpty(urlStr)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
            intent.addCategory("android.intent.category.DEFAULT");
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
            }
        }
    }

    /**
     * Starts the intent through the application object with an extra flag set, so no activity is
     * needed, but no result comes back.
     */
    public static void openUrl(String urlStr) {
        urlStr = resolveUrl(urlStr);
        if (!TextUtils.isEmpty(urlStr)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
            intent.setFlags(268435456);
            intent.addCategory("android.intent.category.DEFAULT");
            try {
                BaseApplication.getInstance().startActivity(intent);
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
            }
        }
    }

    public static void openFragmentForResult(Fragment fragment, String urlStr, int requestCode) {
        urlStr = resolveUrl(urlStr);
        if (!TextUtils.isEmpty(urlStr)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
            intent.addCategory("android.intent.category.DEFAULT");
            try {
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
            }
        }
    }

    public static String resolveUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        // Non-web urls, and web urls containing MkzSafariOpen, go through the route table. A url
        // that matches no key keeps its text, apart from the # step at the end.
        if ((!urlStr.startsWith("https:") && !urlStr.startsWith("http:")) || urlStr.contains("MkzSafariOpen")) {
            String urlPattern = routeTable.get(urlStr);
            if (StringUtils.isNotEmpty(urlPattern)) {
                urlStr = urlStr.replace("app://story/", "").replace("app://", "").replace("vip/comic/discount/", "").replace("gallery/", "");
                urlStr = String.format(urlPattern, (Object[]) urlStr.split("/"));
            }
        } else {
            // A web url is carried whole in the url parameter. When the searched character appears
            // after index 0, the text after it is also appended after '&', so those parameters sit
            // on the route itself.
            int index = urlStr.indexOf(63);
            if (index > 0) {
                urlStr = "xmtj://xsh/web?url=" + urlStr + '&' + urlStr.substring(index + 1);
            } else {
                urlStr = "xmtj://xsh/web?url=" + urlStr;
            }
        }
        // Each # is escaped to %23 so that Uri.parse keeps the rest of the url in the query
        // instead of reading it as a fragment.
        return urlStr.contains("#") ? urlStr.replaceAll("#", "%23") : urlStr;
    }

    /**
     * The runtime type of defaultValue picks the parser: String, Integer, Boolean, Float or Long.
     * Any other type, a null default, a missing data uri, a missing String parameter or any
     * exception returns defaultValue, and the numeric parsers are given defaultValue as their
     * fallback.
     */
    public static <L> L getQueryValue(Intent intent, String key, L defaultValue) {
        Object result = null;
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                if (defaultValue instanceof String) {
                    result = uri.getQueryParameter(key);
                } else if (defaultValue instanceof Integer) {
                    result = Integer.valueOf(ParseUtils.parseInt(uri.getQueryParameter(key), ((Integer) defaultValue).intValue()));
                } else if (defaultValue instanceof Boolean) {
                    result = Boolean.valueOf(uri.getBooleanQueryParameter(key, ((Boolean) defaultValue).booleanValue()));
                } else if (defaultValue instanceof Float) {
                    result = Float.valueOf(ParseUtils.parseFloat(uri.getQueryParameter(key), ((Float) defaultValue).floatValue()));
                } else if (defaultValue instanceof Long) {
                    result = Long.valueOf(ParseUtils.parseLong(uri.getQueryParameter(key), ((Long) defaultValue).longValue()));
                }
                if (result != null) {
                    return (L) result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Builds the intent of a route, xmtj://xsh/&lt;path&gt; with its query parameters.
     */
    public static class Builder {
        /**
         * Query parameters go through appendQueryParameter, which encodes them, unlike the strings
         * resolveUrl builds by hand.
         */
        private final Uri.Builder uri;

        public Builder(String path) {
            uri = new Uri.Builder().scheme("xmtj").authority("xsh").path(path);
        }

        /**
         * Returns this for chaining; a repeated key is appended again, not replaced.
         */
        public Builder put(String key, String value) {
            uri.appendQueryParameter(key, value);
            return this;
        }

        public Intent build() {
            Intent intent = new Intent("android.intent.action.VIEW", uri.build());
            intent.addCategory("android.intent.category.DEFAULT");
            return intent;
        }
    }
}
