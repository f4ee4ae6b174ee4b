package com.umeng.novel.pro;

import com.solmetec.library.base.bean.ReadAdvert;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit declaration of the advert API (base URL in ComicApiClient). Each ad slot has its own
 * list endpoint, and the vivo channel has a separate one for each slot. All of them take the
 * network type, the app id ("104"), the device IMEI and mostly the version code, and return the
 * adverts of the slot; an empty list means no adverts.
 */
public interface ComicApiService {

    /**
     * Video adverts (task video and novel reading video).
     */
    @GET("advert/list/")
    Observable<List<ReadAdvert>> getAdverts(@Query("network_type") String networkType, @Query("app_id") String appId,
                                            @Query("imei") String imei, @Query("version_code") String versionCode);

    /**
     * Sign-in video adverts; sent without the version code.
     */
    @GET("advert/sign/list/")
    Observable<List<ReadAdvert>> getAdverts(@Query("network_type") String networkType, @Query("app_id") String appId,
                                            @Query("imei") String imei);

    @GET("advert/vivo/list/")
    Observable<List<ReadAdvert>> getVivoAdverts(@Query("network_type") String networkType, @Query("app_id") String appId,
                                                @Query("imei") String imei, @Query("version_code") String versionCode);

    /**
     * Motivate (incentive) task video adverts.
     */
    @GET("advert/motivate/list/")
    Observable<List<ReadAdvert>> getAdvertList(@Query("network_type") String networkType, @Query("app_id") String appId,
                                               @Query("imei") String imei, @Query("version_code") String versionCode);

    @GET("advert/vivo/motivate/list/")
    Observable<List<ReadAdvert>> getVivoAdvertList(@Query("network_type") String networkType, @Query("app_id") String appId,
                                                   @Query("imei") String imei, @Query("version_code") String versionCode);

    /**
     * Feed adverts of the reader, vivo channel.
     */
    @GET("advert/vivo/feed/list/")
    Observable<List<ReadAdvert>> getAds(@Query("network_type") String networkType, @Query("app_id") String appId,
                                        @Query("imei") String imei, @Query("version_code") String versionCode);

    /**
     * Feed adverts of the reader, every other channel.
     */
    @GET("advert/feed/list/")
    Observable<List<ReadAdvert>> getAdsByChannel(@Query("network_type") String networkType, @Query("app_id") String appId,
                                                 @Query("imei") String imei, @Query("version_code") String versionCode);

    /**
     * Reading-page video adverts.
     */
    @GET("advert/read/list/")
    Observable<List<ReadAdvert>> getReadAdverts(@Query("network_type") String networkType, @Query("app_id") String appId,
                                                @Query("imei") String imei, @Query("version_code") String versionCode);

    @GET("advert/vivo/read/list/")
    Observable<List<ReadAdvert>> getVivoReadAdverts(@Query("network_type") String networkType, @Query("app_id") String appId,
                                                    @Query("imei") String imei, @Query("version_code") String versionCode);
}
