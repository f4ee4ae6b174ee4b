package com.umeng.novel.pro;

import com.solmetec.library.base.AppConfig;

public class ComicApiClient extends AppApiCall<ComicApiService> {
    private static ComicApiClient instance;

    public ComicApiClient(String website) {
        super(website);
    }

    /**
     * Returns the service, not the client. The client is built once on the server address, and
     * every call takes the lock.
     */
    public static ComicApiService getInstance() {
        synchronized (ComicApiService.class) {
            if (instance == null) {
                instance = new ComicApiClient(AppConfig.serverUrl);
            }
        }
        return instance.service;
    }

    @Override
    protected Class<ComicApiService> getServiceClass() {
        return ComicApiService.class;
    }
}
