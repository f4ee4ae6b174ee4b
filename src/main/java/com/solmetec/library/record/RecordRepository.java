package com.solmetec.library.record;

import android.content.Context;

import com.umeng.novel.pro.f00;
import com.umeng.novel.pro.f10;
import com.umeng.novel.pro.gs;
import com.umeng.novel.pro.i00;
import com.umeng.novel.pro.k60;
import com.umeng.novel.pro.os;
import com.umeng.novel.pro.uz;
import com.umeng.novel.pro.zs;
import com.solmetec.library.base.bean.BaseResult;

/**
 * Process-wide holder of the API client for the action host; all upload calls go through it.
 */
public final class RecordRepository implements RecordApi {

    private static RecordRepository instance;

    private final uz apiClient;

    private RecordRepository(Context context) {
        // the client for the logs host is built but not kept
        buildClient(context, "http://logs.example/");
        apiClient = buildClient(context, "http://action.example/");
    }

    /**
     * Double-checked creation. Only the first caller's context is used to build the clients;
     * contexts passed later are ignored.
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

    private RecordApi getApi() {
        return apiClient.a(RecordApi.class);
    }

    /**
     * Each call builds a new client for the given base URL. The relative paths in RecordApi are
     * resolved against this URL.
     */
    private uz buildClient(Context context, String url) {
        uz.b builder = new uz.b();
        builder.a(url);
        builder.a(f00.a(k60.d()));
        builder.a(os.a(context.getApplicationContext()));
        builder.a(zs.a(context));
        return builder.a();
    }

    @Override
    public f10<RecordResponse> uploadReadRecord(@i00("comic_id") String comic_id,
                                                @i00("comic_title") String comic_title,
                                                @i00("chapter_num") String chapter_num,
                                                @i00("image_count") int image_count,
                                                @i00("start_time") long start_time,
                                                @i00("end_time") long end_time,
                                                String main_type, String isShift) {
        // Pure pass-through; the returned value is not subscribed to or transformed here.
        return getApi().uploadReadRecord(comic_id, comic_title, chapter_num, image_count, start_time, end_time, main_type, isShift);
    }

    @Override
    public f10<RecordResponse> uploadKeywordTxt(String keyword, String unique_id, String result, String novel_id, String action_type) {
        // The observable is chained through b(k60.d()) and a handler whose a() ignores the
        // response. The method then returns the original observable, not the chained one.
        f10<RecordResponse> observable = getApi().uploadKeywordTxt(keyword, unique_id, result, novel_id, action_type);
        observable.b(k60.d())
                .a(new gs<RecordResponse>() {
                    @Override
                    protected void a(RecordResponse value) {

                    }
                });
        return observable;
    }

    @Override
    public f10<BaseResult> uploadAdvertisement(String ad_type, String ad_code, String ad_source, String api_type, String result, String source) {
        // Pure pass-through, like uploadReadRecord.
        return getApi().uploadAdvertisement(ad_type, ad_code, ad_source, api_type, result, source);
    }

}
