/*
 * Callbacks that NovelDataManager delivers to each registered listener when a novel's chapters,
 * statistics or info are reported as changed, keyed by novel id.
 */
package com.umeng.novel.pro;

import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

public interface NovelCacheListener {
    void onChaptersChanged(String novelId, List<NovelChapter> chapters);
    void onStatisticsChanged(String novelId, NovelStatisticsBean statisticsBean);
    void onNovelInfoChanged(String novelId, MyNovelInfo info);
}
