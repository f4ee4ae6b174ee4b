package com.solmetec.library.record;

import com.umeng.novel.pro.f10;
import com.umeng.novel.pro.l00;
import com.umeng.novel.pro.p00;
import com.umeng.novel.pro.x00;
import com.solmetec.library.base.bean.BaseResult;

/**
 * The string in each parameter annotation is the key sent to the server. Renaming a Java parameter
 * is harmless, but changing the annotation string changes the request.
 */
public interface RecordApi {

    /**
     * 根据参数发送记录给服务器
     */
    @l00("api/comic/read")
    f10<RecordResponse> uploadReadRecord(@x00("comic_id") String comic_id,
                                         @x00("comic_title") String comic_title,
                                         @x00("chapter_num") String chapter_num,
                                         @x00("image_count") int image_count,
                                         @x00("start_time") long start_time,
                                         @x00("end_time") long end_time,
                                         @x00("main_type") String main_type,
                                         @x00("is_shift") String isShift);

    /**
     * Only the keyword and advertisement uploads carry the no-cache header; the read record upload
     * doesn't.
     */
    @p00("Cache-Control: no-cache")
    @l00("keyword/txt/add/")
    f10<RecordResponse> uploadKeywordTxt(@x00("keyword") String keyword,
                                         @x00("unique_id") String unique_id,
                                         @x00("result") String result,
                                         @x00("novel_id") String novel_id,
                                         @x00("action_type") String action_type);

    /**
     * Returns BaseResult rather than RecordResponse, unlike the other two calls.
     */
    @p00("Cache-Control: no-cache")
    @l00("advertisement/add/")
    f10<BaseResult> uploadAdvertisement(@x00("ad_type") String ad_type,
                                    @x00("ad_code") String ad_code,
                                    @x00("ad_source") String ad_source,
                                    @x00("api_type") String api_type,
                                    @x00("result") String result,
                                    @x00("source") String source);


}
