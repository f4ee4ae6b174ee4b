/*
 * A Retrofit service interface for three upload calls: read records, keyword searches and ad
 * events. Every value goes as a query parameter on a POST. Each call returns an rx Observable that
 * RecordRepository builds and delegates to.
 */
package com.solmetec.library.record;

import rx.Observable;
import retrofit2.http.POST;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import com.solmetec.library.base.bean.BaseResult;

public interface RecordApi {

    /**
     * 根据参数发送记录给服务器
     */
    @POST("api/comic/read")
    Observable<RecordResponse> uploadReadRecord(@Query("comic_id") String comic_id,
                                         @Query("comic_title") String comic_title,
                                         @Query("chapter_num") String chapter_num,
                                         @Query("image_count") int image_count,
                                         @Query("start_time") long start_time,
                                         @Query("end_time") long end_time,
                                         @Query("main_type") String main_type,
                                         @Query("is_shift") String isShift);

    /**
     * The path is resolved against the Retrofit base URL. The Cache-Control: no-cache header asks
     * HTTP caches not to serve a stored answer.
     */
    @Headers("Cache-Control: no-cache")
    @POST("keyword/txt/add/")
    Observable<RecordResponse> uploadKeywordTxt(@Query("keyword") String keyword,
                                         @Query("unique_id") String unique_id,
                                         @Query("result") String result,
                                         @Query("novel_id") String novel_id,
                                         @Query("action_type") String action_type);

    /**
     * Unlike the other two calls, this one answers with the shared BaseResult type instead of
     * RecordResponse.
     */
    @Headers("Cache-Control: no-cache")
    @POST("advertisement/add/")
    Observable<BaseResult> uploadAdvertisement(@Query("ad_type") String ad_type,
                                    @Query("ad_code") String ad_code,
                                    @Query("ad_source") String ad_source,
                                    @Query("api_type") String api_type,
                                    @Query("result") String result,
                                    @Query("source") String source);


}
