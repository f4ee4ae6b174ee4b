/*
 * Data model for one comic. Many fields accept alternate JSON keys, so the same bean can be filled
 * from payloads that name fields differently, e.g. title or comic_title. Numeric values are mostly
 * stored as strings and parsed on read through ParseUtils with fixed fallbacks. A bean can also
 * stand for an advert slot: isAdvert switches equality and hashing from comic_id to the advert
 * record id, and the advert's coords string supplies the Y coordinate that compareTo sorts by.
 * Static helpers map beans into HistoryMergeBean records.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 *  描述：漫画数据模型
 */

@Keep
public class ComicBean implements Serializable, Comparable<ComicBean> {
    public static final String TYPE_AUDIENCE_BOY = "1";
    public static final String TYPE_AUDIENCE_GIRL = "2";
    public static final String DEFAULT_PAGE_ID = "0";

    /**
     * These finish codes are ints while the finish field is a string; isFinish matches the text
     * "2", the same value as TYPE_FINISH_END.
     */
    public static final int TYPE_FINISH_DEFAULT = 0;
    public static final int TYPE_FINISH_SERIALIZE = 1; //连载
    public static final int TYPE_FINISH_END = 2; //完结

    protected String average; //平均分
    /**
     * Gson fills this from whichever of read_count or chapter_read_count appears; if both appear,
     * the later one in the JSON wins. The same rule applies to each value/alternate pair below.
     */
    @SerializedName(value = "read_count", alternate = "chapter_read_count")
    protected String readCount;
    @SerializedName("collection_count")
    protected String collectionNum; //书架数
    @SerializedName("amount")
    private String ticketNum; //月票数

    @SerializedName("change_time")
    protected String changeTime;
    @SerializedName(alternate = "read_chapter_title", value = "chapter_title")
    private String chapter_title;
    @SerializedName(value = "chapter_num", alternate = "chapter_number")
    private String chapter_num;
    private String frequency;
    @SerializedName(value = "status", alternate = "comic_status")
    private String status;
    private String is_update;
    private String theme_id;
    private String finish;
    private String description;
    @SerializedName("latest_chapter_title")
    private String latestChapterTitle;
    @SerializedName(value = "page_id", alternate = "read_page_id")
    private String lastPageId;
    private String is_gallery;
    private String is_limit_free; //是否免费

    @SerializedName(value = "chapter_id", alternate = "read_chapter_id")
    private String lastReadChapterId;
    @SerializedName(value = "read_chapter_num", alternate = "read_chapter_number")
    private String lastReadChapterNum; //最后一次阅读的章节
    private String feature;
    private String price;
    private String author_title;

    @SerializedName(value = "title", alternate = "comic_title")
    private String comicName;
    @SerializedName(value = "cover", alternate = "comic_cover")
    private String cover;

    private int copyright;
    @SerializedName("read_time")
    private long read_time;
    private boolean isAdvert;
    private String is_vip;
    private String object_id;
    /**
     * The "1" defaults for is_ad and is_coupon stay in place when the JSON omits these keys and
     * the bean was built through its default constructor.
     */
    private String is_ad = "1";
    private String is_coupon = "1";
    private String comic_id;
    private long comic_look_time;
    @SerializedName("cover_lateral")
    private String coverLateral;
    private String type;
    private String recom_cover;
    private String rankTop;
    /**
     * Initialized non-null so that getCoordinateX, getCoordinateY and hashCode can read it without
     * a check; setReadAdvert(null) removes that guarantee.
     */
    private ReadAdvert readAdvert = new ReadAdvert();//阅读广告
    private String is_read_card = "1"; // 是否支持阅读卡


    private long latest_start_time;

    /**
     * Exact text comparison: only type "2" or "3" qualifies, and a null type yields false.
     */
    public boolean canShowPage() {
        return TextUtils.equals(type, "2") || TextUtils.equals(type, "3");
    }

    /**
     * Returns null, not an empty list, when ListUtils.isNotEmpty rejects the input. Null elements
     * are skipped because the single-bean overload returns null for them.
     */
    public static List<HistoryMergeBean> convertToHistoryMergeBean(List<ComicBean> comicBeans) {
        if (ListUtils.isNotEmpty(comicBeans)) {
            List<HistoryMergeBean> temp = new ArrayList<>();
            for (int i = 0; i < comicBeans.size(); i++) {
                HistoryMergeBean historyMergeBean = convertToHistoryMergeBean(comicBeans.get(i));
                if (historyMergeBean != null) {
                    temp.add(historyMergeBean);
                }
            }
            return temp;
        }
        return null;
    }

