/*
 * A page result over a list that is created once and then kept. setNovelFreeBeans clears it and
 * copies the new items in, so a list obtained earlier from getNovelFreeBeans sees the change.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NovelFreeResultBean implements PageData<NovelFreeBean> {

    List<NovelFreeBean> novelFreeBeans = new ArrayList<>();

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(novelFreeBeans)) {
            return 0;
        }
        return novelFreeBeans.size();
    }

    @Override
    public List<NovelFreeBean> getDataList(int i) {
        return novelFreeBeans;
    }

    public List<NovelFreeBean> getNovelFreeBeans() {
        return novelFreeBeans;
    }

    /**
     * A null argument throws in addAll after the old items have already been cleared.
     */
    public void setNovelFreeBeans(List<NovelFreeBean> list) {
        novelFreeBeans.clear();
        novelFreeBeans.addAll(list);
    }
}
