/*
 * Keeps one lazily built client for the novel API on AppConfig.serverUrl. getInstance builds it
 * under a lock on first use and hands out its NovelService2 service rather than the client.
 */
package com.umeng.novel.pro;

import com.solmetec.library.base.AppConfig;

/**
 * The client of the novel API (NovelService2), built once on AppConfig.serverUrl.
 */
public class NovelApiClient extends AppApiCall<NovelService2> {
    private static NovelApiClient instance;

    public NovelApiClient(String website) {
        super(website);
    }

    public static NovelService2 getInstance() {
        // The lock makes concurrent first calls build a single client.
        synchronized (NovelService2.class) {
            if (instance == null) {
                instance = new NovelApiClient(AppConfig.serverUrl);
            }
        }
        // Callers receive the service of the shared client, so every request uses the same server
        // URL.
        return instance.service;
    }

    @Override
    protected Class<NovelService2> getServiceClass() {
        return NovelService2.class;
    }
}
