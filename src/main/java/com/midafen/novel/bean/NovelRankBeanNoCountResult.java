/*
 * A page result of NovelRankBean items carrying a separately set count. Both getDataList overloads
 * return the same stored reference, and the int version ignores its page index. setDataList stores
 * the caller's list without copying it.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

@Keep
public class NovelRankBeanNoCountResult implements PageData<NovelRankBean> {

    private int count;
    private List<NovelRankBean> list;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<NovelRankBean> getDataList(int i) {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDataList(List<NovelRankBean> dataList) {
        this.list = dataList;
    }

    public List<NovelRankBean> getDataList() {
        return list;
    }
}
