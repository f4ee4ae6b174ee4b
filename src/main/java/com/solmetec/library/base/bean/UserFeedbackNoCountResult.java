/*
 * Wraps a feedback list as PageData whose reported total is always Integer.MAX_VALUE, so a
 * comparison of loaded items against that count never marks the data as complete.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 用户反馈分页数据，不限总条数
 */
@Keep
public class UserFeedbackNoCountResult implements PageData<UserFeedback> {

    private int count;
    private List<UserFeedback> list;

    public UserFeedbackNoCountResult(List<UserFeedback> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return  Integer.MAX_VALUE;
    }

    @Override
    public List<UserFeedback> getDataList(int page) {
        return list;
    }

}
