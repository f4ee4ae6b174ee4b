package com.umeng.novel.pro;

interface NovelApi {
    @GetRequest()
    @Headers
    Observable<ContentBean> fetchContent(@Path2 String baseurl);
}
