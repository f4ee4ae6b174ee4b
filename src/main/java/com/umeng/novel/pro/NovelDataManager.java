/*
 * Keeps one shared in-memory cache per novel id for chapters, bought chapters, intros, statistics,
 * info, authors and tickets, and sends chapter, statistics and info changes to registered
 * NovelCacheListener objects. loadChapters fetches the chapter list and, for a logged-in user, the
 * bought-chapter list, then caches both and marks bought chapters before emitting. The chapter
 * updaters find the cached chapter by equals, change that cached object in place, then send each
 * listener a fresh copy of the list. markBoughtChapters reads both cached lists without null
 * checks, so they must be stored first.
 */
package com.umeng.novel.pro;

import android.text.TextUtils;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelBuyChapterBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.base.bean.ReadTicket;
import com.solmetec.library.base.bean.ad.AdTaskInfo;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class NovelDataManager implements CacheCallback {

    private static NovelDataManager instance;
    private AdTaskInfo taskInfo;

    public static NovelDataManager getInstance() {
        if (instance == null) {
            instance = new NovelDataManager();
        }
        return instance;
    }
    /**
     * An ArrayList keeps insertion order and accepts duplicates, so a listener added twice is
     * notified twice, and removeListener drops only its first entry.
     */
    private List<NovelCacheListener> listeners = new ArrayList<>();
    private Map<String, List<NovelChapter>> chapters = new HashMap<>();
    private Map<String, List<NovelBuyChapterBean>> buyChapters = new HashMap<>();
    private Map<String, NovelIntroBean> intros = new HashMap<>();
    private Map<String, NovelStatisticsBean> statistics = new HashMap<>();
    private Map<String, MyNovelInfo> novelInfos = new HashMap<>();
    private Map<String, AuthorInfoBean> authors = new HashMap<>();
    private Map<String, List<ReadTicket>> tickets = new HashMap<>();
    private Map<String, Integer> counts = new HashMap<>();

    /**
     * Only chapters, tickets and counts are dropped; intros, statistics, novel info, authors,
     * bought lists and the ad task stay cached.
     */
    public void clearCaches() {
        chapters.clear();
        tickets.clear();
        counts.clear();
    }

    public void setStatistics(String novelId, NovelStatisticsBean statisticsBean) {
        statistics.put(novelId, statisticsBean);
    }

    /**
     * Does nothing without a login token; otherwise it asks ad controller 4 to load only when it
     * has neither cached ads nor pending tasks.
     */
    public void refreshFromServer() {
        if (TextUtils.isEmpty(UserManager.token)) {
            return;
        }
        AdController controller = AdPoolManager.getController(4);
        if (controller.getCachedAds().size() == 0 && controller.getPendingTasks().size() == 0) {
            AdPoolManager.getController(4).load(null);
        }
    }

    public NovelIntroBean getIntro(String novelId) {
        return intros.get(novelId);
    }

    public List<ReadTicket> getTickets(String novelId) {
        return tickets.get(novelId);
    }

    public NovelStatisticsBean getStatistics(String novelId) {
        return statistics.get(novelId);
    }

    /**
     * Defaults to true when no intro is cached for the novel, and isSupportAd follows the same
     * rule.
     */
    public boolean isSupportReadTicket(String novelId) {
        NovelIntroBean intro = getInstance().getIntro(novelId);
        if (intro != null) {
            return intro.isSupportReadTicket();
        }
        return true;
    }

    public boolean isSupportAd(String novelId) {
        NovelIntroBean intro = getInstance().getIntro(novelId);
        if (intro != null) {
            return intro.isSupportAd();
        }
        return true;
    }

    public void setBuyChapters(String novelId, List<NovelBuyChapterBean> buyChapterBeans) {
        buyChapters.put(novelId, buyChapterBeans);
    }

    /**
     * False until setTaskInfo supplies a task; after that, true only when its status string equals
     * "2".
     */
    public boolean isAdTaskDone() {
        if (taskInfo == null) {
            return false;
        }
        return "2".equals(taskInfo.status);
    }

    public void setNovelInfo(String novelId, MyNovelInfo myNovelInfo) {
        novelInfos.put(novelId, myNovelInfo);
    }

    public void setAuthor(String novelId, AuthorInfoBean authorInfoBean) {
        authors.put(novelId, authorInfoBean);
    }

    public void setChapters(List<NovelChapter> chapters, String novelId) {
        putChapters(chapters, novelId);
        notifyChapters(novelId, chapters);
    }

    public int getChapterCount(String novelId) {
        if (counts.containsKey(novelId)) {
            return counts.get(novelId);
        } else return 0;
    }

    public AuthorInfoBean getAuthor(String novelId) {
        return authors.get(novelId);
    }

    public void putChapters(List<NovelChapter> chapters, String novelId) {
        // The list is copied, so later adds or removes on the caller's list leave the cache alone,
        // but the NovelChapter objects are shared, so in-place updates made here also show through
        // the caller's list.
        this.chapters.put(novelId, new ArrayList<>(chapters));
    }

    /**
     * The chapter is matched through equals. Listeners are notified even when no cached chapter
     * matched, as long as the novel has a cached list.
     */
    public void setChapterContent(String novelId, String content, NovelChapter chapter) {
        List<NovelChapter> chapters = this.chapters.get(novelId);
        if (chapters == null) {
            return;
        }
        int location = chapters.indexOf(chapter);
        if (location != -1) {
            chapters.get(location).setContent(content);
        }
        notifyChapters(novelId, chapters);
    }

    public MyNovelInfo getNovelInfo(String novelId) {
        return novelInfos.get(novelId);
    }

    public void setIntro(String novelId, NovelIntroBean introBean) {
        this.intros.put(novelId, introBean);
    }

    /**
     * For each given chapter that equals a cached one, marks the cached object bought and copies
     * the given buy type onto it. Unmatched chapters are skipped, listeners are still notified
     * once, and nothing happens if the novel has no cached list.
     */
    public void markBought(String novelId, List<NovelChapter> chapters) {
        List<NovelChapter> list = this.chapters.get(novelId);
        if (list == null) {
            return;
        }
        for (NovelChapter chapter : chapters) {
            int location = list.indexOf(chapter);
            if (location != -1) {
                list.get(location).setHasBought(true);
                list.get(location).setBuyType(chapter.getBuyType());
            }
        }
        notifyChapters(novelId, list);
    }

    /**
     * Stores collect as "1" or "0" on the cached info; with notify set, listeners are told even
     * when no info is cached, and then they receive null.
     */
    public void setCollection(String novelId, boolean collect, boolean notify) {
        MyNovelInfo myNovelInfo = getNovelInfo(novelId);
        if (myNovelInfo != null) {
            myNovelInfo.setIs_collection(collect ? "1" : "0");
        }
        if (notify) {
            notifyNovelInfo(novelId, myNovelInfo);
        }
    }

    public void removeListener(NovelCacheListener callback) {
        listeners.remove(callback);
    }

    /**
     * Needs both the chapter list and the bought list cached for novelId, as loadChapters arranges
     * by calling putChapters and setBuyChapters first. Each bought entry becomes a probe chapter
     * that carries only its chapter id, so a match depends on NovelChapter.equals comparing ids;
     * matched cached chapters get hasBought and the entry's type.
     */
    public void markBoughtChapters(String novelId, boolean notify) {
        List<NovelChapter> chapters = this.chapters.get(novelId);
        List<NovelBuyChapterBean> bought = this.buyChapters.get(novelId);
        for (int i = 0; i < bought.size(); i++) {
            NovelChapter chapter = new NovelChapter();
            chapter.setChapter_id(bought.get(i).getChapter_id());
            int position = chapters.indexOf(chapter);
            if (position != -1) {
                chapters.get(position).setHasBought(true);
                chapters.get(position).setBuyType(bought.get(i).getType());
            }
        }
        if (notify) {
            notifyChapters(novelId, chapters);
        }
    }

    public AdTaskInfo getTaskInfo() {
        return taskInfo;
    }

    /**
     * The two requests are zipped, so a result is emitted only after both sources have emitted,
     * and the result fails if either request fails.
     */
    public Observable<List<NovelChapter>> loadChapters(final String novelId) {
        String timeTag = NetTags.buildNetTag(0, 86400);
        Observable<List<NovelChapter>> ad = NovelApiClient.getInstance().getNovelChapters(novelId, timeTag);
        // without a logged-in user only the chapter list is loaded
        if (TextUtils.isEmpty(UserManager.token)) {
            return ad;
        }
        Observable<List<NovelBuyChapterBean>> local = NovelApiClient.getInstance().getUserBoughtChapters(
                novelId, UserManager.token, UserManager.tempUserId);

        // Runs once both lists arrive: it caches a copy of the chapters, stores the bought list
        // and marks bought chapters without notifying, then emits the cached list object itself
        // rather than a copy.
        return Observable.zip(ad, local, (chapters, buyChapters) -> {
            NovelDataManager.getInstance().putChapters(chapters, novelId);
            NovelDataManager.getInstance().setBuyChapters(novelId, buyChapters);
            NovelDataManager.getInstance().markBoughtChapters(novelId, false);
            return NovelDataManager.this.chapters.get(novelId);
        });
    }

    /**
     * Single-chapter form of markBought: the equal cached chapter gets hasBought and the
     * argument's buy type, and listeners are notified even when nothing matched.
     */
    public void markChapterBought(String novelId, NovelChapter chapter) {
        List<NovelChapter> chapters = NovelDataManager.this.chapters.get(novelId);
        if (chapters == null) {
            return;
        }
        int location = chapters.indexOf(chapter);
        if (location != -1) {
            chapters.get(location).setHasBought(true);
            chapters.get(location).setBuyType(chapter.getBuyType());
        }
        NovelDataManager.this.notifyChapters(novelId, chapters);
    }

    public void addListener(NovelCacheListener callback) {
        listeners.add(callback);
    }

    @Override
    public void notifyChapters(String novelId, List<NovelChapter> chapters) {
        for (NovelCacheListener listener : listeners) {
            listener.onChaptersChanged(novelId, new ArrayList<>(chapters));
        }
    }


    @Override
    public void notifyStatistics(String novelId, NovelStatisticsBean statisticsBean) {
        for (NovelCacheListener listener : listeners) {
            listener.onStatisticsChanged(novelId, statisticsBean);
        }
    }

    @Override
    public void notifyNovelInfo(String novelId, MyNovelInfo novelInfo) {
        for (NovelCacheListener listener : listeners) {
            listener.onNovelInfoChanged(novelId, novelInfo);
        }
    }

    public void setTaskInfo(AdTaskInfo info) {
        taskInfo = info;
    }

    /**
     * Like the other chapter updaters, this one returns quietly when the novel has no cached
     * chapters or the chapter is null.
     */
    public void setAbort2(String novelId, String abortAd, NovelChapter chapter) {
        List<NovelChapter> cacheChapters = NovelDataManager.this.chapters.get(novelId);
        if (cacheChapters == null || chapter == null) {
            return;
        }
        int location = cacheChapters.indexOf(chapter);
        if (location != -1) {
            cacheChapters.get(location).setAbort(abortAd);
        }
        NovelDataManager.this.notifyChapters(novelId, cacheChapters);
    }
}
