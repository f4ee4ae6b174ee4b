/*
 * Drives a paged novel reader. It keeps the book's chapter list, the parsed pages of the current
 * chapter and cached pages of its neighbours, and the page being shown, and it paints header,
 * footer, content and overlays (purchase bar, sold-out page, feed ad, cover) onto bitmaps supplied
 * by the PageView. A page turn steps within the current chapter's pages; at a chapter edge it asks
 * the PageLoadListener for the neighbour chapter. The loader's callbacks then mark that chapter,
 * parse it through the subclass's openChapterReader and parsePages, and pick its first or last
 * page. Touch-up points on the view are matched to hotspot rectangles and forwarded as purchase,
 * ad and cover actions to the ReadActionListener. The constructor registers with NovelDataManager
 * for chapter-list and book-info updates, and release unregisters.
 */
package com.midafen.novel.ui.read.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.midafen.novel.R;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.umeng.novel.pro.AdController;
import com.umeng.novel.pro.AdPoolManager;
import com.umeng.novel.pro.BuyChapterPage;
import com.umeng.novel.pro.DefaultPageRenderer;
import com.umeng.novel.pro.NovelCacheListener;
import com.umeng.novel.pro.NovelChapterListener;
import com.umeng.novel.pro.NovelDataManager;
import com.umeng.novel.pro.NovelIntroPainter;
import com.umeng.novel.pro.PagePaymentRenderer;
import com.umeng.novel.pro.PageLoadListener;
import com.umeng.novel.pro.PageRenderer;
import com.umeng.novel.pro.ReadActionListener;
import com.umeng.novel.pro.ReadAdView;
import com.umeng.novel.pro.ReadConfigManager;
import com.umeng.novel.pro.ReadEndView;
import com.umeng.novel.pro.UmengAdTracker;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.ScreenUtils;
import com.solmetec.library.utils.UserManager;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses decide how a chapter's text is opened, split into pages and whether it is available;
 * this class owns the navigation state and the drawing.
 */
public abstract class BasePageController implements NovelCacheListener {
    /**
     * Renderers are public because the touch listener reads their hit rectangles, and
     * onSizeChanged resizes each of them.
     */
    public PageRenderer pageRenderer;
    public ReadEndView soldOutRenderer;
    public ReadAdView adRenderer;
    public NovelIntroPainter coverRenderer;//封面
    public Context context;
    protected NovelBean novelBean;
    /**
     * Kept in ascending chapter-number order: getChapters reverses it in place when the first two
     * numbers descend. onChaptersChanged replaces the whole list.
     */
    protected List<NovelChapter> chapters;
    /**
     * Told the chapter index and page count after each parse, and the page position through
     * onBuyChapter on every page step.
     */
    protected NovelChapterListener pageIndicator;
    ReadActionListener pageListener;
    /**
     * Chapter shown before the last chapter change. Page switches swap it with chapterIndex, and
     * moveToPrevPage compares the two to tell whether the last chapter change went forward or
     * backward.
     */
    private int lastChapterIndex = 0;
    protected int chapterIndex = 0;
    /**
     * Starts at 1. onChapterLoaded sets it to 2 when parsing produced pages, 4 when it produced an
     * empty list, 1 when the chapter is not available, and 3 on an exception. onRefreshPage sets 7
     * for an empty chapter list. canLoadPage refuses turns at 5 or 6.
     */
    protected int loadStatus = 1;
    /**
     * Page reported by the view through setDisplayedPage; in scroll mode its chapter, not
     * chapterIndex, decides the current chapter.
     */
    private NovelPage displayedPage;
    private boolean nightMode;
    private int bgColor;
    protected boolean isActive;
    private int batteryLevel;
    /**
     * Page shown before the most recent turn, which moveToPrevPage restores when it stays inside a
     * chapter.
     */
    private NovelPage lastPage;
    /**
     * Pages of the chapter at chapterIndex; a page's position is its index in this list.
     */
    private List<NovelPage> pages;
    private NovelPage currentPage;
    private ReadTheme defaultTheme;
    private ReadConfigManager readConfig;
    /**
     * Pages of neighbouring chapters kept after a chapter change, so moveToPrevPage can switch
     * back without parsing again. They are dropped whenever the layout or the chapter selection
     * changes.
     */
    private List<NovelPage> nextPages;
    private List<NovelPage> prevPages;
    private PageLoadListener chapterLoader;
    private PageTurnMode pageMode;
    /**
     * Draws the purchase bar and exposes its price, buy, charge, cancel and login rectangles for
     * hit testing.
     */
    private PagePaymentRenderer hotspotLayout;
    /**
     * Loaded from the stored MyNovelInfo in the constructor and kept current by
     * onNovelInfoChanged. A tap on buyRect toggles it, and it is sent with every purchase request
     * and drawn in the purchase bar.
     */
    private boolean autoBuy = false;

