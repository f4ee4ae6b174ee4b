/*
 * Wraps a feedback list and a total count as PageData. No constructor or setter here writes count,
 * so getCount returns 0 for an instance that was only built through the constructor.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 用户反馈列表 数据解析bean
 *
 */
@Keep
public class UserFeedbackResult implements PageData<UserFeedback> {

    //条数
    private int count;
    //反馈集合
    private List<UserFeedback> list;

    public UserFeedbackResult(List<UserFeedback> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<UserFeedback> getDataList(int page) {
        return this.list;
    }

    public List<UserFeedback> getDataList( ) {
        return this.list;
    }
}
