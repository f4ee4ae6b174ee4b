package com.solmetec.library.utils;

import com.solmetec.library.dao.NovelCacheBeanDao;
import com.solmetec.library.dao.NovelChapterCacheInfoDao;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline-download cache: the novels queued for download (NovelCacheBean) and their chapters
 * (NovelChapterCacheInfo). A novel's status: 5 queued, 10 downloading, 20 some chapters failed,
 * 40 finished, 50 paused; a chapter's: 0 known only, 10 waiting, 50 stored with its text.
 */
public final class ChapterUtils {

    private static NovelCacheBeanDao novels() {
        return DatabaseHelper.getDao().getNovelCacheBeanDao();
    }

    private static NovelChapterCacheInfoDao chapters() {
        return DatabaseHelper.getDao().getNovelChapterCacheInfoDao();
    }

    private static QueryBuilder<NovelChapterCacheInfo> chaptersOf(String storyId) {
        return chapters().queryBuilder().where(NovelChapterCacheInfoDao.Properties.Story_id.eq(storyId))
                .orderRaw("CAST(T.\"NUMBER\" AS INTEGER), T.ROWID");
    }

    public static NovelCacheBean getNovel(String storyId) {
        return novels().load(storyId);
    }

    public static void updateNovel(NovelCacheBean novel) {
        novels().insertOrReplace(novel);
    }

    /**
     * Removes the novel and every chapter row of it.
     */
    public static void deleteNovel(NovelCacheBean novel) {
        chapters().queryBuilder().where(NovelChapterCacheInfoDao.Properties.Story_id.eq(novel.getStory_id()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        novels().delete(novel);
    }

    /**
     * The novels queued for download, oldest request first. A novel leaves the queue when the
     * service reaches it, so a pass that fails is not retried until it is queued again.
     */
    public static List<NovelCacheBean> getCacheNovels() {
        return novels().queryBuilder().where(NovelCacheBeanDao.Properties.CacheStatus.eq(5))
                .orderAsc(NovelCacheBeanDao.Properties.CacheTime).list();
    }

    /**
     * The chapters of the novel that wait to be fetched.
     */
    public static List<NovelChapterCacheInfo> getChapters(String storyId) {
        return chaptersOf(storyId).where(NovelChapterCacheInfoDao.Properties.CacheStatus.eq(10)).list();
    }

    /**
     * Every chapter row of the novel, in chapter order.
     */
    public static List<NovelChapterCacheInfo> getChapterCacheInfos(String storyId) {
        return chaptersOf(storyId).list();
    }

    public static void insertChapterCaches(List<NovelChapterCacheInfo> list) {
        chapters().insertOrReplaceInTx(list);
    }

    public static void updateChapter(NovelChapterCacheInfo chapter) {
        chapters().insertOrReplace(chapter);
    }

    /**
     * The novel's chapters whose text is stored, in chapter order.
     */
    public static List<NovelChapter> getDownloadRecords(String storyId) {
        return toChapters(chaptersOf(storyId).where(NovelChapterCacheInfoDao.Properties.CacheStatus.eq(50)).list());
    }

    /**
     * The novel's chapter list as far as the cache knows it, with the text of the stored chapters:
     * what is shown without the network.
     */
    public static List<NovelChapter> getCachedChapterList(String storyId) {
        return toChapters(getChapterCacheInfos(storyId));
    }

    /**
     * Marks each chapter that is among the downloaded ones, and unmarks the others.
     */
    public static void markDownloaded(List<NovelChapter> chapters, List<NovelChapter> downloaded) {
        for (NovelChapter chapter : chapters) {
            chapter.setDownload(downloaded.contains(chapter));
        }
    }

    /**
     * Gives each chapter whose text is stored that text, and marks it downloaded.
     */
    public static void fillChapterCache(List<NovelChapter> chapters, List<NovelChapterCacheInfo> cached) {
        List<NovelChapter> known = toChapters(cached);
        for (NovelChapter chapter : chapters) {
            int index = known.indexOf(chapter);
            if (index >= 0 && known.get(index).isDownload()) {
                chapter.fill(cached.get(index));
                chapter.setDownload(true);
            }
        }
    }

    private static List<NovelChapter> toChapters(List<NovelChapterCacheInfo> infos) {
        List<NovelChapter> list = new ArrayList<>();
        for (NovelChapterCacheInfo info : infos) {
            NovelChapter chapter = new NovelChapter();
            chapter.setChapter_id(info.getChapter_id());
            chapter.setTitle(info.getTitle());
            chapter.setNumber(info.getNumber());
            chapter.fill(info);
            chapter.setDownload(info.getCacheStatus() == 50);
            list.add(chapter);
        }
        return list;
    }
}
