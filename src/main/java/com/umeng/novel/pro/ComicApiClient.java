package com.umeng.novel.pro;

public class ComicApiClient extends AppApiCall<ComicApiService> {
    private static ComicApiClient instance;

    public ComicApiClient(String website) {
        super(website);
    }

    /**
     * Returns the service, not the client. The client is built once with a fixed base URL, and
     * every call takes the lock.
     */
    public static ComicApiService getInstance() {
        synchronized (ComicApiService.class) {
            if (instance == null) {
                instance = new ComicApiClient("https://base.cdn-host.example/");
            }
        }
        return instance.service;
    }

    @Override
    protected Class<ComicApiService> getServiceClass() {
        return ComicApiService.class;
    }
}
