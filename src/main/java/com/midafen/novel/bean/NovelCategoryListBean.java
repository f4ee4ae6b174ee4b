/*
 * A page result of NovelListBean items whose count is set separately and is not derived from the
 * list. getDataList ignores its page index and returns the stored list reference, which may be
 * null.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class NovelCategoryListBean implements PageData<NovelListBean> {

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

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<NovelListBean> list) {
        this.list = list;
    }
}
