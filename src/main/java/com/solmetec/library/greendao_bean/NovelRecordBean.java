package com.solmetec.library.greendao_bean;

import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读记录: one row of the local reading history (table NOVEL_RECORD_BEAN, one row per novel),
 * stored through {@link com.solmetec.library.dao.NovelRecordBeanDao}.
 */
@Entity
public class NovelRecordBean {
    /** story id of the novel; the primary key, so a novel has one record */
    @Id
    private String object_id;
    /** set for the signed-in user's records, null for records kept while signed out */
    private String uid;
    private String type;
    private String title;
    private String cover;
    private String cover_lateral;
    /** the chapter being read */
    private String chapter_id;
    private String chapterTitle;
    private String number;
    /** page in that chapter */
    private int page_id;
    /** "1" = on sale */
    private String status;
    /** "1" = 连载中, "2" = 已完结 */
    private String finish;
    /** the latest chapter of the novel */
    private String lastChapterId;
    private String lastChapterTitle;
    private long lastChapterStartTime;
    /** when the novel was last read, in seconds */
    private long readTime;
    private long look_time;

    /**
     * Turns the history entries from the server into records holding the reading position; the
     * display fields are filled in later from the novel's intro.
     */
    public static List<NovelRecordBean> convert(List<HistoryBean> histories) {
        List<NovelRecordBean> records = new ArrayList<>();
        for (HistoryBean history : histories) {
            NovelRecordBean record = new NovelRecordBean();
            record.setObject_id(history.getStory_id());
            record.setChapter_id(history.getChapter_id());
            record.setPage_id(Integer.parseInt(history.getPage_id()));
            record.setReadTime(history.getRead_time());
            record.setType(history.getType());
            record.setUid(history.getUid());
            record.setLook_time(history.getLook_time());
            records.add(record);
        }
        return records;
    }

    /**
     * The chapter this record was read up to.
     */
    public NovelChapter convertToNovelChapter() {
        NovelChapter chapter = new NovelChapter();
        chapter.setChapter_id(chapter_id);
        chapter.setTitle(chapterTitle);
        return chapter;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_lateral() {
        return cover_lateral;
    }

    public void setCover_lateral(String cover_lateral) {
        this.cover_lateral = cover_lateral;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return "2".equals(finish);
    }

    public String getLastChapterId() {
        return lastChapterId;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public String getLastChapterTitle() {
        return lastChapterTitle;
    }

    public void setLastChapterTitle(String lastChapterTitle) {
        this.lastChapterTitle = lastChapterTitle;
    }

    public long getLastChapterStartTime() {
        return lastChapterStartTime;
    }

    public void setLastChapterStartTime(long lastChapterStartTime) {
        this.lastChapterStartTime = lastChapterStartTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getLook_time() {
        return look_time;
    }

    public void setLook_time(long look_time) {
        this.look_time = look_time;
    }
}