    /**
     * type and status go through their int getters, so they are stored as decimal text with those
     * getters' fallbacks of 0 and 1. object_id is read directly and matches comic_id only when
     * both were set through setComicId.
     */
    public static HistoryMergeBean convertToHistoryMergeBean(ComicBean comicBean) {
        if (comicBean != null) {
            HistoryMergeBean historyMergeBean = new HistoryMergeBean();
            historyMergeBean.setObject_id(comicBean.object_id);
            historyMergeBean.setType(comicBean.getType() + "");
            historyMergeBean.setChapter_id(comicBean.getLastReadChapterId());
            historyMergeBean.setPage_id(comicBean.getLastPageId());
            historyMergeBean.setRead_time(comicBean.getReadTime());
            historyMergeBean.setStatus(comicBean.getStatus() + "");
            return historyMergeBean;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ComicBean) {
            ComicBean temp = (ComicBean) obj;
            // Two non-advert beans compare by comic_id when this bean's id is non-empty; e.g. two
            // beans with comic_id "42" are equal even if every other field differs.
            if (!temp.isAdvert() && !this.isAdvert()
                    && !TextUtils.isEmpty(comic_id)) {
                return comic_id.equals(temp.comic_id);
            }

            // Advert slots without a comic id compare by advert record id, provided this bean's
            // record id is non-empty and the other bean has an advert object.
            if (temp.isAdvert() && this.isAdvert()
                    && TextUtils.isEmpty(comic_id)) {

                if (readAdvert != null && !TextUtils.isEmpty(readAdvert.getRecord_id())
                        && temp.readAdvert != null) {
                    return readAdvert.getRecord_id().equals(temp.readAdvert.getRecord_id());
                }
            }

        }
        // Every other case falls back to identity, including an advert compared with a non-advert
        // and an empty comic_id.
        return super.equals(obj);
    }

    /**
     * Non-adverts hash by comic_id, with null hashing to 0, which matches the comic_id branch of
     * equals. Adverts hash by record id, which requires readAdvert and its record id to be
     * non-null.
     */
    @Override
    public int hashCode() {
        if (!isAdvert()) {
            return comic_id == null ? 0 : comic_id.hashCode();
        }

        return readAdvert.getRecord_id().hashCode();
    }

    public String getAuthorName() {
        return author_title;
    }

    public String getAverage() {
        return average;
    }

    /**
     * changeTime is stored as text; 0 is passed to ParseUtils.parseLong as the fallback.
     */
    public long getChangeTime() {
        return ParseUtils.parseLong(changeTime, 0);
    }

    public String getChapterNum() {
        return chapter_num;
    }

    public String getChapterTitle() {
        return chapter_title;
    }

    public int getCollectionNum() {
        return ParseUtils.parseInt(collectionNum, 0);
    }

    /**
     * Never returns null: a missing id comes back as an empty string.
     */
    public String getComicId() {
        if (comic_id == null) {
            return "";
        }
        return comic_id;
    }

    /**
     * Writes both ids so that equals and hashCode (which read comic_id) and the history conversion
     * (which reads object_id) see the same value.
     */
    public void setComicId(String comicId) {
        this.comic_id = comicId;
        this.object_id = comicId;
    }

    public String getComicName() {
        return comicName;
    }

    public long getComic_look_time() {
        return comic_look_time;
    }

    public void setComic_look_time(long comic_look_time) {
        this.comic_look_time = comic_look_time;
    }

    /**
     * coords is a comma-separated list whose first entry is X: "120,340" gives 120, and null or ""
     * gives -1. Every entry is parsed with Integer.parseInt, so a non-numeric or space-padded
     * entry throws NumberFormatException even when it is not the one returned.
     */
    public int getCoordinateX() {
        if (TextUtils.isEmpty(readAdvert.getCoords()))
            return -1;
        String[] strs = readAdvert.getCoords().split(",");
        int[] ints = new int[strs.length];
        for (int i = 0; i < strs.length; i++) {
            ints[i] = Integer.parseInt(strs[i]);
        }
        if (ints.length >= 1) {
            return ints[0];
        }
        return -1;
    }

    /**
     * Same parse as getCoordinateX, but returns the second entry: "120,340" gives 340, while "120"
     * has only one entry and gives -1.
     */
    public int getCoordinateY() {
        if (TextUtils.isEmpty(readAdvert.getCoords()))
            return -1;
        String[] strs = readAdvert.getCoords().split(",");
        int[] ints = new int[strs.length];
        for (int i = 0; i < strs.length; i++) {
            ints[i] = Integer.parseInt(strs[i]);
        }
        if (ints.length >= 2) {
            return ints[1];
        }
        return -1;
    }

