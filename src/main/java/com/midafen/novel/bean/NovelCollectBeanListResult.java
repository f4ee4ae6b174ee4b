package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

/**
 * A page of bookshelf novels.
 */
@Keep
public class NovelCollectBeanListResult implements PageData<NovelCollectBean> {

    private int count;
    private List<NovelCollectBean> list;

    @Override
    public int getCount() {
        return count;
    }

    /**
     * The page index is ignored; the list is the page.
     */
    @Override
    public List<NovelCollectBean> getDataList(int page) {
        return list;
    }
}