    /**
     * Only ACTION_UP is acted on. The rectangles are tested in a fixed order and the first hit
     * wins. Each is*Tapped helper also requires the view not to be running and the current page to
     * be of the matching kind, so a rectangle left over from another page type never matches.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // Fires the view's click handling and accessibility event on every touch-up,
                    // whether or not a hotspot is hit.
                    pageView.performClick();

                    // Price tap. Without a user token only onTip is sent. With one, the balance is
                    // compared against either the book price or the chapter price, depending on
                    // the book's price type.
                    if (isBuyTapped(hotspotLayout.priceRect, x, y)) {
                        // While the view reports movement, the tap is ignored and returned
                        // unconsumed.
                        if (pageView.moving) {
                            return false;
                        }
                        if (TextUtils.isEmpty(UserManager.token)) {
                            if (null != pageListener) {
                                pageListener.onTip("10");
                                return true;
                            }
                        } else {
                            NovelChapter novelChapter = getChapters().get(chapterIndex);
                            NovelIntroBean novelIntroBean = NovelDataManager.getInstance().getIntro(novelBean.getStory_id());
                            // Price type 3 compares against the whole book's price. For example, a
                            // price of 30 with a balance of 50 calls onChapterDownloaded, while a
                            // balance of 20 calls onReset.
                            if (novelIntroBean.getPrice_type() == 3) {
                                if (UserManager.timestamp >= novelIntroBean.getPrice()) {
                                    if (null != pageListener) {
                                        pageListener.onChapterDownloaded(novelChapter, novelIntroBean.getPrice(), novelBean.getStory_id(), autoBuy);
                                        return true;
                                    }
                                } else {
                                    if (null != pageListener) {
                                        pageListener.onReset();
                                        return true;
                                    }
                                }

                            } else {
                                // Other price types compare against the single chapter's price and
                                // call onChapterLoaded when the balance is enough.
                                if (UserManager.timestamp >= novelChapter.getPrice()) {
                                    if (null != pageListener) {
                                        pageListener.onChapterLoaded(novelChapter, novelBean.getStory_id(), autoBuy);
                                        return true;
                                    }
                                } else {
                                    if (null != pageListener) {
                                        pageListener.onReset();
                                        return true;
                                    }
                                }
                            }
                        }
                    } else if (isBuyTapped(hotspotLayout.buyRect, x, y)) {
                        if (pageView.moving) {
                            return false;
                        }
                        if (pageListener != null) {
                            // Flips auto-buy and redraws before notifying the listener, so the bar
                            // already shows the new state.
                            autoBuy = !autoBuy;
                            pageView.drawCurrentPage(false);
                            pageListener.onLoadingChanged(autoBuy);
                            return true;
                        }
                    } else if (isBuyTapped(hotspotLayout.chargeRect, x, y)) {
                        // Charge tap: no token sends onTip; a token without loggedIn sends
                        // onDismiss; a logged-in user falls through to break and the event is not
                        // consumed.
                        if (TextUtils.isEmpty(UserManager.token)) {
                            if (null != pageListener) {
                                pageListener.onTip("7");
                                return true;
                            }
                        } else {
                            if (!UserManager.loggedIn) {
                                if (null != pageListener) {
                                    pageListener.onDismiss();
                                    return true;
                                }
                            }
                        }
                    } else if (isChapterSoldOutTapped(soldOutRenderer.rightButtonRect, x, y)) {
                        if (pageListener != null) {
                            NovelChapter chapter = getChapters().get(chapterIndex);
                            pageListener.onChapterPrevious(chapter);
                            return true;
                        }
                    } else if (isChapterSoldOutTapped(soldOutRenderer.leftButtonRect, x, y)) {
                        if (pageListener != null) {
                            pageListener.onClear();
                            return true;
                        }
                    } else if (isBuyTapped(hotspotLayout.cancelRect, x, y)) {
                        if (TextUtils.isEmpty(UserManager.token)) {
                            if (null != pageListener) {
                                pageListener.onTip("8");
                                return true;
                            }
                        } else {
                            // The cancel-rectangle action only happens when the book supports read
                            // tickets. A positive chapter count from the data manager chooses
                            // onChapterFinished, otherwise onChapterNext.
                            boolean isReadTicketSupported = NovelDataManager.getInstance().isSupportReadTicket(novelBean.getStory_id());
                            if (pageListener != null && isReadTicketSupported) {
                                NovelChapter chapter = getChapters().get(chapterIndex);
                                if (NovelDataManager.getInstance().getChapterCount(novelBean.getStory_id()) > 0) {
                                    pageListener.onChapterFinished(chapter);
                                } else {
                                    pageListener.onChapterNext(chapter);
                                }
                                return true;
                            }
                        }

                    } else if (isBuyTapped(hotspotLayout.loginRect, x, y)) {
                        // Ad support is read before the token check. A logged-in user whose ad
                        // task is done only gets a toast, and the tap is consumed even without a
                        // context.
                        boolean isAdSupported = NovelDataManager.getInstance().isSupportAd(novelBean.getStory_id());
                        if(TextUtils.isEmpty(UserManager.token)){
                            if (null != pageListener) {
                                pageListener.onTip("9");
                                return true;
                            }
                        }else if (NovelDataManager.getInstance().isAdTaskDone()) {
                            if (context != null) {
                                DialogToastUtils.makeToast(context, context.getString(R.string.mkz_today_read_ad_count_is_used_up), false).show();
                            }
                            return true;
                        }
                        if (pageListener != null && isAdSupported) {
                            NovelChapter chapter = getChapters().get(chapterIndex);
                            pageListener.onChapterSelected(chapter);
                            return true;
                        }
                    } else if (isFeedAdTapped(adRenderer.closeRect, x, y)) {
                        if (pageListener != null) {
                            NovelChapter chapter = getChapters().get(chapterIndex);
                            if(TextUtils.isEmpty(UserManager.token)){
                                if (null != pageListener) {
                                    pageListener.onTip("");
                                }
                            }else{
                                if (null != pageListener) {
                                    pageListener.onChapterBuy(chapter);
                                }
                            }

                            return true;
                        }

                    } else if (isFeedAdTapped(adRenderer.adRect, x, y)) {
                        if (pageListener != null) {
                            NovelChapter chapter = getChapters().get(chapterIndex);
                            if (adRenderer.getLeftButton() != null) {
                                adRenderer.getLeftButton().performClick();
                            }
                            UmengAdTracker.getInstance().trackAdClick(adRenderer.getAdvert(), null, novelBean.getStory_id(), NovelReadFragment.class);
                            pageListener.onChapterCached(chapter);
                            return true;
                        }
                    } else if (isCoverTapped(coverRenderer.adRect, x, y)) {
                        if (pageListener != null) {
                            pageListener.onUrlLoaded(novelBean.getStory_id());
                        }
                        return true;
                    } else if (isCoverTapped(coverRenderer.moreRect, x, y)) {
                        if (pageListener != null) {
                            NovelIntroBean intro = NovelDataManager.getInstance().getIntro(novelBean.getStory_id());
                            // Carriage returns and line feeds are stripped so the notice is shown
                            // as one line.
                            String notice = intro.getNotice().replace("\r","");
                            notice = notice.replace("\n","");
                            pageListener.showMessage(notice);
                        }
                        return true;
                    }
                    break;
            }
            // ACTION_DOWN and unmatched touch-ups return false, so the view's own onTouchEvent
            // still receives them.
            return false;
        }
    };
    private PageView pageView;

    /**
     * The order of steps matters: initComponents creates readConfig and the renderers that
     * setNightMode and setTheme use; setTheme computes the bgColor that applyPageSettings pushes
     * to the view; only then is the starting chapter resolved.
     */
    public BasePageController(PageView pageView, NovelBean book, String id) {
        this.pageView = pageView;
        this.context = pageView.getContext();
        this.novelBean = book;
        // Starts empty and is filled by onChaptersChanged from the data manager.
        this.chapters = new ArrayList<>(1);
        NovelDataManager.getInstance().addListener(this);

        initComponents();
        loadSettings();
        applyPageSettings();

        initChapterFromId(id);
        pageView.setOnTouchListener(this.touchListener);
        MyNovelInfo bookInfo = NovelDataManager.getInstance().getNovelInfo(novelBean.getStory_id());
        if (null != bookInfo) {
            autoBuy = bookInfo.isAutoBuy();
        }
    }

