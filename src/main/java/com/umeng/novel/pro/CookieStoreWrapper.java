package com.umeng.novel.pro;

import android.content.Context;

import java.util.List;

/**
 * Forwards to PersistentCookieStore. The two-argument a saves cookies for a url, and the
 * one-argument a reads them back.
 */
public class CookieStoreWrapper implements xt {

    private final PersistentCookieStore delegate;

    public CookieStoreWrapper(final Context context) {
        delegate = new PersistentCookieStore(context);
    }

    @Override
    public void a(final eu url, final List<wt> cookies) {
        delegate.saveCookies(url, cookies);
    }

    @Override
    public List<wt> a(final eu url) {
        return delegate.getCookiesFor(url);
    }
}
