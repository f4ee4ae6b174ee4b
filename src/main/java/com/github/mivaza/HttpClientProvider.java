package com.github.mivaza;

import com.solmetec.library.base.BaseApplication;
import com.umeng.novel.pro.CookieStoreWrapper;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app; its cookies persist in the app's preferences.
 */
public final class HttpClientProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .cookieJar(new CookieStoreWrapper(BaseApplication.getInstance()))
                    .build();
        }
        return client;
    }
}
