/*
 * Regroups the items of a wrapped NovelCollectBeanListResult into rows of up to three, so a paged
 * list can show three books per row. Both getCount and getDataList read the wrapped result on
 * every call, and nothing is cached.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * function: NovelCollectBeanListResult转换成适应横向三个显示列表的数据结构
 */
@Keep
public class HorizontalThreeNovelListResult implements PageData<List<NovelCollectBean>> {

    public NovelCollectBeanListResult novelCollectBeanThreeListResult;

    @Override
    public int getCount() {
        if (novelCollectBeanThreeListResult.getCount() == 0) {
            return 0;
        } else {
            // The row count is the item count divided by three, rounded up. For example, 7 items
            // give (7 - 1) / 3 + 1 = 3 rows.
            return (novelCollectBeanThreeListResult.getCount() - 1) / 3 + 1;
        }

    }

    public HorizontalThreeNovelListResult(NovelCollectBeanListResult novelCollectBeanListResult) {
        this.novelCollectBeanThreeListResult = novelCollectBeanListResult;
    }

    @Override
    public List<List<NovelCollectBean>> getDataList(int i) {
        List<List<NovelCollectBean>> list = new ArrayList<>();
        List<NovelCollectBean> data = novelCollectBeanThreeListResult.getDataList(i);
        int size = data.size();
        // Steps by three, and the last row holds whatever is left over. For example, 7 items give
        // rows [0,1,2], [3,4,5] and [6], and an empty page gives an empty outer list.
        for (int t = 0; t < size; t += 3) {
            List<NovelCollectBean> listInside = new ArrayList<>();
            listInside.add(data.get(t));
            if (t + 1 < size) {
                listInside.add(data.get(t + 1));
            }
            if (t + 2 < size) {
                listInside.add(data.get(t + 2));
            }

            list.add(listInside);
        }
        return list;
    }
}