    public int getCopyright() {
        return copyright;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    public String getCover() {
        //获取竖版封面
        return cover;
    }

    public String getCoverLateral() {
        //获取横版封面
        return coverLateral;
    }

    public String getDescription() {
        return description;
    }

    public String getFeature() {
        return feature;
    }

    public String getIs_ad() {
        return is_ad;
    }

    public String getIs_coupon() {
        return is_coupon;
    }

    public String getIs_gallery() {
        return is_gallery;
    }

    /**
     * Maps both null and empty to "", so isReadCard only has to compare with "1".
     */
    public String getIs_read_card() {
        if (TextUtils.isEmpty(is_read_card))
            return "";
        return is_read_card;
    }

    public String getLabel() {
        return theme_id;
    }

    public String getLastChapterTitle() {
        return latestChapterTitle;
    }

    /**
     * A null lastPageId is returned as null; it is not replaced by DEFAULT_PAGE_ID.
     */
    public String getLastPageId() {
        return !DEFAULT_PAGE_ID.equals(lastPageId) ? lastPageId : DEFAULT_PAGE_ID;
    }


    public String getLastReadChapter() {
        return lastReadChapterNum;
    }

    public String getLastReadChapterId() {
        return lastReadChapterId;
    }

    public String getLastReadChapterNum() {
        return lastReadChapterNum;
    }

    public long getLatest_start_time() {
        return latest_start_time;
    }

    public void setLatest_start_time(long latest_start_time) {
        this.latest_start_time = latest_start_time;
    }

    /**
     * A null or empty price is reported as "-1", so callers always get a string.
     */
    public String getPrice() {
        if (TextUtils.isEmpty(price)) {
            return "-1";
        }
        return price;
    }

    public String getRankTop() {
        return rankTop;
    }

    public ReadAdvert getReadAdvert() {
        return readAdvert;
    }

    public long getReadCount() {
        return ParseUtils.parseLong(readCount, 0);
    }

    public long getReadTime() {
        return read_time;
    }

    public void setReadTime(long read_time) {
        this.read_time = read_time;
    }

    public String getRecommendCover() {
        return recom_cover;
    }

    /**
     * The status fallback passed to ParseUtils.parseInt is 1, not 0.
     */
    public int getStatus() {
        return ParseUtils.parseInt(status, 1);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThemeId() {
        return theme_id;
    }

    public int getTicketNum() {
        return ParseUtils.parseInt(ticketNum, 0);
    }

    /**
     * The fallback is 0; convertToHistoryMergeBean turns this int back into text.
     */
    public int getType() {
        return ParseUtils.parseInt(type, 0);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only the exact text "1" counts; resetHasUpdate clears the flag by writing "0".
     */
    public boolean hasUpdate() {
        return TextUtils.equals(is_update, "1");
    }

    /**
     * 是否广告
     *
     * @return
     */
    public boolean isAdvert() {
        return isAdvert;
    }


    /**
     * 是否完结
     *
     * @return
     */
    public boolean isFinish() {
        return "2".equals(this.finish);
    }

    /**
     * 是否有彩蛋
     *
     * @return
     */
    public boolean isGallery() {
        // True when StringUtils.isTrue accepts the value or when it is the text "1".
        return StringUtils.isTrue(this.is_gallery) ||
                "1".equals(this.is_gallery);
    }

    /**
     * 是否支持限免
     *
     * @return
     */
    public boolean isLimitFree() {
        if (TextUtils.isEmpty(is_limit_free)) {
            return false;
        }
        return "1".equals(is_limit_free);
    }

    public boolean isReadCard() {
        return "1".equals(getIs_read_card());
    }

    /**
     * 漫画有没有vip标
     *
     * @return
     */
    public boolean isVip() {
        if (TextUtils.isEmpty(is_vip)) {
            return false;
        }
        return "1".equals(is_vip);
    }


    public void resetHasUpdate() {
        this.is_update = "0";
    }

    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public void setAuthorTitle(String authorTitle) {
        author_title = authorTitle;
    }

    public void setChapterNum(String chapterNum) {
        chapter_num = chapterNum;
    }

    public void setChapterTitle(String chapterTitle) {
        chapter_title = chapterTitle;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }

    public void setIs_gallery(String is_gallery) {
        this.is_gallery = is_gallery;
    }

    public void setIs_limit_free(String is_limit_free) {
        this.is_limit_free = is_limit_free;
    }

    public void setLastChapterTitle(String lastChapterTitle) {
        latestChapterTitle = lastChapterTitle;
    }

    public void setLastPageId(String lastPageId) {
        this.lastPageId = lastPageId;
    }

    public void setLastReadChapter(String lastReadChapter) {
        lastReadChapterNum = lastReadChapter;
    }

    public void setLastReadChapterId(String lastReadChapterId) {
        this.lastReadChapterId = lastReadChapterId;
    }

    public void setRankTop(String rankTop) {
        this.rankTop = rankTop;
    }

    public void setReadAdvert(ReadAdvert readAdvert) {
        this.readAdvert = readAdvert;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    /**
     * Sorts ascending by the Y coordinate from the advert coords. Beans without coords have a Y of
     * -1, so they sort before any bean with a non-negative Y. Parse errors in coords propagate out
     * of the comparison.
     */
    @Override
    public int compareTo(ComicBean o) {
        return this.getCoordinateY() - o.getCoordinateY();
    }
}
