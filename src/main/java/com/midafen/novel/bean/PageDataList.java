package com.midafen.novel.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

/**
 * A page built on the client from a plain list, with the count set by the caller.
 */
public class PageDataList<T> implements PageData<T> {

    private int count;
    private List<T> list;

    @Override
    public int getCount() {
        return count;
    }

    /**
     * The page index is ignored; the list is the page.
     */
    @Override
    public List<T> getDataList(int page) {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
