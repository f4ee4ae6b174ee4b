package com.umeng.novel.pro;

import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

/**
 * Tells the cache's listeners that a novel's chapters, statistics or user info changed.
 */
public interface CacheCallback {

    void notifyChapters(String novelId, List<NovelChapter> chapters);

    void notifyStatistics(String novelId, NovelStatisticsBean statisticsBean);

    void notifyNovelInfo(String novelId, MyNovelInfo novelInfo);
}
