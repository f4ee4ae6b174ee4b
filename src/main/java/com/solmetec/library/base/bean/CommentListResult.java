/*
 * Holds one page of comments together with the total count, both given at construction;
 * getDataList ignores the page number and returns the stored list. The like list is kept
 * separately and stays null until setLikesList is called.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CommentListResult implements PageData<CommentBean> {

    private int count;
    private List<CommentBean> list;
    private List<CommentLikeBean> likesList;

    public CommentListResult(List<CommentBean> list, int count) {
        this.count = count;
        this.list = list;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<CommentBean> getDataList(int page) {
        return list;
    }

    public List<CommentLikeBean> getLikesList() {
        return likesList;
    }

    public void setLikesList(List<CommentLikeBean> likesList) {
        this.likesList = likesList;
    }
}
