/*
 * Binds reader pages into a scrolling list, using the page list, font size, theme, book, inflater
 * and advert provider held by NovelPageAdapter. Text pages show a title and body styled from the
 * current theme. Feed-ad pages hide the text and call loadAd. The cover page is filled from
 * NovelDataManager's cached intro, author and collection state. loadAd allows one request per two
 * seconds across the whole adapter and picks an ad platform from the advertiser id. AdCallback
 * fills the holder when the advert loads and records view and click events through UmengAdTracker.
 * It retries once on the first failure and hides the advert after the second.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.midafen.novel.ui.read.page.ReadConstants;
import com.midafen.novel.ui.read.page.ReadTheme;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NovelScrollAdapter extends NovelPageAdapter {


    private int pageIndex;

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    /**
     * novelBean must be assigned before the lookup because the story id comes from it. With no
     * saved MyNovelInfo, autoBuy keeps the superclass value.
     */
    public NovelScrollAdapter(Context context, List<NovelPage> pages, NovelBean book) {
        super(pages, context);
        this.novelBean = book;
        this.inflater = LayoutInflater.from(context);
        MyNovelInfo myNovelInfo = NovelDataManager.getInstance().getNovelInfo(novelBean.getStory_id());
        if (myNovelInfo != null) {
            autoBuy = myNovelInfo.isAutoBuy();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * The same index is used on dataList and for the notification, so it must be the adapter
     * position of the item.
     */
    public void removeItem(int viewIndex) {
        dataList.remove(viewIndex);
        notifyItemRemoved(viewIndex);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * bindNormalItem reads fontSize and readTheme at bind time, so both setters rebind every item
     * for the change to show.
     */
    public void setTextSize(int textSize) {
        this.fontSize = textSize;
        notifyDataSetChanged();
    }

    public void setReadTheme(ReadTheme readTheme) {
        this.readTheme = readTheme;
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder createNormalViewHolder(ViewGroup parent) {
        return new ScrollItemHolder(inflater.inflate(R.layout.mkz_layout_novel_read_scroll_item, null), this);
    }

    @Override
    protected void bindNormalItem(BaseViewHolder viewHolder, NovelPage page, int position) {
        if (viewHolder instanceof ScrollItemHolder) {
            ScrollItemHolder holder = (ScrollItemHolder) viewHolder;
            // The title visibility set here is overridden further down by the position check. The
            // title ends up visible only for the first page of a chapter, feed ads included.
            if (page.isFeedAd()) {
                holder.adContainer.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                loadAd(holder, page);
            } else {
                holder.adContainer.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
            }
            holder.titleView.setText(page.getTitle());
            String content = buildPageText(page);
            // The position that indexOfValue reports for fontSize within fontSizes selects the
            // title size from fontSizesWide, so the two arrays are read as parallel.
            int textSize = ReadConstants.fontSizesWide[ReadConstants.indexOfValue(fontSize, ReadConstants.fontSizes)];
            holder.titleView.setTextSize(textSize);
            holder.contentView.setTextSize(fontSize);

            // Width is screenWidth minus 15dp on each side. If 15dp is 45px, a screenWidth of
            // 1080 gives 990.
            holder.contentView.getLayoutParams().width = AppConfig.screenWidth - DisplayUtils.dp2px(15) * 2;
            holder.contentView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), readTheme.getFontColor()));
            holder.titleView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), readTheme.getFontColor()));
            if (page.getPosition() == 0) {
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            // The advert area gets the page background too, so an ad page blends with the text
            // pages.
            holder.itemBackground.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), readTheme.getBgColor()));
            holder.adView.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), readTheme.getBgColor()));
            try {
                holder.contentView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), readTheme.getFontColor()));
                // The first argument is extra spacing added to each line, on top of 1.2 times the
                // normal line height. A fontSize of 18 adds 18 to every line.
                holder.contentView.setLineSpacing(fontSize, 1.2f);
                holder.contentView.setText(formatContent(content));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindCoverItem(BaseViewHolder viewHolder, NovelPage page) {
        if (viewHolder instanceof CoverViewHolder) {
            CoverViewHolder holder = (CoverViewHolder) viewHolder;
            NovelDataManager manager = NovelDataManager.getInstance();
            // The intro is used without a null check, so it must already be available in
            // NovelDataManager before the cover binds.
            NovelIntroBean novel = manager.getIntro(novelBean.getStory_id());
            ImageUtils.display(context, ImageUtils.buildUrl(novel.getCover(), "!cover-200-x"), holder.coverImage,
                    R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4);
            // A finish value of "2" picks the first status label; any other value picks the
            // second. The tag line is theme name, status and formatted word count, joined by "·".
            String status = novel.getFinish().equals("2") ? "已完结" : "连载中";
            String info = NovelLabelUtils.getFirstThemeName(novel.getTheme_id()) + "·" + status + "·"
                    + CommonUtils.formatCount(novel.getWords()) + "字";
            holder.tagView.setText(info);
            AuthorInfoBean authorInfo = manager.getAuthor(novel.getAuthor_id());
            if (authorInfo != null) {
                holder.authorView.setText(authorInfo.getTitle());
            }
            holder.titleView.setText(novel.getTitle());
            // Carriage returns and line breaks are removed, so the intro shows as one run of text.
            // The same stripped text is stored as moreView's tag.
            String intro = novel.getNotice().replace("\r", "").replace("\n", "");
            holder.infoView.setText(intro);
            MyNovelInfo myNovelInfo = manager.getNovelInfo(novelBean.getStory_id());
            // With no MyNovelInfo the add button's visibility is left unchanged, so a recycled
            // holder keeps its earlier state.
            if (myNovelInfo != null) {
                boolean isCollected = "1".equals(myNovelInfo.getIs_collection());
                holder.addButton.setVisibility(!isCollected ? View.VISIBLE : View.GONE);
            }
            holder.addButton.setTag(novelBean);
            holder.moreView.setTag(intro);
        }
    }

    private String formatContent(String text) throws IOException {
        return text;
    }

    /**
     * 广告回调次数，防止多次的广告无返回，导致后期的加载不出来
     */
    int adCallbackCount = 0;


    /**
     * 上次点击时间,防止重复请求
     */
    long lastClickTime = 0;

    protected void loadAd(final ScrollItemHolder holder, NovelPage page) {
        long nowTime = System.currentTimeMillis();
//        防止多次的无用点击，防止快速刷信息流，和重复的请求广告
        if (nowTime - lastClickTime < 2000) {
            return;
        }
        lastClickTime = nowTime;

        // A null advert from the pool ends the call, leaving the ad container visible but
        // unfilled.
        AdController adNovelRead = AdPoolManager.getController(5);
        final ReadAdvert mAd = adNovelRead.nextAdvert();
        if (mAd == null) {
            return;
        }
        // The holder's chapterTag carries the chapter of the page that asked for this advert.
        holder.chapterTag.setTag(page.getCurrentChapter());
        holder.adView.setVisibility(View.VISIBLE);
        String adLink = mAd.getLink();
        // The provider is chosen by advertiser id. An unknown advertiser gets no request, although
        // adView has already been made visible. adProvider is a single field replaced on every
        // call, so each AdCallback keeps the provider that was current when it was created.
        if (AdvertiserIds.BYTEDANCE.equals(mAd.getAdvertiser())) {
            adProvider = AdProviderFactory.create(AdProviderFactory.AdPlatform.BYTEDANCE);
            adProvider.setChannelType(AdProvider.ChannelType.COMIC);
            // Only the BYTEDANCE request passes real dimensions, with screen height before width.
            // The other two platforms get 0 and 0.
            adProvider.loadFeedAd(adLink, AppConfig.screenHeight, AppConfig.screenWidth, holder.adView, new AdCallback(holder, mAd, page));
        } else if (AdvertiserIds.BAIDU.equals(mAd.getAdvertiser())) {
            adProvider = AdProviderFactory.create(AdProviderFactory.AdPlatform.BAIDU);
            adProvider.setChannelType(AdProvider.ChannelType.COMIC);
            adProvider.loadFeedAd(adLink, 0, 0, holder.adView, new AdCallback(holder, mAd, page));
        } else if (AdvertiserIds.TENCENT.equals(mAd.getAdvertiser())) {
            adProvider = AdProviderFactory.create(AdProviderFactory.AdPlatform.TENCENT);
            adProvider.setChannelType(AdProvider.ChannelType.COMIC);
            adProvider.loadFeedAd(adLink, 0, 0, holder.adView, new AdCallback(holder, mAd, page));
        }
    }

    /**
     * Holds one advert request's holder, advert, page and provider. Its results update that holder
     * even if it has since been rebound to another page.
     */
    public class AdCallback implements AdEventListener {

        ScrollItemHolder holder = null;

        String adLink;
        ReadAdvert mAd;
        NovelPage page;
        Object provider;

        AdCallback(ScrollItemHolder holder, ReadAdvert mAd, NovelPage page) {
            this.holder = holder;
            // loadAd assigns adProvider before building the callback, so this captures the
            // provider that is making this request.
            this.provider = adProvider;
            this.adLink = mAd.getLink();
            this.mAd = mAd;
            this.page = page;
        }

        @Override
        public void onAdLoaded(AdProviderFactory.AdPlatform platform, FeedAdItem feedAdItem) {
            adCallbackCount = 0;
            holder.titleAdView.setText(feedAdItem.getTitle());
            holder.titleAdView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_color)));
            // The description text shows getDescription() when that is non-empty, otherwise the
            // title. The picture below is loaded from getImageUrl().
            holder.adDescription.setText(TextUtils.isEmpty(feedAdItem.getDescription()) ? feedAdItem.getTitle() : feedAdItem.getDescription());
            holder.adDescription.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_self_silver_color)));

            holder.videoView.setVisibility(View.GONE);
            // The source label shows only in debug builds. The BYTEDANCE branch below hides it
            // either way.
            if (LogUtils.isDebug()){
                holder.adSource.setVisibility(View.VISIBLE);
            }else {
                holder.adSource.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(feedAdItem.getImageUrl())) {
                Glide.with(BaseApplication.getInstance()).load(feedAdItem.getImageUrl()).into(holder.adImage);

            }
            // The click is tracked on ACTION_DOWN. Returning false leaves the touch unconsumed, so
            // the views underneath still get it.
            holder.adContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UmengAdTracker tracker = UmengAdTracker.getInstance();
                        tracker.trackAdClick(mAd, holder.adContainer, novelBean.getStory_id(), NovelReadFragment.class);
                    }
                    return false;
                }
            });
            // Removes at most one child tagged "video", which is the view a ByteDance or Tencent
            // load added. This stops a recycled holder from stacking those views.
            for (int i = 0; i < holder.adViewContainer.getChildCount(); i++) {
                View _view = holder.adViewContainer.getChildAt(i);
                if ("video".equals(_view.getTag())) {
                    holder.adViewContainer.removeViewAt(i);
                    break;
                }
            }
            if (platform == AdProviderFactory.AdPlatform.BAIDU) {
                holder.adSource.setText("来源:百度");
                holder.actionIcon.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.GONE);
                final NativeResponse nativeResponse = feedAdItem.getBaiduAd();
                // Only a BAIDU advert with VIDEO material swaps the image for the video view;
                // other BAIDU material keeps the image set above.
                if (null != nativeResponse && nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                    holder.adImage.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.videoView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {

                        @Override
                        public void onNativeViewClick(XNativeView nativeView) {
                            LogUtils.log("当前播放的视频组件是=" + nativeView);
                        }
                    });

                    // The impression is recorded on adView before the video item is attached and
                    // possibly rendered.
                    nativeResponse.recordImpression(holder.adView);

                    holder.videoView.setNativeItem(nativeResponse);
                    // 广告区域可见一半以上时才开始渲染视频
                    if (DisplayUtils.isViewVisible(holder.adView, 50)) {
                        holder.videoView.render();
                    }
                }
                if (provider instanceof BaiduAdSdk) {
                }
            } else if (platform == AdProviderFactory.AdPlatform.TENCENT) {
                holder.adSource.setText("来源:广点通");
                holder.actionIcon.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.GONE);
                // The Tencent view is attached only when this request's provider is a
                // TencentAdProvider, at a fixed 200dp height.
                if (provider instanceof TencentAdProvider) {
                    View adView = feedAdItem.getAdView();
                    if (adView != null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(200));
                        adView.setLayoutParams(params);
                        adView.setTag("video");
                        holder.adViewContainer.addView(adView);
                    }
                }
            } else if (platform == AdProviderFactory.AdPlatform.BYTEDANCE) {
                holder.adSource.setText("来源:穿山甲");
                holder.adSource.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionIcon.setVisibility(View.VISIBLE);
                // An interaction type of 4 picks the first action label; every other value picks
                // the second.
                if (feedAdItem.getInteractionType() == 4) {
                    holder.actionText.setText("立即下载");
                } else {
                    holder.actionText.setText("查看详情");
                }
                holder.actionText.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_money_color)));
                TTNativeAd bdFeedAd = feedAdItem.getToutiaoAd();
                if (bdFeedAd != null) {
                    View adView = bdFeedAd.getAdView();
                    if (adView != null) {
                        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        adView.setTag("video");
                        holder.adViewContainer.addView(adView);
                    }
                }
                // adView is registered as the click view and clickableView as the creative view.
                // This happens only when the provider captured for this request is a
                // NovelItemBase.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(holder.adView);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(holder.clickableView);
                if (provider instanceof NovelItemBase) {
                    ((NovelItemBase) provider).registerViewForInteraction(holder.adView, clickViews, creativeViews, adLink);
                }
            }
            UmengAdTracker tracker = UmengAdTracker.getInstance();
            // A view event is tracked after every successful load, on every platform.
            tracker.trackAdView(mAd, holder.adView, novelBean.getStory_id(), NovelReadFragment.class);
        }

        /**
         * A closed advert leaves its page empty.
         */
        @Override
        public void onAdClosed(int closeType) {
            holder.adView.setVisibility(View.GONE);
        }

        @Override
        public void onAdFailed(String message) {
            /**
             * 加载失败重试一次，再失败则隐藏广告
             */
            adCallbackCount++;
            // First failure: loadAd is tried again, and it is still subject to the two-second
            // check. Second failure: the advert is hidden. Third and later: nothing happens until
            // a success resets the count.
            if (adCallbackCount == 1) {
                loadAd(holder, page);
            } else if (adCallbackCount == 2) {
                holder.adView.setVisibility(View.GONE);
            }
        }
    }
}
