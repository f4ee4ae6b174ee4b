/*
 * Retrofit interface that sends a GET to a caller-supplied URL and emits the raw response body as
 * an RxJava Observable.
 */
package com.umeng.novel.pro;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

interface NovelApi {
    @GET()
    Observable<ResponseBody> fetchContent(@Url String baseurl);
}