    /**
     * Reports the chapter index and the page count, which is 0 while no pages are parsed.
     */
    private void updatePageIndicator() {
        if (this.pageIndicator != null) {
            this.pageIndicator.onChapterSelected(this.chapterIndex);
            NovelChapterListener localPageIndicator = this.pageIndicator;
            int pageCount = this.pages != null ? this.pages.size() : 0;
            localPageIndicator.onPageChanged(pageCount);
        }
    }

    /**
     * pages must be non-null. onChapterLoaded pads an empty parse with one blank page, so a
     * non-null list always has a last entry here.
     */
    private NovelPage goToLastPage() {
        int index = this.pages.size() - 1;
        if (this.pageIndicator != null) {
            this.pageIndicator.onBuyChapter(index);
        }
        return this.pages.get(index);
    }

    /**
     * Returns null on the first page, so the caller moves on to the previous chapter instead.
     */
    private NovelPage goToPrevPage() {
        int index = this.currentPage.getPosition() - 1;
        if (index < 0) {
            return null;
        }
        if (this.pageIndicator != null) {
            this.pageIndicator.onBuyChapter(index);
        }
        return this.pages.get(index);
    }

    private boolean hasPrevChapter() {
        return this.chapterIndex - 1 >= 0;
    }

    /**
     * The purchase layout is built with the configured page mode, and the stored text size is
     * pushed to the page renderer through applyBrightness.
     */
    private void initComponents() {
        this.readConfig = ReadConfigManager.getInstance();
        this.hotspotLayout = new BuyChapterPage(this.readConfig.getPageMode());
        this.pageRenderer = new DefaultPageRenderer();
        this.soldOutRenderer = new ReadEndView();
        this.adRenderer = new ReadAdView();
        this.coverRenderer = new NovelIntroPainter(novelBean.getStory_id());
        pageMode = readConfig.getPageMode();
        this.defaultTheme = this.readConfig.getTheme();
        applyBrightness(this.readConfig.getTextSize());
    }

    private void applyPageSettings() {
        this.pageView.setPageMode(this.pageMode);
        this.pageView.setBgColor(this.bgColor);
    }

    private void loadSettings() {
        setNightMode(this.readConfig.isNightMode());
    }

    /**
     * Only forwards the value to applyBrightness, which sets the renderer's text size.
     */
    private void applyReadProgress(int paramInt) {
        applyBrightness(paramInt);
    }

    /**
     * The value is handed to the renderer as a text size; pagination must be redone by the caller
     * for it to take effect on existing pages.
     */
    private void applyBrightness(int paramInt) {
        this.pageRenderer.setTextSize(paramInt);
    }

    /**
     * Gate for page turns. It fails while inactive or at status 5 or 6. Status 3 is reset to 1 and
     * the turn is allowed, so a failed parse does not block later turns.
     */
    private boolean canLoadPage() {
        if (!this.isActive) {
            return false;
        }
        if ((this.loadStatus == 6) || (this.loadStatus == 5)) {
            return false;
        }else if(this.loadStatus == 3){
            loadStatus = 1;
        }
        return true;
    }

    /**
     * Reverts a forward chapter change. The two chapter indexes are swapped, the newer chapter's
     * pages become nextPages, the cached earlier chapter's pages return, and the view lands on
     * that chapter's last page.
     */
    private void switchToNextPrevPages() {
        int j = this.lastChapterIndex;
        this.lastChapterIndex = this.chapterIndex;
        this.chapterIndex = j;
        this.nextPages = this.pages;
        this.pages = this.prevPages;
        this.prevPages = null;
        updatePageIndicator();
        this.currentPage = goToLastPage();
        this.lastPage = null;
    }

    /**
     * Reverts a backward chapter change. The indexes are swapped, the earlier chapter's pages
     * become prevPages, the later chapter's cached pages return, and the view lands on page 0.
     */
    private void switchToNextPages() {
        int i = this.lastChapterIndex;
        this.lastChapterIndex = this.chapterIndex;
        this.chapterIndex = i;
        this.prevPages = this.pages;
        this.pages = this.nextPages;
        this.nextPages = null;
        updatePageIndicator();
        this.currentPage = loadPageAt(0);
        this.lastPage = null;
    }

    /**
     * Matches only when the point is inside the rectangle, the view is idle, and the current page
     * is a feed-ad page.
     */
    boolean isFeedAdTapped(RectF rectF, int paramInt1, int paramInt2) {
        if (rectF == null) {
            return false;
        }
        return (rectF.contains(paramInt1, paramInt2)) && (!this.pageView.isRunning()) && (this.currentPage.isFeedAd());
    }

    public NovelPage getDisplayedPage() {
        return this.displayedPage;
    }

    /**
     * The index is stored and applied as the text size. Neighbour caches are dropped because their
     * pagination is stale, and the current chapter is parsed again when pages were showing. For
     * example, if the reader was at position 12 and the new parse yields 10 pages, the old page's
     * position is clamped to 9 and pages[9] becomes current.
     */
    public void onPageLoaded(int index, NovelReadCheckBean paramNovelReadCheckBean) {
        this.readConfig.setTextSize(index);
        applyReadProgress(index);
        this.prevPages = null;
        this.nextPages = null;
        if ((this.isActive) && (this.loadStatus == 2)) {
            onChapterLoaded(this.chapterIndex, paramNovelReadCheckBean);
            if (this.currentPage.getPosition() >= this.pages.size()) {
                this.currentPage.setPosition(this.pages.size() - 1);
            }
            this.currentPage = ((NovelPage) this.pages.get(this.currentPage.getPosition()));
        }
        this.pageView.drawCurrentPage(false);
    }

