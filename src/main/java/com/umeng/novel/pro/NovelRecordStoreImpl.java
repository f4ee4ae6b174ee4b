/*
 * Implements NovelRecordStore on top of the ReadRecordManager singleton. saveRecord builds a
 * NovelRecordBean and passes it to addRecord, while getChapterJson and getChapterId look a record
 * up by bookUrl and read from it.
 */
package com.umeng.novel.pro;

import android.app.Activity;

import com.google.gson.Gson;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

public class NovelRecordStoreImpl implements NovelRecordStore {
    @Override
    public void saveRecord(String title, String sourceId, String name, String status, String bookUrl, String imgUrl, String imgHorizontal, String setItemNum, String updateText, long time, String updateItemName, String tagsText, String readTime, int lastChapterPages) {
        // Arguments are stored by position, not by matching names: for example bookUrl goes to
        // setTitle, imgUrl to setObject_id and readTime to setUid, so callers must pass values in
        // the order these setters expect.
        NovelRecordBean bookInfo = new NovelRecordBean();
        bookInfo.setChapterTitle(title);
        bookInfo.setNumber(sourceId);
        bookInfo.setChapter_id(name);
        bookInfo.setStatus(status);
        bookInfo.setTitle(bookUrl);
        bookInfo.setObject_id(imgUrl);
        bookInfo.setCover(imgHorizontal);
        bookInfo.setCover_lateral(setItemNum);
        bookInfo.setLastChapterId(updateText);
        bookInfo.setLastChapterStartTime(time);
        bookInfo.setLastChapterTitle(updateItemName);
        bookInfo.setFinish(tagsText);
        // The read time is always the current time in whole seconds. The time argument is stored
        // separately as the last chapter start time.
        bookInfo.setReadTime(System.currentTimeMillis()/1000);
        bookInfo.setType(String.valueOf(401));
        bookInfo.setUid(readTime);
        bookInfo.setPage_id(lastChapterPages);
        ReadRecordManager.getInstance().addRecord(bookInfo);
    }

    @Override
    public void openIntro(Activity activity, NovelIntroBean intro, String monitorname) {

    }

    @Override
    public String getChapterJson(String bookUrl) {
        NovelRecordBean record = ReadRecordManager.getInstance().getRecord(bookUrl);
        String providerJson = "";
        // With no saved record the result stays an empty string rather than null. Otherwise the
        // record is converted to a NovelChapter and serialized with Gson.
        if (record != null) {
            NovelChapter providerChapter = record.convertToNovelChapter();
            providerJson = new Gson().toJson(providerChapter);
        }
        return providerJson;
    }

    @Override
    public String getChapterId(String bookUrl) {
        NovelRecordBean bookInfos =  ReadRecordManager.getInstance().getRecord(bookUrl);
        // A missing record is replaced by a new bean, so the result is that bean's default chapter
        // id instead of an exception.
        if(bookInfos==null){
            bookInfos = new NovelRecordBean();
        }
        return bookInfos.getChapter_id();
    }



}
