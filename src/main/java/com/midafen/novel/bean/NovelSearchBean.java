/*
 * A NovelListBean extended with a latest chapter title, a latest chapter number and a page id,
 * used for search entries. convertToNovelSearchBean builds one from a plain NovelListBean, copying
 * only the basic story fields.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

@Keep
public class NovelSearchBean extends NovelListBean {

    private String chapter_title;   //最新章节标题
    private String chapter_num;     //最新章节id
    /**
     * Only set and read through its accessors here; no method in this class derives or checks it.
     */
    private String pageId;

    /**
     * Copies eight fields: story id, title, cover, author, words, intro, finish flag and theme id.
     * The chapter fields and pageId stay null, and any other inherited field keeps its default.
     */
    public static NovelSearchBean convertToNovelSearchBean(NovelListBean novelListBean) {
        NovelSearchBean searchNovel = new NovelSearchBean();
        searchNovel.setStory_id(novelListBean.getStory_id());
        searchNovel.setTitle(novelListBean.getTitle());
        searchNovel.setCover(novelListBean.getCover());
        searchNovel.setAuthor_title(novelListBean.getAuthor_title());
        searchNovel.setWords(novelListBean.getWords());
        searchNovel.setIntro(novelListBean.getIntro());
        searchNovel.setFinish(novelListBean.getFinish());
        searchNovel.setTheme_id(novelListBean.getTheme_id());
        return searchNovel;
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public String getPageId() {
        return pageId;
    }

    public void setChapter_num(String chapter_num) {
        this.chapter_num = chapter_num;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