    /**
     * Skip-forward result: like onNextChapterRequested, but it always lands on page 0, tags the
     * open as SKIPNEXT and redraws without refreshPage.
     */
    public void onNextChapterLoaded(int nextChapter, NovelReadCheckBean checkBean ) {

        if (onFirstPageLoaded(nextChapter, checkBean)) {
            this.currentPage = loadPageAt(0);
        } else {
            this.currentPage = new NovelPage();
        }
        chapterLoader.onChapterOpened((NovelChapter) getChapters().get(chapterIndex), currentPage, checkBean, LoadType.SKIPNEXT);
        this.pageView.drawCurrentPage(false);
    }

    /**
     * Skip-back result. It parses through onPrevChapterPrepared, but lands on the chapter's first
     * page, not its last, and tags the open as SKIPPRE.
     */
    public void onPrevChapterLoaded(int prevChapter, NovelReadCheckBean checkBean) {

        if (onPrevChapterPrepared(prevChapter, checkBean)) {
            this.currentPage = loadPageAt(0);
        } else {
            this.currentPage = new NovelPage();
        }
        chapterLoader.onChapterOpened((NovelChapter) getChapters().get(chapterIndex), currentPage, checkBean, LoadType.SKIPPRE);
        this.pageView.drawCurrentPage(false);
    }

    /**
     * Returns -1 when nothing is shown yet.
     */
    public int getCurrentPageIndex() {
        if (this.currentPage == null) {
            return -1;
        }
        return this.currentPage.getPosition();
    }

    public int getLoadStatus() {
        return this.loadStatus;
    }

    public NovelPage getCurrentPage() {

        return this.currentPage;
    }

    public List<NovelPage> getPages() {
        return this.pages;
    }

    public boolean hasNextChapter() {
        return this.chapterIndex + 1 < this.chapters.size();
    }

    /**
     * In paged mode with pages showing, it steps to the next page of the chapter. At the chapter
     * end it records lastPage and asks the loader for the next chapter. It returns true even
     * though the page changes only later, when onNextChapterRequested runs.
     */
    public boolean moveToNextPage() {
        if (!canLoadPage()) {
            return false;
        }
        // Scroll mode never steps page by page here and always goes straight to the chapter
        // request.
        if ((this.loadStatus == 2) && (this.pageMode != PageTurnMode.SCROLL)) {
            NovelPage nextPage = getNextAdPage();
            if (nextPage != null) {
                this.lastPage = this.currentPage;
                this.currentPage = nextPage;
                chapterLoader.onPageShown((NovelChapter) getChapters().get(chapterIndex), currentPage);
                this.pageView.refreshPage();
                return true;
            }
        }
        if (!hasNextChapter()) {
            chapterLoader.onNoMoreChapter(1);
            return false;
        }

        this.lastPage = this.currentPage;
        int nextChapter = this.chapterIndex + 1;
        if (this.chapterLoader != null) {
            NovelChapter chapter = getChapters().get(nextChapter);
            chapterLoader.requestNextChapter(chapter);
        }
        return true;
    }

    void moveToPrevPage() {
        // On page 0 after a forward chapter change (chapterIndex above lastChapterIndex), it
        // returns to the earlier chapter, from cache if possible or else by asking the loader.
        if ((this.currentPage != null) && (this.currentPage.getPosition() == 0) && (this.chapterIndex > this.lastChapterIndex)) {
            if (this.prevPages != null) {
                switchToNextPrevPages();
                return;
            }
            int i = this.chapterIndex - 1;
            if (this.chapterLoader != null) {
                this.chapterLoader.loadPrevChapterAt(i);
            }
            return;
        }
        // Inside a chapter, or whenever the last change was not backward, only the previous page
        // is restored. For example, with chapterIndex 4, lastChapterIndex 5, and the last page
        // showing, it falls through and returns to chapter 5.
        if ((this.pages != null) && ((this.currentPage.getPosition() != this.pages.size() - 1) || (this.chapterIndex >= this.lastChapterIndex))) {
            this.currentPage = this.lastPage;
            return;
        }
        if (this.nextPages != null) {
            switchToNextPages();
            return;
        }
        int j = this.chapterIndex + 1;
        if (this.chapterLoader != null) {
            this.chapterLoader.loadNextChapterAt(j);
        }
    }

    /**
     * Mirror of moveToNextPage: steps back within the chapter, or requests the previous chapter,
     * whose result arrives in onPrevChapterRequested.
     */
    public boolean moveToPrevChapterPage() {
        if (!canLoadPage()) {
            return false;
        }
        if ((this.loadStatus == 2) && (this.pageMode != PageTurnMode.SCROLL)) {
            NovelPage goToPrevPage = goToPrevPage();
            if (goToPrevPage != null) {
                this.lastPage = this.currentPage;
                this.currentPage = goToPrevPage;
                chapterLoader.onPageShown((NovelChapter) getChapters().get(chapterIndex), currentPage);
                this.pageView.refreshPage();
                return true;
            }
        }
        if (!hasPrevChapter()) {
            chapterLoader.onNoMoreChapter(0);
            return false;
        }
        this.lastPage = this.currentPage;
        int prevChapter = this.chapterIndex - 1;
        if (this.chapterLoader != null) {
            NovelChapter chapter = getChapters().get(prevChapter);
            chapterLoader.requestPrevChapter(chapter);
        }
        return true;
    }

    /**
     * Skips a whole chapter forward. In scroll mode the base is the displayed page's chapter,
     * because the view may have scrolled past chapterIndex. The bounds check guards the computed
     * index before the loader is called.
     */
    public void loadNextChapter() {
        if (!hasNextChapter()) {
            if (this.chapterLoader != null) {
                chapterLoader.onNoMoreChapter(1);
            }
            return;
        }
        int i = this.chapterIndex;
        if (this.pageMode == PageTurnMode.SCROLL) {
            int sIndex = getChapters().indexOf(getDisplayedPage().getCurrentChapter());
            i = sIndex;
        }
        int j = i + 1;
        if ((this.chapterLoader != null) && (j >= 0) && (j < getChapters().size()))
            this.chapterLoader.skipToNextChapter(getChapters().get(j));
    }

