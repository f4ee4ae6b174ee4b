package com.midafen.novel.ui.read.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solmetec.library.greendao_bean.NovelBean;
import com.umeng.novel.pro.CoverPageAnim;
import com.umeng.novel.pro.HorizonPageAnim;
import com.umeng.novel.pro.NonePageAnim;
import com.umeng.novel.pro.PageAnim;
import com.umeng.novel.pro.SimulationPageAnim;
import com.umeng.novel.pro.SlidePageAnim;

/**
 * The reader's page surface for the paged modes. Its controller draws each page into the bitmap of
 * the current page-turn animation; a tap in the middle third goes to the TouchListener, a tap on
 * either side or a swipe turns the page through the controller.
 */
public class PageView extends View {

    /**
     * Told about touches that are not page turns.
     */
    public interface TouchListener {
        /**
         * Asked when a finger goes down; false uses up the gesture.
         */
        boolean allowTouch();

        /**
         * A turn was released and settles now.
         */
        void onSlide();

        /**
         * The middle of the page was tapped.
         */
        void center();

        /**
         * The reader moved on to the next page.
         */
        void nextPage();

        /**
         * A started turn was taken back.
         */
        void cancel();
    }

    /**
     * True while a finger that went down on the page has moved beyond the touch slop.
     */
    public boolean moving = false;
    private BasePageController controller;
    private PageAnim pageAnim;
    private PageTurnMode pageMode = PageTurnMode.SIMULATION;
    private int bgColor = 0xFFFFFFFF;
    private TouchListener touchListener;
    private boolean prepared = false;
    private boolean loading = false;
    private boolean canTouch = true;
    private int downX;
    private int downY;

    private final PageAnim.PageAnimListener animListener = new PageAnim.PageAnimListener() {
        @Override
        public boolean hasPrev() {
            return controller != null && controller.moveToPrevChapterPage();
        }

        @Override
        public boolean hasNext() {
            boolean turned = controller != null && controller.moveToNextPage();
            if (turned && touchListener != null) {
                touchListener.nextPage();
            }
            return turned;
        }

        @Override
        public void onCancel() {
            controller.moveToPrevPage();
            if (touchListener != null) {
                touchListener.cancel();
            }
        }

        @Override
        public void onPageChange() {
            if (touchListener != null) {
                touchListener.onSlide();
            }
            pageAnim.startAnim();
        }
    };

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the controller that lays out and draws the novel's pages on this view, starting at
     * the given chapter.
     */
    public BasePageController createController(NovelBean novelBean, String chapterId) {
        controller = new ChapterPageLoader(this, novelBean, chapterId);
        if (prepared) {
            controller.onSizeChanged(getWidth(), getHeight());
        }
        return controller;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepared = w > 0 && h > 0;
        if (prepared && controller != null) {
            controller.onSizeChanged(w, h);
        }
    }

    /**
     * Picks the animation of the mode; the scroll mode shows no page here and turns at once.
     */
    public void setPageMode(PageTurnMode mode) {
        pageMode = mode;
        if (!prepared) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        switch (mode) {
            case SIMULATION:
                pageAnim = new SimulationPageAnim(w, h, this, animListener);
                break;
            case COVER:
                pageAnim = new CoverPageAnim(w, h, this, animListener);
                break;
            case SLIDE:
                pageAnim = new SlidePageAnim(w, h, this, animListener);
                break;
            default:
                pageAnim = new NonePageAnim(w, h, this, animListener);
                break;
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    /**
     * While loading, touches on the page do nothing.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isScrollEnabled() {
        return pageMode != PageTurnMode.SCROLL;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * A turn is being dragged or settling.
     */
    public boolean isRunning() {
        return pageAnim != null && pageAnim.isRunning();
    }

    public boolean isDrawing() {
        return moving;
    }

    public boolean isAnimating() {
        return isRunning() && !moving;
    }

    /**
     * The bitmap the current page is drawn into, or null before the view has its size.
     */
    public Bitmap getBgBitmap() {
        return pageAnim == null ? null : pageAnim.getNextBitmap();
    }

    /**
     * Draws the controller's current page again; with isUpdate only its status lines.
     */
    public void drawCurrentPage(boolean isUpdate) {
        if (!prepared || pageAnim == null || controller == null) {
            return;
        }
        controller.drawPageWithBitmap(pageAnim.getNextBitmap(), isUpdate);
    }

    /**
     * The controller moved to another page: the shown page becomes the one turned away from, and
     * the new page is drawn.
     */
    public void refreshPage() {
        if (!prepared || pageAnim == null || controller == null) {
            return;
        }
        if (pageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) pageAnim).swapBitmaps();
        }
        controller.drawPageWithBitmap(pageAnim.getNextBitmap(), false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!prepared || pageAnim == null || loading) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moving = false;
                canTouch = touchListener == null || touchListener.allowTouch();
                if (canTouch) {
                    pageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canTouch) {
                    break;
                }
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!moving) {
                    moving = Math.abs(downX - x) > slop || Math.abs(downY - y) > slop;
                }
                if (moving) {
                    pageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!canTouch) {
                    break;
                }
                if (!moving && x > getWidth() / 3 && x < getWidth() * 2 / 3
                        && y > getHeight() / 3 && y < getHeight() * 2 / 3) {
                    if (touchListener != null) {
                        touchListener.center();
                    }
                    break;
                }
                pageAnim.onTouchEvent(event);
                moving = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (pageAnim != null) {
            pageAnim.computeScroll();
        }
        super.computeScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (pageAnim != null) {
            pageAnim.drawFrame(canvas);
        }
    }
}
