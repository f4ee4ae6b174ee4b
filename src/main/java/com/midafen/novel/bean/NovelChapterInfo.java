package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;

/**
 * Details of one chapter (story/chapter/info/): its title, number and the "about" text shown in
 * place of a chapter that is not readable yet.
 */
@Keep
public class NovelChapterInfo {

    private String title;
    private String num;
    private String about;
    /**
     * The offline copy of the chapter, when it has been downloaded; filled in locally, never by
     * the server.
     */
    private transient NovelChapterCacheInfo novelChapterCacheInfo;

    public String getAbout() {
        return about;
    }

    public NovelChapterCacheInfo getNovelChapterCacheInfo() {
        return novelChapterCacheInfo;
    }

    public void setNovelChapterCacheInfo(NovelChapterCacheInfo novelChapterCacheInfo) {
        this.novelChapterCacheInfo = novelChapterCacheInfo;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }
}