    /**
     * Skips a whole chapter back. If indexOf finds no displayed chapter, the index becomes -2 and
     * the bounds check stops the call.
     */
    public void loadPrevChapter() {
        if (!hasPrevChapter()) {
            if (this.chapterLoader != null) {
                chapterLoader.onNoMoreChapter(0);
            }
            return;
        }
        int cIndex = this.chapterIndex;
        if (this.pageMode == PageTurnMode.SCROLL) {
            cIndex = getChapters().indexOf(getDisplayedPage().getCurrentChapter());
        }
        int sIndex = cIndex - 1;
        if ((this.chapterLoader != null) && (sIndex >= 0) && (sIndex < getChapters().size())) {
            this.chapterLoader.skipToPrevChapter(getChapters().get(sIndex));
        }
    }

    public boolean isPageViewDrawing() {
        return this.pageView.isDrawing();
    }

    public boolean isPageViewAnimating() {
        return this.pageView.isAnimating();
    }

    /**
     * Skips the redraw while the view is running, so an animation is not overwritten mid-turn.
     */
    public void refreshPageView() {
        if (this.pageView.isRunning()) {
            return;
        }
        this.pageView.drawCurrentPage(true);
    }

    /**
     * Matches only when the point is inside the rectangle, the view is idle, and the current page
     * is flagged sold out.
     */
    boolean isChapterSoldOutTapped(RectF rectF, int x, int y) {
        if (rectF == null) {
            return false;
        }
        return (rectF.contains(x, y)) && (!this.pageView.isRunning()) && (this.currentPage.isChapterSlodOut());
    }

    /**
     * Matches only when the point is inside the rectangle, the view is idle, and the current page
     * is the cover.
     */
    boolean isCoverTapped(RectF rectF, int x, int y) {
        if (rectF == null) {
            return false;
        }
        return (rectF.contains(x, y)) && (!this.pageView.isRunning()) && (this.currentPage.isCover());
    }

    /**
     * Every call restores ascending order by reversing the live list in place. Callers receive
     * that same list, so index lookups stay consistent across calls.
     */
    public List<NovelChapter> getChapters() {

        if (isChapterListDescending(this.chapters)) {
            Collections.reverse(this.chapters);
        }
        return this.chapters;
    }

    /**
     * In scroll mode this returns the displayed page's chapter position, which is -1 when that
     * chapter is not in the list; otherwise it returns chapterIndex.
     */
    public int getChapterIndex() {
        if (this.pageMode == PageTurnMode.SCROLL) {
            NovelPage novelPage = this.displayedPage;
            if (novelPage != null) {
                NovelChapter chapter = novelPage.getCurrentChapter();
                return getChapters().indexOf(chapter);
            }
        }
        return this.chapterIndex;
    }

    /**
     * An index of -1 yields a new empty chapter instead of a lookup.
     */
    public NovelChapter getCurrentChapter2() {
        if (this.chapterIndex == -1) {
            return new NovelChapter();
        }
        return getChapters().get(this.chapterIndex);
    }

    /**
     * Moves the current pages into nextPages so switchToNextPages can return to them, then parses
     * the earlier chapter. The result is true for any non-null list, which padding keeps
     * non-empty.
     */
    boolean onPrevChapterPrepared(int prevChapter, NovelReadCheckBean readCheckBean) {
        this.lastChapterIndex = this.chapterIndex;
        this.chapterIndex = prevChapter;
        this.nextPages = this.pages;
        onChapterLoaded(prevChapter, readCheckBean);
        return this.pages != null;
    }

    public void setPageListener(ReadActionListener readActionListener) {
        this.pageListener = readActionListener;
    }

    /**
     * The index is not range-checked; it must be a valid position in pages.
     */
    public boolean jumpToPage(int index) { 
        if (!this.isActive) {
            return false;
        }
        this.currentPage = loadPageAt(index);
        this.pageView.drawCurrentPage(false);
        return true;
    }

    /**
     * Becomes -1 when the chapter is absent. Neighbour caches are cleared because they belonged to
     * the old chapter.
     */
    public void setCurrentChapter(NovelChapter chapter) {
        this.chapterIndex = getChapters().indexOf(chapter);
        this.prevPages = null;
        this.nextPages = null;
    }

    public void setLoadListener(PageLoadListener loader) {
        this.chapterLoader = loader;
    }

    /**
     * Only updates for this controller's story, and copies the incoming list; its order is fixed
     * later by getChapters.
     */
    @Override
    public void onChaptersChanged(String story, List<NovelChapter> chapters) {
        if (story.equals(novelBean.getStory_id())) {
            this.chapters = new ArrayList<>(chapters);
        }
    }

    /**
     * Forward-turn result. It lands on page 0, reports onPageShown only when the check succeeded,
     * always reports the open as NEXT, and falls back to a blank page when nothing parsed.
     */
    public void onNextChapterRequested(int nextChapter, NovelReadCheckBean requestBean) {

        if (onFirstPageLoaded(nextChapter, requestBean)) {
            this.currentPage = pages.get(0);
            if (pageIndicator != null) {
                pageIndicator.onBuyChapter(this.currentPage.getPosition());
            }
            if (requestBean.isSuccess()) {
                chapterLoader.onPageShown((NovelChapter) getChapters().get(chapterIndex), currentPage);
            }
            chapterLoader.onChapterOpened((NovelChapter) getChapters().get(chapterIndex), currentPage, requestBean, LoadType.NEXT);
        } else {
            this.currentPage = new NovelPage();
        }
        LogUtils.log("loadNextChapter  nextChapter = " + nextChapter + " mCurPage  = " + this.currentPage.getTitle());
        this.pageView.refreshPage();
    }

    /**
     * Records the old chapter index, keeps the old pages in prevPages for switchToNextPrevPages,
     * and parses the new chapter. It is true only for a non-empty result.
     */
    boolean onFirstPageLoaded(int nextChapter, NovelReadCheckBean readCheckBean) {
        this.lastChapterIndex = this.chapterIndex;
        this.chapterIndex = nextChapter;
        this.prevPages = this.pages;
        onChapterLoaded(nextChapter, readCheckBean);
        return (this.pages != null) && (this.pages.size() > 0);
    }

    /**
     * Clearing isActive makes canLoadPage and jumpToPage refuse further turns after the manager
     * listener is removed.
     */
    public void release() {
        this.isActive = false;
        NovelDataManager.getInstance().removeListener(this);
    }

