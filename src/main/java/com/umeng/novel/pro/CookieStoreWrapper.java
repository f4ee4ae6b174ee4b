/*
 * Adapts PersistentCookieStore to OkHttp's CookieJar, so an OkHttpClient can store cookies from
 * each response and send them again. The store is either built from a Context or passed in, so
 * several clients can share one store.
 */
package com.umeng.novel.pro;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Forwards to PersistentCookieStore: saveFromResponse saves cookies for a url, and
 * loadForRequest reads them back.
 */
public class CookieStoreWrapper implements CookieJar {

    /**
     * Every save and load goes to this store.
     */
    private final PersistentCookieStore delegate;

    public CookieStoreWrapper(final Context context) {
        delegate = new PersistentCookieStore(context);
    }

    public CookieStoreWrapper(final PersistentCookieStore store) {
        delegate = store;
    }

    @Override
    public void saveFromResponse(final HttpUrl url, final List<Cookie> cookies) {
        delegate.saveCookies(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(final HttpUrl url) {
        return delegate.getCookiesFor(url);
    }
}
