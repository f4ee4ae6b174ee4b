/*
 * Page wrapper for comic lists. getDataList ignores its page argument and returns the one held
 * list, which starts empty and can be replaced, even by null, through setDataList; count has no
 * setter.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ComicBeanListResult implements PageData<ComicBean> {

    private int count;

    private List<ComicBean> list = new ArrayList<>();

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<ComicBean> getDataList(int page) {
        return list;
    }

    public void setDataList(List<ComicBean> dataList) {
        list = dataList;
    }

    public List<ComicBean> getDataList() {
        return list;
    }
}
