/*
 * Implements RecordApi as a lazily created process-wide singleton. The constructor builds a
 * Retrofit client on AppConfig.serverUrl with a shared HTTP client, a converter from
 * ConverterFactoryProvider, and an RxJava call adapter that subscribes on the io scheduler. Each
 * upload method asks getApi for a proxy and delegates to it. uploadReadRecord and
 * uploadAdvertisement return the request untouched, so nothing is sent until the caller
 * subscribes. uploadKeywordTxt starts its request at once.
 */
package com.solmetec.library.record;

import android.content.Context;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import com.umeng.novel.pro.ValueSubscriber;
import retrofit2.http.Query;
import rx.schedulers.Schedulers;
import com.github.mivaza.HttpClientProvider;
import retrofit2.Retrofit;
import com.umeng.novel.pro.ConverterFactoryProvider;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.BaseResult;

/**
 * Process-wide holder of the API client for the record uploads (on the app's server address);
 * all upload calls go through it.
 */
public final class RecordRepository implements RecordApi {

    private static RecordRepository instance;

    private final Retrofit apiClient;

    private RecordRepository(Context context) {
        // a client for the logs is built but not kept
        buildClient(context, AppConfig.serverUrl);
        apiClient = buildClient(context, AppConfig.serverUrl);
    }

    /**
     * The context is used only by the call that creates the instance; the contexts of later calls
     * are ignored.
     */
    public static RecordRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordRepository.class) {
                if (instance == null) {
                    instance = new RecordRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Retrofit.create builds a new proxy on every call, so each upload makes its own proxy object.
     */
    private RecordApi getApi() {
        return apiClient.create(RecordApi.class);
    }

    private Retrofit buildClient(Context context, String url) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url);
        // With createWithScheduler(io), each returned Observable does its network work on the io
        // scheduler even if the caller gives no subscribeOn.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        // The OkHttp client comes from HttpClientProvider, so connection pooling and interceptors
        // are shared with whatever else uses that provider.
        builder.client(HttpClientProvider.getClient());
        builder.addConverterFactory(ConverterFactoryProvider.getFactory(context));
        return builder.build();
    }

    @Override
    public Observable<RecordResponse> uploadReadRecord(@Query("comic_id") String comic_id,
                                                @Query("comic_title") String comic_title,
                                                @Query("chapter_num") String chapter_num,
                                                @Query("image_count") int image_count,
                                                @Query("start_time") long start_time,
                                                @Query("end_time") long end_time,
                                                String main_type, String isShift) {
        // The Observable is cold. If the caller never subscribes, no read record is sent.
        return getApi().uploadReadRecord(comic_id, comic_title, chapter_num, image_count, start_time, end_time, main_type, isShift);
    }

    @Override
    public Observable<RecordResponse> uploadKeywordTxt(String keyword, String unique_id, String result, String novel_id, String action_type) {
        // The request is subscribed on the io scheduler with a subscriber that ignores the
        // response. The cached observable is returned, so a caller that subscribes gets the same
        // answer without a second request.
        Observable<RecordResponse> observable = getApi().uploadKeywordTxt(keyword, unique_id, result, novel_id, action_type).cache();
        observable.subscribeOn(Schedulers.io())
                .subscribe(new ValueSubscriber<RecordResponse>() {
                    @Override
                    protected void handleValue(RecordResponse value) {

                    }
                });
        return observable;
    }

    @Override
    public Observable<BaseResult> uploadAdvertisement(String ad_type, String ad_code, String ad_source, String api_type, String result, String source) {
        // Like uploadReadRecord, this returns the cold Observable, so the ad event is sent only if
        // the caller subscribes.
        return getApi().uploadAdvertisement(ad_type, ad_code, ad_source, api_type, result, source);
    }

}
