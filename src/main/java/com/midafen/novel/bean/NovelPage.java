/*
 * One laid-out page of a chapter for the reader: its title, its text lines, its position within
 * the chapter and the chapter it belongs to. It also carries flags for special pages, such as a
 * cover, a chapter-end page, a feed ad, a buy button and the isChapterSlodOut flag. Most fields
 * are package-private, so classes in this package can set them directly as well as through the
 * setters. Two pages are equal when they share a chapter and a position.
 */
package com.midafen.novel.bean;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

public class NovelPage {

    String title;
    List<String> lines;
    /**
     * The index of this page within its chapter. Together with currentChapter, it is what equals
     * compares.
     */
    int position;
    NovelChapter currentChapter;

    boolean isChapterSlodOut;
    boolean isEnd = false;//章末加载
    boolean isCover = false;
    private int price;
    private int totalWordCount;
    private boolean is_vip;
    boolean isShowBuy;//是否显示购买按钮
    int titleLines;//标题占的行数
    boolean isFeedAd = false;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NovelPage) {
            NovelPage page = (NovelPage) obj;
            // Calls equals on the other page's chapter, so that page must have a non-null
            // currentChapter or this throws NullPointerException. Whether two chapters match is
            // decided by NovelChapter.equals.
            if (page.getCurrentChapter().equals(getCurrentChapter()) && page.position == position) {
                return true;
            }
        }
        // Null, objects that are not a NovelPage, and pages with a different chapter or position
        // all fall through to false.
        return false;
    }

    public NovelChapter getCurrentChapter() {
        return currentChapter;
    }

    public List<String> getLines() {
        return lines;
    }

    public int getPosition() {
        return position;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public int getTotalWordCount() {
        return totalWordCount;
    }

    public boolean isChapterSlodOut() {
        return isChapterSlodOut;
    }

    public boolean isCover() {
        return isCover;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isFeedAd() {
        return isFeedAd;
    }

    public boolean isShowBuy() {
        return isShowBuy;
    }

    public boolean isVip() {
        return is_vip;
    }

    public void setChapterSlodOut(boolean chapterSlodOut) {
        isChapterSlodOut = chapterSlodOut;
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    public void setCurrentChapter(NovelChapter currentChapter) {
        this.currentChapter = currentChapter;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setFeedAd(boolean feedAd) {
        isFeedAd = feedAd;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setShowBuy(boolean showBuy) {
        isShowBuy = showBuy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleLines(int titleLines) {
        this.titleLines = titleLines;
    }

    public void setTotalWordCount(int totalWordCount) {
        this.totalWordCount = totalWordCount;
    }
}
