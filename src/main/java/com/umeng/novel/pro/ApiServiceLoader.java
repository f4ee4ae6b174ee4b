package com.umeng.novel.pro;

import com.github.mivaza.HttpClientProvider;
import com.solmetec.library.base.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds a Retrofit service for one base URL on the app's shared OkHttp client: responses go
 * through ConvertDataParser, calls come back as rx.Observable.
 */
public class ApiServiceLoader {
    private final Retrofit retrofit;

    public ApiServiceLoader(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientProvider.getClient())
                .addConverterFactory(ConverterFactoryProvider.getFactory(BaseApplication.getInstance()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
