package com.github.mivaza;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app.
 */
public final class HttpClientProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }
}
