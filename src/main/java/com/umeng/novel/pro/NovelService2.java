/*
 * Declares the HTTP calls of the novel app as a Retrofit interface: lists, rankings, chapters and
 * purchases, account, login, payment, sign-in, feedback and comments. Retrofit generates the
 * implementation. Each method returns an RxJava 1 Observable that sends its request only when
 * subscribed to, and the response body is converted into the named bean type. Paths are relative
 * to the base URL configured in Retrofit, except where an @Url argument supplies the address.
 * Every call that sends a uid also sends a sign. GET calls marked no-cache always carry that
 * header, while some others take their Cache-Control value from the caller.
 */
package com.umeng.novel.pro;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MkzGiftCountListResult;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelBuyChapterBean;
import com.midafen.novel.bean.NovelCategoryListBean;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelCollectBean;
import com.midafen.novel.bean.NovelDiscountsBean;
import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.midafen.novel.bean.NovelListBean;
import com.midafen.novel.bean.NovelRankBeanNoCountResult;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.bean.NovelRelatedResult;
import com.midafen.novel.bean.NovelSearchResult;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.bean.RecomTicketBean;
import com.midafen.novel.bean.RecommendBean;
import com.midafen.novel.bean.account.GoldRecord;
import com.midafen.novel.bean.account.RecomRecord;
import com.midafen.novel.bean.sign.SignAwardListBean;
import com.midafen.novel.bean.sign.SignBean;
import com.midafen.novel.bean.user.AccountInfo;
import com.midafen.novel.bean.user.RegisterGetNumBean;
import com.midafen.novel.bean.user.UserActionInfo;
import com.midafen.novel.bean.user.UserThridPartBindInfo;
import com.midafen.novel.pay.OrderInfo;
import com.midafen.novel.pay.PaymentMoney;
import com.midafen.novel.update.AppUpdateInfo;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.BaseConvertResult;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ChapterUnlockResult;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.FeedBackResult;
import com.solmetec.library.base.bean.HelpBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HelpDetailBean;
import com.solmetec.library.base.bean.ModifyPasswordResult;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.bean.UserFeedbackResult;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.FaceUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

public interface NovelService2 {

