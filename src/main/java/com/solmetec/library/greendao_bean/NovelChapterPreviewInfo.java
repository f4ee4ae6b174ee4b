package com.solmetec.library.greendao_bean;

/**
 * The chapter previewed on the detail page: the chapter the reader is at (or the latest one),
 * the next chapter, and the preview text.
 */
public class NovelChapterPreviewInfo {

    private String novelId;
    private String curChapterId;
    private String nextChapterId;
    private String chapterTitle;
    private String content;
    private String url;
    /**
     * Free until the read check says otherwise.
     */
    private boolean free = true;
    /**
     * Whether the reader has read this novel before.
     */
    private boolean hasHistory;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getContent() {
        return content;
    }

    public String getCurChapterId() {
        return curChapterId;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public String getNovelId() {
        return novelId;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurChapterId(String curChapterId) {
        this.curChapterId = curChapterId;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
