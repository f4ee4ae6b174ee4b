package com.solmetec.library.greendao_bean.dependbean;

import android.support.annotation.Keep;

import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;

/**
 * A chapter in a novel's catalogue (story/story/chapter/), plus what the reader learns about it
 * on the client: its text, whether it was bought and how its pages are shown. Two chapters are
 * the same chapter when their ids match.
 */
@Keep
public class NovelChapter {

    private String chapter_id;
    private String title;
    private String number;
    /**
     * Price in gold coins.
     */
    private int price;
    private String is_vip;

    /**
     * The "about" text shown while the chapter is locked, and the full text once loaded.
     */
    private String abort;
    private String content;
    private int pageSize;
    private boolean hasBought;
    /**
     * How it was bought: "1" with gold coins, "2" with a ticket.
     */
    private String buyType;
    /**
     * Whether the chapter was unlocked by watching an advert or buying it.
     */
    private boolean viewAdOrBuy;
    /**
     * Whether the chapter is in the offline cache.
     */
    private boolean download;
    private boolean chooseSwitch;
    private boolean feedAd;
    private boolean chapterSlodOut;
    private boolean showBuy;

    /**
     * Takes the text of the offline copy.
     */
    public void fill(NovelChapterCacheInfo cacheInfo) {
        this.content = cacheInfo.getContent();
        this.abort = cacheInfo.getAbort();
    }

    public String getAbort() {
        return abort;
    }

    public String getBuyType() {
        return buyType;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getContent() {
        return content;
    }

    public String getNumber() {
        return number;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasBought() {
        return hasBought;
    }

    public boolean isDownload() {
        return download;
    }

    public boolean isViewAdOrBuy() {
        return viewAdOrBuy;
    }

    public boolean isVip() {
        return "1".equals(is_vip);
    }

    public void setAbort(String abort) {
        this.abort = abort;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setChapterSlodOut(boolean chapterSlodOut) {
        this.chapterSlodOut = chapterSlodOut;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChooseSwitch(boolean chooseSwitch) {
        this.chooseSwitch = chooseSwitch;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void setFeedAd(boolean feedAd) {
        this.feedAd = feedAd;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setShowBuy(boolean showBuy) {
        this.showBuy = showBuy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewAdOrBuy(boolean viewAdOrBuy) {
        this.viewAdOrBuy = viewAdOrBuy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NovelChapter)) {
            return false;
        }
        String other = ((NovelChapter) o).chapter_id;
        return chapter_id == null ? other == null : chapter_id.equals(other);
    }

    @Override
    public int hashCode() {
        return chapter_id == null ? 0 : chapter_id.hashCode();
    }
}