    /**
     * Paged gift list. Both ints become query parameters, so getGiftList(1, 20) requests
     * gift/?page_num=1&page_size=20.
     */
    @GET("gift/")
    Observable<MkzGiftCountListResult> getGiftList(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * The fixed Cache-Control: no-cache header is added to every call, so an HTTP cache must
     * revalidate with the server instead of answering from a stored copy.
     */
    @GET("top/ticket/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelRankBeanNoCountResult> getTicketRankList(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Gender variant of the ticket ranking under the story/ prefix. The four ints are sent as
     * gender, type, page_num and page_size.
     */
    @GET("story/top/ticket/recom/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelRankBeanNoCountResult> getGenderRecomTicketRankList(@Query("gender") int gender, @Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Returns related novels as a bare list. getRelatedNovelResult uses story/rengine/related/
     * instead and returns a wrapped result with no-cache set.
     */
    @GET("rengine/related/")
    Observable<List<NovelListBean>> getRelatedNovels(@Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("story_id") String storyId);

    /**
     * Each options entry becomes one more query parameter next to the paging ones; an entry
     * mapping a name to 2 adds name=2. Retrofit throws while building the request if the map holds
     * a null key or a null value.
     */
    @GET("story/search/filter/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelCategoryListBean> filterNovels(@Query("page_num") int pageNum, @Query("page_size") int pageSize, @QueryMap Map<String, Integer> options);

    @FormUrlEncoded
    @POST("member/login/oauth/")
    Observable<AccountInfo> loginByOauth(@Field("oauth_id") int oauthId, @Field("oauth_data") String oauthData);

    /**
     * Code request that sends country_code and mobile plus session_id, token and sig;
     * getRegisterCode sends only the first two.
     */
    @FormUrlEncoded
    @POST("member/register/code/afs/")
    Observable<RegisterGetNumBean> getRegisterCodeAfs(@Field("country_code") int id, @Field("mobile") String newMobile, @Field("session_id") String sessionId,
                                                      @Field("token") String token, @Field("sig") String sig);

    /**
     * Takes story_id as its only parameter, and the no-cache header forces the counts to be
     * revalidated on each call.
     */
    @GET("story/story/info/count/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelStatisticsBean> getNovelStatistics(@Query("story_id") String storyId);

    /**
     * The caller chooses the Cache-Control value per call, so one method serves both a cached and
     * a forced load. A null argument makes Retrofit leave the header out.
     */
    @GET("story/recom/app/male/popular/")
    Observable<List<NovelListBean>> getMalePopularNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @POST()
    Observable<UploadImageResult> uploadImage(@Url String url, @Body MultipartBody requestBody, @QueryMap Map<String, String> map);

    /**
     * Bindings of third-party identities for the user given by uid and sign, always revalidated.
     */
    @GET("member/user/oauth/info/")
    @Headers("Cache-Control: no-cache")
    Observable<UserThridPartBindInfo> getThirdPartBindInfo(@Query("uid") String uid, @Query("sign") String sign);


    /**
     * Recommendation list filtered by audience, which is sent as a string query parameter before
     * the paging ints.
     */
    @GET("story/recom/new/")
    Observable<List<NovelListBean>> getNewNovels(@Header("Cache-Control") String headCacheControl, @Query("audience") String audience, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("member/voucher/logs")
    @Headers("Cache-Control: no-cache")
    Observable<List<RecomRecord>> getVoucherRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Header("Cache-Control") String headCacheControl);

    /**
     * Uses the same oauth_id/oauth_data pair as loginByOauth, but attaches it to the account named
     * by uid and sign.
     */
    @FormUrlEncoded
    @POST("member/oauth/bind/")
    Observable<BaseResult> bindOauthAccount(@Field("uid") String uid, @Field("sign") String sign, @Field("oauth_id") int oauthId, @Field("oauth_data") String oauthData);

    /**
     * Adds a single story_id. cancelCollection removes collected novels through the plural
     * story_ids field.
     */
    @FormUrlEncoded
    @POST("story/collection/add/")
    Observable<BaseResult> addNovelToCollection(@Field("story_id") String novelId, @Field("uid") String uid, @Field("sign") String sign);


    /**
     * The voteNum argument goes out as the int form field amount.
     */
    @FormUrlEncoded
    @POST("story/vote/add/")
    Observable<BaseResult> voteNovel(@Field("uid") String uid, @Field("sign") String sign, @Field("story_id") String novelId, @Field("amount") int voteNum);

    /**
     * auto_status is passed through exactly as the caller's string; no conversion happens here.
     */
    @FormUrlEncoded
    @POST("story/story/autobuy/set/")
    Observable<BaseResult> setAutoBuy(@Field("story_id") String storyId, @Field("auto_status") String autoStatus, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * gift_num and amount are separate int fields, so the caller has to supply both numbers.
     */
    @FormUrlEncoded
    @POST("gift/play/add/")
    Observable<BaseResult> sendGift(@Field("uid") String uid, @Field("sign") String sign, @Field("story_id") String novelId, @Field("gift_id") String giftId, @Field("gift_num") int giftNum, @Field("amount") int amount);

    /**
     * Completes the binding with the code that getMobileBindCode requested. Here country_code is a
     * string, while the register-code calls send it as an int.
     */
    @FormUrlEncoded
    @POST("member/mobile/bind/")
    Observable<BaseConvertResult> bindMobile(@Field("uid") String uid, @Field("sign") String sign, @Field("mobile") String mobile, @Field("code") String code, @Field("country_code") String countryCode);

    /**
     * The server sees only the form names pay_type, order_num, discount_id and options next to uid
     * and sign. The reply is converted to OrderInfo.
     */
    @FormUrlEncoded
    @POST("member/gold/payment/")
    Observable<OrderInfo> payGold(@Field("uid") String uid, @Field("sign") String sign, @Field("pay_type") String payType,
                                  @Field("order_num") String chargePayType, @Field("discount_id") String amount, @Field("options") String options);

    /**
     * uid and sign are fixed fields, and every map entry becomes its own form field. A null key or
     * value in the map makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("member/feedback/add/")
    Observable<FeedBackResult> addFeedback(@Field("uid") String uid, @Field("sign") String sign, @FieldMap Map<String, String> map);

    /**
     * Takes no parameters and has no fixed cache header, so the usual HTTP caching rules decide
     * whether a stored PaymentMoney list is reused.
     */
    @GET("member/gold/")
    Observable<List<PaymentMoney>> getPaymentMoneyList();

    /**
     * Unlike most paths here, this one has no trailing slash, so the request is exactly
     * top/gratuity?type=…&page_num=…&page_size=….
     */
    @GET("top/gratuity")
    @Headers("Cache-Control: no-cache")
    Observable<NovelRankBeanNoCountResult> getGratuityRankList(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Shares the gender, type, page_num and page_size parameters with the other story/top/ gender
     * rankings; only the path differs.
     */
    @GET("story/top/complete/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelRankBeanNoCountResult> getGenderCompleteRankList(@Query("gender") int gender, @Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Sends only country_code and mobile, without the session_id, token and sig of the afs
     * variant.
     */
    @FormUrlEncoded
    @POST("member/register/code/")
    Observable<RegisterGetNumBean> getRegisterCode(@Field("country_code") int id, @Field("mobile") String newMobile);

    /**
     * Like getRegisterCodeAfs it forwards session_id, token and sig. resetPassword later sends the
     * received code.
     */
    @FormUrlEncoded
    @POST("member/forgot/code/afs/")
    Observable<RegisterGetNumBean> getForgotCodeAfs(@Field("country_code") int id, @Field("mobile") String newMobile, @Field("session_id") String sessionId,
                                                    @Field("token") String token, @Field("sig") String sig);


    /**
     * The header argument is named prefetch, but it is still sent as the Cache-Control header,
     * like the other list calls.
     */
    @GET("story/recom/app/female/compile/")
    Observable<List<NovelListBean>> getFemaleCompileNovels(@Header("Cache-Control") String prefetch, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Has no paging parameters, and the no-cache header forces a fresh collection list on every
     * call.
     */
    @GET("story/user/collection/")
    @Headers("Cache-Control: no-cache")
    Observable<List<NovelCollectBean>> getUserCollections(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Paged feedback history on the v1 path, revalidated each time.
     */
    @GET("member/user/feedback/v1/")
    @Headers("Cache-Control: no-cache")
    Observable<UserFeedbackResult> getUserFeedbacks(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int page, @Query("page_size") int pageSize);

    /**
     * Caching depends on the caller's header here, while getRecomTickets always fixes no-cache.
     */
    @GET("member/ticket/recom/logs/")
    Observable<List<RecomRecord>> getRecomTicketRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Header("Cache-Control") String headCacheControl);

    /**
     * story_ids is a single string, so several ids have to be joined into it by the caller before
     * the call.
     */
    @FormUrlEncoded
    @POST("story/collection/cancel/")
    Observable<BaseResult> cancelCollection(@Field("story_ids") String novelIds, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * citycode, app_id and app_version are sent as given, as string query values.
     */
    @GET("base/advert/app/banner/female/")
    Observable<List<Advert>> getFemaleBannerAdverts(@Header("Cache-Control") String headCacheControl, @Query("citycode") String citycode, @Query("app_id") String appId, @Query("app_version") String version);


    /**
     * Sends story_id, chapter_id and coupon_id for one chapter, plus uid and sign.
     */
    @FormUrlEncoded
    @POST("chapter/exchange/add/")
    Observable<BaseResult> exchangeChapterCoupon(@Field("story_id") String novelid, @Field("chapter_id") String chapterId, @Field("coupon_id") String couponId, @Field("uid") String uid, @Field("sign") String sign);


    /**
     * is_vip and price are strings passed through unchanged. Any formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("story/chapter/read/add/")
    Observable<BaseResult> addChapterReadRecord(@Field("story_id") String novelId, @Field("chapter_id") String chapterId, @Field("is_vip") String isVip, @Field("price") String price, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Only the keys present in the map are sent, so a partial update needs just the fields that
     * change.
     */
    @FormUrlEncoded
    @POST("member/user/update/")
    Observable<BaseResult> updateUserInfo(@Field("uid") String uid, @Field("sign") String sign, @FieldMap Map<String, String> map);

    /**
     * Has no parameters and no fixed cache header; the reply is a list of NovelFliterBean.
     */
    @GET("config/category/v1/")
    Observable<List<NovelFliterBean>> getNovelCategories();

    /**
     * This one of the top/ rankings carries no no-cache header, so a cached reply may be used.
     */
    @GET("top/sale/")
    Observable<NovelRankBeanNoCountResult> getSaleRankList(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("story/top/collection/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelRankBeanNoCountResult> getGenderCollectionRankList(@Query("gender") int gender, @Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * app_id is an int here, while the advert calls send app_id as a string.
     */
    @GET("base/version/info/")
    @Headers("Cache-Control: no-cache")
    Observable<AppUpdateInfo> getAppVersionInfo(@Query("app_id") int appId, @Query("app_version") String appVersion);

    /**
     * Discount data for one story_id, with no fixed cache header.
     */
    @GET("story/info/limit/")
    Observable<NovelDiscountsBean> getNovelDiscounts(@Query("story_id") String novelId);

    @GET("story/recom/app/popular/female/")
    Observable<List<NovelListBean>> getPopularFemaleNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Fund information for uid and sign, always revalidated.
     */
    @GET("member/user/funds/info/")
    @Headers("Cache-Control: no-cache")
    Observable<BaseUserFundInfo> getUserFundInfo(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Paged ticket list with a fixed no-cache header; getRecomTicketRecords leaves caching to the
     * caller.
     */
    @GET("member/ticket/recom/")
    @Headers("Cache-Control: no-cache")
    Observable<List<RecomTicketBean>> getRecomTickets(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Like getVoucherRecords this takes a caller header, but here it is the only Cache-Control
     * header sent.
     */
    @GET("member/gold/logs/")
    Observable<List<GoldRecord>> getGoldRecords(@Query("uid") String uid, @Query("sign") String sign, @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Header("Cache-Control") String headCacheControl);

    /**
     * The query names are uid, story_id and sign, whatever the Java parameters des and id are
     * called.
     */
    @GET("story/user/info/")
    @Headers("Cache-Control: no-cache")
    Observable<MyNovelInfo> getUserNovelInfo(@Query("uid") String des, @Query("story_id") String id, @Query("sign") String sign);

    /**
     * The banner call without a gender; the female and male variants differ only by the last path
     * segment.
     */
    @GET("base/advert/app/banner/")
    Observable<List<Advert>> getBannerAdverts(@Header("Cache-Control") String headerCacheControl, @Query("citycode") String cityCode, @Query("app_id") String platform, @Query("app_version") String version);


    /**
     * order_fee and buy_type are strings taken from the caller and sent as form fields with
     * story_id and chapter_id.
     */
    @FormUrlEncoded
    @POST("story/chapter/buy/add/")
    Observable<BaseResult> buyChapter(@Field("story_id") String storyId, @Field("chapter_id") String chapterId, @Field("order_fee") String orderFee,
                                      @Field("buy_type") String buyType, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Fetched with no parameters and no fixed cache header.
     */
    @GET("story/config/theme/")
    Observable<NovelLabelBean> getNovelThemes();

    /**
     * The top/ collection ranking without gender, revalidated on each call.
     */
    @GET("top/collection/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelRankBeanNoCountResult> getCollectionRankList(@Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("story/top/popular/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelRankBeanNoCountResult> getGenderPopularRankList(@Query("gender") int gender, @Query("type") int type, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET
    Observable<NovelChapterContent> getChapterContentByUrl(@Url String url);


    /**
     * Selection list with caller-chosen Cache-Control and paging.
     */
    @GET("story/recom/selection/new/")
    Observable<List<NovelListBean>> getSelectionNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Sends only uid and sign in the form body.
     */
    @FormUrlEncoded
    @POST("member/user/cancellation/")
    Observable<BaseResult> cancelAccount(@Field("uid") String uid, @Field("sign") String sign);

    /**
     * Like getNewNovels, it takes an audience string in front of the paging ints.
     */
    @GET("story/recom/like/")
    Observable<List<NovelListBean>> getLikeNovels(@Header("Cache-Control") String headCacheControl, @Query("audience") String audience, @Query("page_num") int pageNum, @Query("page_size") int pageSize);


    /**
     * Posts uid, sign and story_id for one story.
     */
    @FormUrlEncoded
    @POST("story/story/look/set/")
    Observable<BaseResult> markNovelViewed(@Field("uid") String uid, @Field("sign") String sign, @Field("story_id") String storyId);

    /**
     * Posts one chapter_id of a story with uid and sign.
     */
    @FormUrlEncoded
    @POST("chapter/download/add/")
    Observable<BaseResult> addChapterDownload(@Field("uid") String uid, @Field("sign") String sign, @Field("story_id") String storyId, @Field("chapter_id") String chapterId);

    /**
     * Has no parameters and no fixed cache header.
     */
    @GET("base/help/reader/")
    Observable<List<HelpBean>> getReaderHelpList();


    /**
     * Without a fixed no-cache header, a cached NovelIntroBean may be returned for the same
     * story_id.
     */
    @GET("story/story/info/")
    Observable<NovelIntroBean> getNovelIntro(@Query("story_id") String id);

    @GET("story/recom/app/male/fantasy/")
    Observable<List<NovelListBean>> getMaleFantasyNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Argument order in the Java signature does not matter: the annotation alone decides where
     * each value goes.
     */
    @GET("story/recom/limit/free/")
    Observable<List<NovelFreeBean>> getLimitFreeNovels(@Header("Cache-Control") String headCacheControl, @Query("app_id") String platform);

    /**
     * page_num and page_size are strings here, sent exactly as given, for example "1" and "10".
     */
    @GET("story/rengine/related/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelRelatedResult> getRelatedNovelResult(@Query("page_num") String pageNum, @Query("page_size") String pageSize, @Query("story_id") String novelId);

    /**
     * Buys the whole story at order_fee. No chapter_id is sent, unlike buyChapter.
     */
    @FormUrlEncoded
    @POST("story/story/buy/add/")
    Observable<BaseResult> buyNovel(@Field("story_id") String novelId, @Field("order_fee") String orderFee, @Field("uid") String uid, @Field("sign") String sign);

    /**
     * Whatever the caller passes is sent as author_id.
     */
    @GET("story/author/info/")
    Observable<AuthorInfoBean> getAuthorInfo(@Query("author_id") String novelId);

    @GET("story/recom/app/male/urban/")
    Observable<List<NovelListBean>> getMaleUrbanNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Returns the List<NovelChapter> type that ChapterListSubscriber handles. Caching follows the
     * caller's header.
     */
    @GET("story/story/chapter/")
    Observable<List<NovelChapter>> getNovelChapters(@Query("story_id") String novelId, @Header("Cache-Control") String headCacheControl);

    /**
     * Purchased-chapter list of one story, always revalidated.
     */
    @GET("story/user/chapter/")
    @Headers("Cache-Control: no-cache")
    Observable<List<NovelBuyChapterBean>> getUserBoughtChapters(@Query("story_id") String novelId, @Query("uid") String uid, @Query("sign") String sign);

    @GET("base/advert/app/banner/male/")
    Observable<List<Advert>> getMaleBannerAdverts(@Header("Cache-Control") String headCacheControl, @Query("citycode") String citycode, @Query("app_id") String appId, @Query("app_version") String version);

    /**
     * Sends only vip_type, with no uid or sign, so the list does not depend on the user.
     */
    @GET("member/sign/award/")
    @Headers("Cache-Control: no-cache")
    Observable<List<SignAwardListBean>> getSignAwardList(@Query("vip_type") String vipType);

    @GET("story/recom/app/male/complete/")
    Observable<List<NovelListBean>> getMaleCompleteNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Takes chapter_id and story_id and has no fixed cache header.
     */
    @GET("story/chapter/info/")
    Observable<NovelChapterInfo> getChapterInfo(@Query("chapter_id") String chapterId, @Query("story_id") String storyId);


    /**
     * type is a free string field. getSignInfo reads the sign-in state afterwards.
     */
    @FormUrlEncoded
    @POST("member/sign/add/")
    Observable<BaseResult> addSignIn(@Field("uid") String uid, @Field("sign") String sign, @Field("type") String type);

    /**
     * Sends old_password and new_password along with uid and sign; the reply is a
     * ModifyPasswordResult.
     */
    @FormUrlEncoded
    @POST("member/user/password/update/")
    Observable<ModifyPasswordResult> updatePassword(@Field("uid") String uid, @Field("sign") String sign, @Field("old_password") String oldPassword, @Field("new_password") String new_password);

    @GET("story/recom/app/popular/")
    Observable<List<NovelListBean>> getPopularNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Revalidated on each call; takes only story_id.
     */
    @GET("story/recom/related/detail/")
    @Headers("Cache-Control: no-cache")
    Observable<List<RecommendBean>> getRelatedNovelDetails(@Query("story_id") String novelId);

    @GET("story/recom/app/popular/male/")
    Observable<List<NovelListBean>> getPopularMaleNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * The user profile for uid and sign, always revalidated.
     */
    @GET("member/user/info/")
    @Headers("Cache-Control: no-cache")
    Observable<UserInfo> getUserInfo(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Sends mobile, code and password, with no uid or sign.
     */
    @FormUrlEncoded
    @POST("member/forgot/reset/")
    Observable<BaseResult> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * Requests the code that bindMobile later sends back with the same mobile and country_code.
     */
    @FormUrlEncoded
    @POST("member/mobile/bind/code/")
    Observable<BaseConvertResult> getMobileBindCode(@Field("uid") String uid, @Field("sign") String sign, @Field("mobile") String newMobile, @Field("country_code") String countryCode);

    /**
     * Same path as getLimitFreeNovels, but this call never sends a Cache-Control header of its
     * own.
     */
    @GET("story/recom/limit/free/")
    Observable<List<NovelFreeBean>> getLimitFreeNovelsByApp(@Query("app_id") String platform);

    @GET("story/recom/app/sale/male/")
    Observable<List<NovelListBean>> getMaleSaleNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Action data for uid and sign, revalidated on each call.
     */
    @GET("member/user/action/info/")
    @Headers("Cache-Control: no-cache")
    Observable<UserActionInfo> getUserActionInfo(@Query("uid") String uid, @Query("sign") String sign);

    /**
     * Sends mobile, code and password. The reply is the same AccountInfo type as the login calls.
     */
    @FormUrlEncoded
    @POST("member/register/account/")
    Observable<AccountInfo> registerAccount(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * Read check for one chapter of a story for the user given by uid and sign. no-cache means it
     * is never answered from a stored copy.
     */
    @GET("story/chapter/read/check/")
    @Headers("Cache-Control: no-cache")
    Observable<NovelReadCheckBean> checkChapterReadable(@Query("chapter_id") String chapterId, @Query("story_id") String storyId, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * Fetches one help article by article_id.
     */
    @GET("base/help/info/")
    Observable<HelpDetailBean> getHelpDetail(@Query("article_id") String helpId);

    @GET("story/recom/app/female/complete/")
    Observable<List<NovelListBean>> getFemaleCompleteNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * The caller's mobile argument is sent as the account form field.
     */
    @FormUrlEncoded
    @POST("member/login/account/")
    Observable<AccountInfo> loginByAccount(@Field("account") String mobile, @Field("password") String password);

    @GET("story/recom/app/male/compile/")
    Observable<List<NovelListBean>> getMaleCompileNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * v1 path of the limit-free list, still taking the caller's Cache-Control value and app_id.
     */
    @GET("story/recom/limit/free/v1/")
    Observable<List<NovelFreeBean>> getLimitFreeNovelsV1(@Header("Cache-Control") String headCacheControl, @Query("app_id") String platform);

    @GET("story/recom/app/female/free/")
    Observable<List<NovelListBean>> getFemaleFreeNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Sign-in state for uid and sign, always revalidated.
     */
    @GET("member/sign/info/")
    @Headers("Cache-Control: no-cache")
    Observable<SignBean> getSignInfo(@Query("uid") String uid, @Query("sign") String sign);

    @GET("story/recom/app/male/free/")
    Observable<List<NovelListBean>> getMaleFreeNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("story/recom/app/female/urban/")
    Observable<List<NovelListBean>> getFemaleUrbanNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("story/recom/app/female/ancient/")
    Observable<List<NovelListBean>> getFemaleAncientNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);


    @GET("story/recom/app/sale/female/")
    Observable<List<NovelListBean>> getFemaleSaleNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Retrofit URL-encodes the keyword as a query value, so spaces and non-ASCII text are sent
     * safely.
     */
    @GET("story/search/keyword/")
    Observable<NovelSearchResult> searchNovels(@Query("keyword") String keyword, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Has no parameters and no fixed cache header.
     */
    @GET("story/recom/search/app/")
    Observable<List<NovelListBean>> getRecomSearchList();

    /**
     * The user's reading history kept on the server, for one object type ("401" = novels).
     */
    @GET("member/history/list/")
    @Headers("Cache-Control: no-cache")
    Observable<List<HistoryBean>> getReadHistory(@Query("uid") String uid, @Query("sign") String sign, @Query("object_type") String objectType);

    /**
     * Female popular list with caller-chosen Cache-Control; path segments are female/popular,
     * while getPopularFemaleNovels uses popular/female.
     */
    @GET("story/recom/app/female/popular/")
    Observable<List<NovelListBean>> getFemalePopularNovels(@Header("Cache-Control") String headCacheControl, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /** The emoticon groups and faces that comments may show (FaceUtils). */
    @GET("face/list/")
    Observable<FaceUtils.FaceResult> getFaceList();

    /** Deletes reading records (a JSON list of {object_id, type, ...}) from the user's history on the server. */
    @FormUrlEncoded
    @POST("member/history/delete/")
    Observable<BaseResult> deleteReadHistory(@Field("uid") String uid, @Field("sign") String sign, @Field("records") String recordsJson);

    // The reader's report of the place reached (a HistoryBean as JSON) and the seconds read today.
    @FormUrlEncoded
    @POST("member/read/time/add/")
    Observable<BaseResult> reportReadTime(@Field("uid") String uid, @Field("sign") String sign, @Field("time") long time, @Field("history") String history, @Field("object_type") String objectType, @Field("read_time") long readTime);

    // Claims the reward of a watched advert video (task: the reader's JSON of story_id, chapter_id ...): the chapters it unlocks.
    @FormUrlEncoded
    @POST("chapter/unlock/ad/")
    Observable<ChapterUnlockResult> unlockChaptersByAd(@Field("uid") String uid, @Field("sign") String sign, @Field("task_type") String taskType, @Field("task") String task);

    /** A page of the comments on an object (type "401": a novel), sort "1" newest first, else most liked first. */
    @GET("comment/list/")
    @Headers("Cache-Control: no-cache")
    Observable<CommentListResult> getComments(@Query("object_id") String objectId, @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("type") String type, @Query("sort") String sort);

    /** Likes a comment on an object (the detail page's like). */
    @FormUrlEncoded
    @POST("comment/like/add/")
    Observable<BaseResult> subscribe(@Field("uid") String uid, @Field("sign") String sign, @Field("object_id") String objectId, @Field("comment_id") String commentId, @Field("type") String type);

    /** Takes back the like of a comment. */
    @FormUrlEncoded
    @POST("comment/like/cancel/")
    Observable<BaseResult> unsubscribe(@Field("uid") String uid, @Field("sign") String sign, @Field("object_id") String objectId, @Field("comment_id") String commentId, @Field("type") String type);
}