    /**
     * The level is stored for the next footer draw; the redraw is skipped while the view is
     * running.
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        if (this.pageView.isRunning()) {
            return;
        }
        this.pageView.drawCurrentPage(true);
    }

    /**
     * Returns the next page in the current chapter, or null at its end, and reports the new
     * position to the indicator.
     */
    public NovelPage getNextAdPage() {
        int index = this.currentPage.getPosition() + 1;
        if (index >= pages.size()) {
            return null;
        }
        if (pageIndicator != null) {
            pageIndicator.onBuyChapter(index);
        }
        return (NovelPage) this.pages.get(index);
    }

    public NovelBean getNovelBean() {
        return this.novelBean;
    }

    /**
     * Matches only when the point is inside the rectangle, the view is idle, and the current page
     * shows the purchase bar.
     */
    boolean isBuyTapped(RectF rectF, int x, int y) {
        if (rectF == null) {
            return false;
        }
        return (rectF.contains(x, y)) && (!this.pageView.isRunning()) && (this.currentPage.isShowBuy());
    }

    /**
     * Only the first two chapter numbers are compared, and both must parse as integers. For
     * example, "12" then "11" counts as descending.
     */
    public boolean isChapterListDescending(List<NovelChapter> chapters) {
        // at least two chapters are needed to compare their order
        if (null == chapters || chapters.size() < 2) {
            return false;
        }
        int num1 = Integer.parseInt(chapters.get(0).getNumber());
        int num2 = Integer.parseInt(chapters.get(1).getNumber());
        return num1 > num2;
    }

    /**
     * Backward-turn result. It lands on the earlier chapter's last page, reports onPageShown only
     * on success, and always reports the open as PRE.
     */
    public void onPrevChapterRequested(int prevChapter, NovelReadCheckBean bean) {

        if (onPrevChapterPrepared(prevChapter, bean)) {
            this.currentPage = goToLastPage();
            if (this.pageIndicator != null) {
                this.pageIndicator.onBuyChapter(this.currentPage.getPosition());
            }
            if (bean.isSuccess()) {
                chapterLoader.onPageShown((NovelChapter) getChapters().get(chapterIndex), currentPage);
            }
            chapterLoader.onChapterOpened((NovelChapter) getChapters().get(chapterIndex), currentPage, bean, LoadType.PRE);
        } else {
            this.currentPage = new NovelPage();
        }
        this.pageView.refreshPage();
    }

    /**
     * 在画布bitmap上面画背景/电量/标题
     */
    private void drawPageContent(Bitmap bitmap, boolean isBlank) {
        Canvas canvas = new Canvas(bitmap);
        if (isBlank) {
            this.pageRenderer.drawBackground(canvas, this.bgColor);
        } else {
            canvas.drawColor(this.bgColor);
            // With an empty chapter list no title is drawn, because the lookup by chapterIndex
            // would fail.
            if (!this.chapters.isEmpty()) {
                if (this.loadStatus != 2) {
                    if (this.isActive) {
                        this.pageRenderer.drawTitle(canvas, (getChapters().get(this.chapterIndex)).getTitle());
                    }
                } else if (this.currentPage.getPosition() == 0) {
                    NovelIntroBean novelIntro = NovelDataManager.getInstance().getIntro(novelBean.getStory_id());
                    if (null != novelIntro) {
                        this.pageRenderer.drawTitle(canvas, novelIntro.getTitle());
                    } else {
                        this.pageRenderer.drawTitle(canvas, "");
                    }
                } else {
                    this.pageRenderer.drawTitle(canvas, this.currentPage.getTitle());
                }
            }
        }

        this.pageRenderer.drawFooter(canvas, this.bgColor);
        // Page numbers appear only in paged mode with pages showing, as the position and the
        // chapter's page count.
        if ((this.loadStatus == 2) && (this.pageMode != PageTurnMode.SCROLL)) {
            this.pageRenderer.drawPageNumber(canvas, this.currentPage.getPosition(), this.pages.size()); // 页码
        }
        this.pageRenderer.drawBattery(canvas, this.batteryLevel); // 画电量
    }

    /**
     * Persists the flag and applies either the night theme or the remembered day theme through
     * setTheme.
     */
    public void setNightMode(boolean isNightMode) {
        this.readConfig.setNightMode(isNightMode);
        this.nightMode = isNightMode;
        if (this.nightMode) {
            setTheme(ReadTheme.NIGHT);
        } else {
            setTheme(defaultTheme);
        }
    }

    /**
     * A successful check flags the chapter for a feed ad only if ad controller 5 has adverts it
     * can show. A sold-out check flags it sold out, and any other failure flags the purchase bar.
     * Flags are only ever set here, never cleared.
     */
    public void markAdOrBuyStatus(NovelChapter paramChapter, NovelReadCheckBean paramNovelReadCheckBean) {
        if (paramNovelReadCheckBean.isSuccess()) {
            AdController adController = AdPoolManager.getController(5);
            List<ReadAdvert> adContents = adController.getAdverts();
            if (adContents != null && adController.canShow(adContents)) {
                if (paramNovelReadCheckBean.isSuccess()) {
                    paramChapter.setFeedAd(true);
                }
            }
        } else if (paramNovelReadCheckBean.isSlodOut()) {
            paramChapter.setChapterSlodOut(true);
        } else {
            paramChapter.setShowBuy(true);
        }
    }

    /**
     * Read from the purchase layout, not from readConfig.
     */
    public int getBrightness() {
        return this.hotspotLayout.getBrightness();
    }

    /**
     * A non-night theme is always remembered and persisted, but its colours are applied only
     * outside night mode. For example, picking a day theme at night stores it, and
     * setNightMode(false) applies it later.
     */
    public void setTheme(ReadTheme theme) {
        if (theme != ReadTheme.NIGHT) {
            this.defaultTheme = theme;
            this.readConfig.setTheme(theme);
        }
        if ((!this.nightMode) || (theme == ReadTheme.NIGHT)) {
            this.bgColor = ContextCompat.getColor(this.context, theme.getBgColor());
            this.pageRenderer.setTextColor(ContextCompat.getColor(this.context, theme.getFontColor()));
            this.pageView.drawCurrentPage(false);
        }
    }

    /**
     * Reports the position to the indicator before the lookup; the index is not range-checked.
     */
    private NovelPage loadPageAt(int index) {
        if (this.pageIndicator != null) {
            this.pageIndicator.onBuyChapter(index);
        }
        return this.pages.get(index);
    }

