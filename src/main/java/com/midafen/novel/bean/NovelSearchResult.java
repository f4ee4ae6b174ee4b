/*
 * PageData for search: a total count, the matching stories, and a fallback list named latest that
 * is exposed as the recommend list.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

@Keep
public class NovelSearchResult implements PageData<NovelSearchBean> {


    private int count;
    private List<NovelSearchBean> list;
    private List<NovelSearchBean> latest;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<NovelSearchBean> getDataList(int page) {
        // For example, page 1 with no matches returns latest so recommendations fill the screen;
        // page 2 returns list even when it is empty.
        if (page == 1 && ListUtils.isEmpty(list)) {
            return latest;
        } else {
            return list;
        }
    }

    public List<NovelSearchBean> getList() {
        return list;
    }

    public List<NovelSearchBean> getRecommendList() {
        return latest;
    }

    public void setRecommendList(List<NovelSearchBean> recommendList) {
        this.latest = recommendList;
    }
}
