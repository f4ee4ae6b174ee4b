/*
 * A Serializable holder of per-novel counts (votes, recommendation tickets, collections, plays and
 * comments) keyed by novelId, with plain getters and setters. The counts are int fields that read
 * 0 until set, and no method combines or checks them, so any value, including a negative one, is
 * stored as given.
 */
package com.midafen.novel.bean;

import java.io.Serializable;

/**
 * 故事统计信息，推荐票，投票等
 */

public class NovelStatisticsBean implements Serializable {
    private String novelId;//故事id
    /**
     * 投票数
     */
    private int vote_count;

    /**
     * 推荐数
     */
    private int recom_ticket_count;

    /**
     * 收藏数
     */
    private int collection_count;

    /**
     * 播放次数
     */
    private int play_count;

    /**
     * 评论数
     */
    private int comment_count;


    /**
     * Getters return the raw stored numbers, with no formatting or rounding for display.
     */
    public int getCollection_count() {
        return collection_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getNovelId() {
        return novelId;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getRecom_ticket_count() {
        return recom_ticket_count;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public void setRecom_ticket_count(int recom_ticket_count) {
        this.recom_ticket_count = recom_ticket_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }
}