    public void refresh() {
        this.pageView.drawCurrentPage(false);
    }

    /**
     * Reapplies the stored text size to the renderer; the check bean does not affect the result.
     */
    public void onReadConfigChanged(NovelReadCheckBean readCheckBean) {
        applyReadProgress(this.readConfig.getTextSize());
    }

    /**
     * Central parse step. The chapter's ad, sold-out or buy flag is set before parsing, so
     * parsePages can see it. The indicator is updated whatever the outcome.
     */
    public void onChapterLoaded(int chapterIndex, NovelReadCheckBean paramNovelReadCheckBean) {
        final NovelChapter chapter = getChapters().get(chapterIndex);
        markAdOrBuyStatus(chapter, paramNovelReadCheckBean);
        try {
            this.pages = loadChapterPages(chapter, paramNovelReadCheckBean);
            if (this.pages != null) {
                // A blank page is added so callers that index page 0 or the last page still find
                // one.
                if (this.pages.isEmpty()) {
                    this.loadStatus = 4;
                    NovelPage page = new NovelPage();
                    page.setLines(new ArrayList<>(1));
                    this.pages.add(page);
                } else {
                    this.loadStatus = 2;
                }
            } else {
                this.loadStatus = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.pages = null;
            this.loadStatus = 3;
        }
        updatePageIndicator();
    }

    /**
     * The listener receives the old and the new mode before the field is overwritten; the new mode
     * is then persisted and redrawn.
     */
    public void setPageMode(PageTurnMode mode) {
        this.pageListener.onPageChanged(this.pageMode, mode);
        this.pageMode = mode;
        this.pageView.setPageMode(this.pageMode);
        this.readConfig.setPageMode(this.pageMode);
        this.pageView.drawCurrentPage(false);
    }

    /**
     * Parses the current chapter again and reports whether any pages exist.
     */
    boolean hasPagesFor(NovelReadCheckBean paramNovelReadCheckBean) {
        onChapterLoaded(this.chapterIndex, paramNovelReadCheckBean);
        return (this.pages != null) && (this.pages.size() > 0);
    }

    /**
     * The chapter list is pushed to the new indicator only while the controller is active.
     */
    public void setPageIndicator(NovelChapterListener novelChapterListener) {
        this.pageIndicator = novelChapterListener;
        if (this.isActive) {
            this.pageIndicator.onChaptersLoaded(getChapters());
        }
    }

    /**
     * Only a successful check for an available chapter is parsed into nextPages. Failures are
     * logged and swallowed, leaving the cache as it was.
     */
    public void preloadNextChapter(NovelChapter nextChapter, NovelReadCheckBean checkBean) {
        if (checkBean.isSuccess()) {
            LogUtils.log("loadNextChapter  预加载的下一章节" + nextChapter.getTitle());
            if (hasNextChapter() && isChapterLoaded(nextChapter)) {
                try {
                    int nIndex = getChapters().indexOf(nextChapter);
                    this.nextPages = loadChapterPages(getChapters().get(nIndex), checkBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setDisplayedPage(NovelPage page) {
        this.displayedPage = page;
    }

    /**
     * The chapter is found by indexOf with a probe chapter carrying only the id, so the match
     * depends on NovelChapter's equals. Chapter 0 is used when nothing matches.
     */
    private void initChapterFromId(String id) {
        NovelChapter chapter = new NovelChapter();
        chapter.setChapter_id(id);
        chapterIndex = getChapters().indexOf(chapter);
        if (chapterIndex == -1) {
            chapterIndex = 0;
        }
        // Both indexes start equal, so moveToPrevPage sees no chapter change yet.
        lastChapterIndex = chapterIndex;

    }

    /**
     * 打开某章节
     */
    public void onChapterChanged(int chapterIndex, NovelReadCheckBean checkBean) {
        // Opens the chapter at page 0 without drawing or notifying the loader; the caller must
        // redraw.
        if (onFirstPageLoaded(chapterIndex, checkBean)) {
            this.currentPage = pages.get(0);
        } else {
            this.currentPage = new NovelPage();
        }
    }

    /**
     * The index is not range-checked before the loader is told which chapter is selected.
     */
    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        if (this.chapterLoader != null) {
            this.chapterLoader.selectChapter((NovelChapter)getChapters().get(this.chapterIndex));
        }
    }

    /**
     * The guards run in order: an unprepared view does nothing, an inactive controller draws
     * status 1, and an empty chapter list draws status 7. Otherwise the current chapter is parsed
     * again, shown from page 0, and reported as CURRENT.
     */
    public void onRefreshPage(NovelReadCheckBean requestBean) {
        if (!this.pageView.isPrepared()) {
            return;
        }
        if (!this.isActive) {
            this.loadStatus = 1;
            this.pageView.drawCurrentPage(false);
            return;
        }
        if (this.chapters.isEmpty()) {
            this.loadStatus = 7;
            this.pageView.drawCurrentPage(false);
            return;
        }

        if (hasPagesFor(requestBean)) {
            this.currentPage = loadPageAt(0);
            chapterLoader.onPageShown((NovelChapter) getChapters().get(chapterIndex), currentPage);
            chapterLoader.onChapterOpened((NovelChapter) getChapters().get(chapterIndex), currentPage, requestBean, LoadType.CURRENT);
        } else {
            this.currentPage = new NovelPage();
        }
        this.pageView.drawCurrentPage(false);
    }

    /**
     * Sets status 3 and redraws.
     */
    public void showLoading() {
        this.loadStatus = 3;
        this.pageView.drawCurrentPage(false);
    }

    /**
     * Returns null for an unavailable chapter, which onChapterLoaded turns into status 1. Reader
     * and parser exceptions propagate to the caller.
     */
    public List<NovelPage> loadChapterPages(NovelChapter chapter, NovelReadCheckBean checkBean) throws Exception {
        if (!isChapterLoaded(chapter)) {
            return null;
        }
        return parsePages(chapter, openChapterReader(chapter), checkBean);
    }

    /**
     * The header and footer always go onto the view's background bitmap. The page body goes onto
     * the given bitmap only when the page is not blank, then the view is invalidated.
     */
    void drawPageWithBitmap(Bitmap bitmap, boolean b) {
        drawPageContent(this.pageView.getBgBitmap(), b);
        if (!b) {
            drawPage(bitmap);
        }
        this.pageView.invalidate();
    }

    /**
     * Draws the header and footer for the given page onto the background bitmap, and does nothing
     * if the view has no bitmap yet. The index is passed where drawPageContent passes the page
     * count.
     */
    public void drawPageAt(NovelPage page, int index) {
        Bitmap localBitmap = this.pageView.getBgBitmap();
        if (localBitmap != null) {
            Canvas canvas = new Canvas(localBitmap);
            canvas.drawColor(this.bgColor);
            this.pageRenderer.drawBackground(canvas, this.bgColor);
            if (page.getPosition() == 0) {
                NovelIntroBean novelIntro = NovelDataManager.getInstance().getIntro(novelBean.getStory_id());
                if (null != novelIntro) {
                    this.pageRenderer.drawTitle(canvas, novelIntro.getTitle());
                } else {
                    this.pageRenderer.drawTitle(canvas, "");
                }
            } else {
                this.pageRenderer.drawTitle(canvas, page.getTitle());
            }
            this.pageRenderer.drawPageNumber(canvas, page.getPosition(), index);
            this.pageRenderer.drawBattery(canvas, this.batteryLevel);
            this.pageView.invalidate();
        }
    }

    /**
     * Scroll mode clears the bitmap first. Status 1 only asks the indicator to refresh. Status 2
     * draws the text and then at most one overlay, checked in order: sold out, purchase bar, feed
     * ad, cover. Other statuses draw no body.
     */
    private void drawPage(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        if (this.pageMode == PageTurnMode.SCROLL) {
            canvas.drawColor(this.bgColor);
        }
        switch (this.loadStatus) {
            case 1:
                if (this.pageIndicator != null) {
                    this.pageIndicator.onRefresh();
                }
                return;
            case 2:
                this.pageRenderer.drawContent(canvas, this.currentPage, this.pageMode);
                if (this.currentPage.isChapterSlodOut()) {
                    this.soldOutRenderer.drawEndPage(canvas, this.bgColor, this.currentPage.getTitle());
                } else if (this.currentPage.isShowBuy()) {
                    try {

                        boolean isAdSupported = NovelDataManager.getInstance().isSupportAd(novelBean.getStory_id());

                        boolean isReadTicketSupported = NovelDataManager.getInstance().isSupportReadTicket(novelBean.getStory_id());
                        int chapterCount = NovelDataManager.getInstance().getChapterCount(novelBean.getStory_id());
                        // The balance label is UserManager.timestamp followed by the coin suffix,
                        // the same value the price tap compares against.
                        String balance = String.valueOf(UserManager.timestamp) +"书币";
                        // A chapter count of 0 is passed as a flag. Drawing errors are caught so a
                        // failing bar does not abort the whole page draw.
                        this.hotspotLayout.drawPaymentBar(novelBean.getStory_id(), canvas, this.currentPage, balance, this.bgColor, autoBuy, chapterCount == 0, isAdSupported, isReadTicketSupported);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.currentPage.isFeedAd()) {
                    this.adRenderer.drawAd(canvas, this.pageView, this.bgColor);
                    ReadAdvert advert = this.adRenderer.getAdvert();
                    if (advert != null) {
                        // A view is recorded with the ad tracker each time a feed-ad page with an
                        // advert is drawn.
                        UmengAdTracker.getInstance().trackAdView(advert, null, novelBean.getStory_id(), NovelReadFragment.class);
                    }
                } else if (this.currentPage.isCover()) {
                    this.coverRenderer.drawBackground(canvas, this.bgColor);
                }
                break;
        }
    }

    /**
     * The context must be an Activity for the notch check. Every renderer receives the new size
     * and the notch flag, and the listener gets the unchanged mode as both old and new before the
     * redraw.
     */
    void onSizeChanged(int paramInt1, int paramInt2) {
        boolean bool = ScreenUtils.isNotchScreen((Activity) this.context);
        this.hotspotLayout.setSize(paramInt1, paramInt2, bool);
        this.pageRenderer.setSize(paramInt1, paramInt2, bool);
        this.soldOutRenderer.setSize(paramInt1, paramInt2, bool);
        this.adRenderer.setSize(paramInt1, paramInt2, bool);
        this.coverRenderer.setSize(paramInt1, paramInt2, bool);
        this.pageListener.onPageChanged(this.pageMode, this.pageMode);
        this.pageView.setPageMode(this.pageMode);
        this.pageView.drawCurrentPage(false);
    }

    /**
     * Parses the earlier chapter and lands on its last page, without notifying the loader or
     * drawing.
     */
    public void onChapterPreloaded(int nextChapter, NovelReadCheckBean checkBean) {
        if (onPrevChapterPrepared(nextChapter, checkBean)) {
            this.currentPage = goToLastPage();
        } else {
            this.currentPage = new NovelPage();
        }
    }

    /**
     * Only this story's info updates autoBuy, and a null info leaves it unchanged.
     */
    @Override
    public void onNovelInfoChanged(String story, MyNovelInfo book) {
        if (story.equals(novelBean.getStory_id())) {
            if (null != book) {
                autoBuy = book.isAutoBuy();

            }
        }
    }

    /**
     * Supplies the chapter's text to parsePages; exceptions reach onChapterLoaded, which sets
     * status 3.
     */
    protected abstract BufferedReader openChapterReader(NovelChapter novelChapter) throws Exception;

    /**
     * Must return the chapter's pages with positions matching their list indexes, because
     * navigation looks pages up by position.
     */
    public abstract List<NovelPage> parsePages(NovelChapter novelChapter, BufferedReader bufferedReader, NovelReadCheckBean checkBean);

    public abstract void reorderChapters(List<NovelChapter> chapters, NovelChapter chapters1);

    /**
     * Decides whether loadChapterPages parses the chapter or returns null.
     */
    public abstract boolean isChapterLoaded(NovelChapter chapters);

    /**
     * Tags sent with onChapterOpened: PRE and NEXT for chapter turns, CURRENT for onRefreshPage,
     * SKIPNEXT and SKIPPRE for skip loads.
     */
    public enum LoadType {
        PRE,
        NEXT,
        CURRENT,
        SKIPNEXT,
        SKIPPRE,
    }
}
