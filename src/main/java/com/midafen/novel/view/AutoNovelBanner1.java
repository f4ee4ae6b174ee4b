/*
 * Shows a single full-width image for one item, or an auto-scrolling looping pager with an
 * indicator for any other count, and reports taps through BannerClickListener. Touch handling
 * pauses auto-scroll while a finger is down and decides on each move whether the gesture belongs
 * to the banner or to the scrolling ancestors. setPaused lets the host stop and resume scrolling.
 */
package com.midafen.novel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midafen.novel.R;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.views.autopage.AutoPagerAdapter;
import com.solmetec.library.views.autopage.AutoScrollViewPager;
import com.solmetec.library.views.autopage.NovelHomeLoopIndicator;

import java.util.List;

public class AutoNovelBanner1 extends RelativeLayout {
    private AutoScrollViewPager viewPager;
    private NovelHomeLoopIndicator indicator;
    private FrameLayout singleImageParent;
    private ImageView singleImage;
    private BannerClickListener clickListener;

    public AutoNovelBanner1(Context context) {
        this(context, null);
    }

    public AutoNovelBanner1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNovelBanner1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoNovelBanner1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_novel_auto_banner1, this, true);
        viewPager = (AutoScrollViewPager) findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        indicator = (NovelHomeLoopIndicator) findViewById(R.id.circle_indicator);
        singleImage = (ImageView) findViewById(R.id.one_image);
        singleImageParent = (FrameLayout) findViewById(R.id.one_image_parent);
    }

    /**
     * Touch-down position, compared against each move to tell horizontal drags from vertical ones.
     */
    private int downX;
    private int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from the parent at once and pauses auto-scroll until the
                // finger lifts or the gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                viewPager.startAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Mostly vertical motion hands the gesture back to the parent; for example, down
                // at (100,200) and a move to (110,260) gives dy 60 against dx 10, so the outer
                // list may scroll.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // horizontal drag: keep the outer scrolling container from taking the gesture
                    try {
                        // If the hierarchy is shallower than five levels, a null parent throws
                        // here and the exception is ignored.
                        getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    } catch (Exception e) {
                    }
                    // Dispatches once and returns, so the event is not dispatched a second time by
                    // the call at the end of the method.
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                viewPager.startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBannerClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public <T extends AutoBannerBean> void setData(final List<T> data) {
        // Only exactly one item uses the static image; an empty list falls into the pager branch.
        if (data.size() == 1) {
            viewPager.setVisibility(GONE);
            indicator.setVisibility(GONE);
            singleImageParent.setVisibility(VISIBLE);
            final AutoBannerBean bannerBean = data.get(0);
            ViewGroup.LayoutParams layoutParams = singleImage.getLayoutParams();
            // Height is half the screen width; for example, a width of 1080 gives a height of 540.
            layoutParams.width = AppConfig.screenWidth;
            layoutParams.height = layoutParams.width / 2;
            singleImage.setLayoutParams(layoutParams);
            ImageUtils.display(getContext(),
                    ImageUtils.buildUrl(bannerBean.getImageUrl(), "!banner-600-x")
                    , singleImage, R.drawable.xsh_bg_loading_img_home_banner, 0);
            singleImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The single image always reports position 0.
                        clickListener.onBannerClick(0, bannerBean);
                    }
                }
            });
        } else {
            viewPager.setVisibility(VISIBLE);
            indicator.setVisibility(VISIBLE);
            singleImageParent.setVisibility(GONE);
            setupPager(getContext(), data);
            // Scrolling restarts with the fixed interval each time new data arrives.
            viewPager.setInterval(4000);
            viewPager.startAutoScroll();
        }
    }

    public void setPaused(boolean paused) {
        if (viewPager != null) {
            if (paused) {
                viewPager.stopAutoScroll();
            } else {
                viewPager.startAutoScroll();
            }
        }
    }

    private <T extends AutoBannerBean> void setupPager(Context context, final List<T> data) {
        BannerPagerAdapter<T> pagerAdapter = new BannerPagerAdapter<>(context, data);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * Inflates one image page per position, loading each image with the same banner suffix and
     * placeholder as the single-image case.
     */
    private class BannerPagerAdapter<T extends AutoBannerBean> extends AutoPagerAdapter<T> {
        public BannerPagerAdapter(Context context, List<T> data) {
            super(context, data);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Maps any pager position into the data range and wraps negatives: with 3 items,
            // position 7 gives 1 and -1 gives 2.
            int index = getCount() == 0 ? position % getCount() : (position % getCount() + getCount()) % getCount();
            final AutoBannerBean bannerBean = dataList.get(index);
            final int finalIndex = index;
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_item_novel_banner1, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            ImageUtils.display(context,
                    ImageUtils.buildUrl(bannerBean.getImageUrl(), "!banner-600-x")
                    , imageView, R.drawable.xsh_bg_loading_img_home_banner, 0);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Reports the wrapped data index, not the raw pager position.
                        clickListener.onBannerClick(finalIndex, bannerBean);
                    }
                }
            });
            container.addView(view);
            return view;
        }
    }

    /**
     * position is 0 for the single image and the data index for pager pages.
     */
    public interface BannerClickListener {
        void onBannerClick(int position, AutoBannerBean autoBannerBean);
    }
}
