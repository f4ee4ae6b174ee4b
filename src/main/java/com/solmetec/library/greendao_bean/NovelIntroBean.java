package com.solmetec.library.greendao_bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The full description of a novel (story/story/info/): what the detail page, the reader and the
 * pay page show, including the latest chapter and the price.
 */
@Keep
public class NovelIntroBean implements Serializable {

    private String story_id;
    private String title;
    private String cover;
    private String cover_lateral;
    private String author_id;
    /**
     * Theme ids joined with commas, e.g. "1,2".
     */
    private String theme_id;
    private int words;
    /**
     * "1" serializing, "2" finished.
     */
    private String finish;
    /**
     * "1" on sale; anything else means taken down.
     */
    private String status;
    private int view_count;
    /**
     * The synopsis.
     */
    private String notice;
    private List<NovelTagBean> tags;
    private String copyright_explain;
    /**
     * 0 free; 3 means the whole book is bought at once for price.
     */
    private int price_type;
    private int price;
    private String chapter_count;
    private String total_pric;
    /**
     * The latest chapter; its start time is in seconds.
     */
    private String chapter_id;
    private String chapter_title;
    private long chapter_start_time;
    private String start_chapter_title;
    private String is_vip;
    /**
     * Whether adverts may unlock chapters and whether reading tickets are accepted; both on
     * unless the server says "0".
     */
    private String is_ad = "1";
    private String is_coupon = "1";
    /**
     * Votes the novel has, filled in from its statistics.
     */
    private int ticketNum;

    public String getAuthor_id() {
        return author_id;
    }

    public String getChapter_count() {
        return chapter_count;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public long getChapter_start_time() {
        return chapter_start_time;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public String getCopyright_explain() {
        return copyright_explain;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_lateral() {
        return cover_lateral;
    }

    public String getFinish() {
        return finish;
    }

    public String getNotice() {
        return notice;
    }

    public int getPrice() {
        return price;
    }

    public int getPrice_type() {
        return price_type;
    }

    public String getStart_chapter_title() {
        return start_chapter_title;
    }

    public String getStatus() {
        return status;
    }

    public String getStory_id() {
        return story_id;
    }

    public List<NovelTagBean> getTags() {
        return tags;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_pric() {
        return total_pric;
    }

    public int getView_count() {
        return view_count;
    }

    public int getWords() {
        return words;
    }

    public boolean isSupportAd() {
        return "1".equals(is_ad);
    }

    public boolean isSupportReadTicket() {
        return "1".equals(is_coupon);
    }

    public boolean isVip() {
        return "1".equals(is_vip);
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }
}
