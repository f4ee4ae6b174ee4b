package com.umeng.novel.pro;

import android.app.Activity;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelChapterInfo;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.ChapterUtils;
import com.solmetec.library.utils.UserManager;

import java.util.List;

import rx.Observable;

/**
 * The reader's calls to the API for one novel, with the signed-in user's uid and sign added.
 */
public class NovelService {
    private final String storyId;

    /**
     * The activity is the screen that reads the novel.
     */
    public NovelService(Activity activity, String storyId) {
        this.storyId = storyId;
    }

    private static NovelService2 api() {
        return NovelApiClient.getInstance();
    }

    /**
     * The chapters, marked bought for a signed-in user.
     */
    public Observable<List<NovelChapter>> getChapterList() {
        return NovelDataManager.getInstance().loadChapters(storyId);
    }

    /**
     * A downloaded chapter's info is its stored row, found without the network; the others' come
     * from the server.
     */
    public Observable<NovelChapterInfo> getChapterInfo(String chapterId) {
        return Observable.fromCallable(() -> storedChapter(chapterId)).flatMap(stored -> stored == null
                ? api().getChapterInfo(chapterId, storyId) : Observable.just(stored));
    }

    /**
     * The info of a chapter whose text is stored (status 50) in the download cache, else null.
     */
    private NovelChapterInfo storedChapter(String chapterId) {
        for (NovelChapterCacheInfo row : ChapterUtils.getChapterCacheInfos(storyId)) {
            if (row.getChapter_id().equals(chapterId) && row.getCacheStatus() == 50) {
                NovelChapterInfo info = new NovelChapterInfo();
                info.setNovelChapterCacheInfo(row);
                return info;
            }
        }
        return null;
    }

    public Observable<NovelReadCheckBean> getReadCheck(String chapterId) {
        return api().checkChapterReadable(chapterId, storyId, UserManager.token, UserManager.tempUserId);
    }

    /**
     * The chapter's text, from the address a successful read check gave.
     */
    public Observable<String> getChapterContent(String url) {
        return api().getChapterContentByUrl(url).map(NovelChapterContent::getContent);
    }

    public Observable<AuthorInfoBean> getAuthorInfo(String authorId) {
        return api().getAuthorInfo(authorId);
    }

    /**
     * buyType "2" also turns auto-buy on, "1" buys only this chapter.
     */
    public Observable<BaseResult> buyChapter(String chapterId, String price, String buyType) {
        return api().buyChapter(storyId, chapterId, price, buyType, UserManager.token, UserManager.tempUserId);
    }

    /**
     * Buys the whole novel; the server knows one package per novel, so packageId picks nothing.
     */
    public Observable<BaseResult> buyBook(String price, String packageId) {
        return api().buyNovel(storyId, price, UserManager.token, UserManager.tempUserId);
    }

    public Observable<BaseResult> buyWithTicket(String chapterId, String couponId) {
        return api().exchangeChapterCoupon(storyId, chapterId, couponId, UserManager.token, UserManager.tempUserId);
    }

    /**
     * state "1" on, "0" off.
     */
    public Observable<BaseResult> setAutoBuy(String state) {
        return api().setAutoBuy(storyId, state, UserManager.token, UserManager.tempUserId);
    }

    /**
     * Records that a chapter was read.
     */
    public Observable<BaseResult> report(String chapterId, String isVip, String price) {
        return api().addChapterReadRecord(storyId, chapterId, isVip, price, UserManager.token, UserManager.tempUserId);
    }

    /**
     * Reports the place reached (a HistoryBean as JSON) and the seconds read today.
     */
    public Observable<BaseResult> reportReadTime(long time, String history, int objectType, long readTime) {
        return api().reportReadTime(UserManager.token, UserManager.tempUserId, time, history, String.valueOf(objectType), readTime);
    }
}
