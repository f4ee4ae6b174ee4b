/*
 * A page result of NovelListBean items with a separately set count. setList copies the given
 * items, which may be any NovelListBean subtype, into a new list, so later changes to the caller's
 * list don't show here.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

public class NovelRecomBean implements PageData<NovelListBean> {

    private int count;

    private List<NovelListBean> list;


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<NovelListBean> getDataList(int i) {
        return list;
    }

    public List<NovelListBean> getList() {
        return list;
    }

    public void setList(List<? extends NovelListBean> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }


}
