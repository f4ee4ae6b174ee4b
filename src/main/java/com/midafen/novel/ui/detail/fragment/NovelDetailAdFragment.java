/*
 * Fills the advert block on a novel detail page from the advert pool. onCreateView finds the views
 * and starts loadAd. A non-empty load makes showAd take the next advert, build a provider for its
 * advertiser and request a feed ad into definedModelParent, with AdResultListener receiving the
 * outcome. A loaded ad goes to bindAd, which fills the shared text and image views. Then, per
 * platform, bindAd either puts the SDK's own view into adRootLayout or keeps the custom layout and
 * registers it for clicks. The link and adProvider fields carry the chosen advert from showAd to
 * bindAd, and a failed load gets one retry before the block is hidden.
 */
package com.midafen.novel.ui.detail.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.midafen.novel.R;
import com.umeng.novel.pro.AdEventListener;
import com.umeng.novel.pro.AdPoolManager;
import com.umeng.novel.pro.AdProvider;
import com.umeng.novel.pro.AdProviderFactory;
import com.umeng.novel.pro.AdvertiserIds;
import com.umeng.novel.pro.BaiduAdSdk;
import com.umeng.novel.pro.Callback;
import com.umeng.novel.pro.FeedAdItem;
import com.umeng.novel.pro.AdController;
import com.umeng.novel.pro.NovelItemBase;
import com.umeng.novel.pro.TencentAdProvider;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NovelDetailAdFragment extends BaseRxFragment implements View.OnClickListener{

    LinearLayout rootLayout;
    RelativeLayout definedModelParent;
    FrameLayout adRootLayout;
    TextView titleView;
    TextView descView;
    TextView opButton;
    ImageView logoView;
    SelectableRoundedImageView imageView;

    /**
     * Link of the advert picked by showAd. It goes to loadFeedAd and again to
     * registerViewForInteraction, so both uses come from the same showAd call.
     */
    String link;

    /**
     * Provider built for the current advert and overwritten on a retry. bindAd checks its concrete
     * type before adding a Tencent view or registering ByteDance views.
     */
    AdProvider adProvider;
    /**
     * Failed feed loads since the last success: reset by onAdLoaded, raised and read by
     * onAdFailed.
     */
    int clickCount = 0;
    /**
     * onSuccess only checks that the pool returned any advert. showAd then takes one itself
     * through nextAdvert. An error leaves the layout unchanged.
     */
    private void loadAd() {
        // showAd asks AdPoolManager for this same controller and takes its advert from it. The
        // list given to onSuccess serves only as the non-empty check.
        AdPoolManager.getController(6).load(new Callback<List<ReadAdvert>>() {
                @Override
                public void onSuccess(List<ReadAdvert> adverts) {
                    if (adverts != null && adverts.size() > 0) {
                        showAd();
                    } else {
                        rootLayout.setVisibility(android.view.View.GONE);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
    }

    /**
     * Picks the provider from the advertiser id. The advert link is passed as the first argument
     * of loadFeedAd and later to registerViewForInteraction.
     */
    private void showAd() {
        AdController adPool = AdPoolManager.getController(6);
        ReadAdvert advert = adPool.nextAdvert();
        if (advert == null) {
            rootLayout.setVisibility(android.view.View.GONE);
            return;
        }
        link = advert.getLink();
        // Only the three known advertiser ids get a provider. Any other value hides the block and
        // makes no feed request.
        if (AdvertiserIds.BYTEDANCE.equals(advert.getAdvertiser())) {
            adProvider = AdProviderFactory.create(AdProviderFactory.AdPlatform.BYTEDANCE);
        } else if (AdvertiserIds.BAIDU.equals(advert.getAdvertiser())) {
            adProvider = AdProviderFactory.create(AdProviderFactory.AdPlatform.BAIDU);
        } else if (AdvertiserIds.TENCENT.equals(advert.getAdvertiser())) {
            adProvider = AdProviderFactory.create(AdProviderFactory.AdPlatform.TENCENT);
        } else {
            rootLayout.setVisibility(android.view.View.GONE);
            return;
        }
        adProvider.setChannelType(AdProvider.ChannelType.NOVEL);
        // definedModelParent is handed over as the container and a new AdResultListener as the
        // callback, so every attempt, retries included, reports through the inner class below.
        adProvider.loadFeedAd(link, 0, 0, definedModelParent, new AdResultListener());
    }


    public class AdResultListener implements AdEventListener {
        AdResultListener() {
        }

        @Override
        public void onAdLoaded(AdProviderFactory.AdPlatform adPlatform, FeedAdItem ad) {
            // Resetting the counter here lets a later failure earn one retry again.
            clickCount = 0;
            bindAd(adPlatform, ad);

        }

        @Override
        public void onAdFailed(String msg) {
            // A NO_AD_ERROR message is ignored, so there is no retry and the block stays as it is.
            // Any other message counts: count 1 calls showAd for the next pool advert, count 2
            // hides the block, and higher counts do nothing.
            if (!AdProvider.NO_AD_ERROR.equals(msg)) {
                clickCount++;
                if (clickCount == 1) {
                    showAd();
                }
                if (clickCount == 2) {
                    rootLayout.setVisibility(android.view.View.GONE);
                }
            }
        }

        /**
         * A closed advert takes its block with it.
         */
        @Override
        public void onAdClosed(int closeType) {
            rootLayout.setVisibility(android.view.View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are found before loadAd starts, because its callbacks write to these fields.
        View rootView = inflater.inflate(R.layout.mkz_fragment_novel_detail_ad, container, false);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root);
        definedModelParent = (RelativeLayout) rootView.findViewById(R.id.defined_model_parent);
        adRootLayout = (FrameLayout) rootView.findViewById(R.id.novel_detail_ad_root);
        titleView = (TextView) rootView.findViewById(R.id.novel_detail_ad_title);
        descView = (TextView) rootView.findViewById(R.id.novel_detail_ad_des);
        opButton = (TextView) rootView.findViewById(R.id.novel_detail_ad_op_btn);
        logoView = (ImageView) rootView.findViewById(R.id.novel_detail_ad_logo);
        imageView = (SelectableRoundedImageView) rootView.findViewById(R.id.novel_detail_ad_image);
        loadAd();
        return rootView;
    }

    private void bindAd(AdProviderFactory.AdPlatform platform, FeedAdItem adContent) {

        // The common fields are filled before the platform is checked. The description falls back
        // to the title when empty, and the image loads with the application context only when a
        // URL is present.
        titleView.setText(adContent.getTitle());
        descView.setText(TextUtils.isEmpty(adContent.getDescription()) ?
                adContent.getTitle() : adContent.getDescription());
        if (!TextUtils.isEmpty(adContent.getImageUrl())) {
            Glide.with(BaseApplication.getInstance())
                    .load(adContent.getImageUrl())
                    .into(imageView);
        }

        // Resets to the custom layout: definedModelParent shown, the SDK container, logo and
        // action button hidden. Each branch below then turns on what it needs.
        logoView.setVisibility(View.GONE);
        definedModelParent.setVisibility(android.view.View.VISIBLE);
        adRootLayout.setVisibility(android.view.View.GONE);
        opButton.setVisibility(View.GONE);

        if (platform == AdProviderFactory.AdPlatform.BAIDU) {
            NativeResponse nativeResponse = adContent.getBaiduAd();
            if (nativeResponse != null) {
                // Only Baidu video material gets an XNativeView in adRootLayout. Other Baidu
                // material keeps the custom layout.
                if(nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO){

                    definedModelParent.setVisibility(android.view.View.GONE);
                    XNativeView xNativeView = new XNativeView(getActivity());
                    FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    xNativeView.setLayoutParams(vlp);
                    xNativeView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {

                        @Override
                        public void onNativeViewClick(XNativeView clickedView) {
                            LogUtils.log("当前播放的视频组件是=" + clickedView);
                        }
                    });

                    //在设置视频数据之前，记录广告展示并通告广告容器
                    nativeResponse.recordImpression(adRootLayout);
                    //为视频视图设置广告数据
                    xNativeView.setNativeItem(nativeResponse);
                    //容器可见面积达到一半时才渲染视频控件
                    if (isViewVisibleRatio(adRootLayout, 50)) {
                        xNativeView.render();
                    }

                    definedModelParent.setVisibility(android.view.View.GONE);
                    adRootLayout.addView(xNativeView);
                    adRootLayout.setVisibility(android.view.View.VISIBLE);
                }
            }

            if (adProvider instanceof BaiduAdSdk) {
            }
        } else if (platform == AdProviderFactory.AdPlatform.TENCENT) {

            if (adProvider instanceof TencentAdProvider) {
                // The SDK view is used only when the provider is a TencentAdProvider and the item
                // carries a view. Otherwise the custom layout stays visible.
                View adView = adContent.getAdView();
                if (adView != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    adView.setLayoutParams(params);
                    definedModelParent.setVisibility(android.view.View.GONE);
                    adRootLayout.addView(adView);
                    adRootLayout.setVisibility(android.view.View.VISIBLE);
                }
            }
        } else if (platform == AdProviderFactory.AdPlatform.BYTEDANCE) {
            logoView.setVisibility(View.VISIBLE);
            // Interaction type 4 gets the "立即下载" label and every other type gets "查看详情". The
            // button becomes visible either way.
            if (adContent.getInteractionType() == 4) {
                opButton.setText("立即下载");
                opButton.setVisibility(View.VISIBLE);
            } else {
                opButton.setText("查看详情");
                opButton.setVisibility(View.VISIBLE);
            }
            TTNativeAd ttNativeAd = adContent.getToutiaoAd();

            // The close view is a fallback. When a TTNativeAd exists, its getAdView result
            // replaces the close view, and if that result is null nothing is added and the custom
            // layout remains.
            View adView = adContent.getCloseView();
            if (ttNativeAd != null) {
                adView = ttNativeAd.getAdView();
                if (adView != null) {
                    adView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    adView.setTag("video");
                    definedModelParent.setVisibility(android.view.View.GONE);
                    adRootLayout.setVisibility(android.view.View.VISIBLE);
                    adRootLayout.addView(adView);
                }
            } else if (adView != null) {
                adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                definedModelParent.setVisibility(android.view.View.GONE);
                adRootLayout.addView(adView);
                adRootLayout.setVisibility(android.view.View.VISIBLE);
            }
            // definedModelParent is both the registered container and the only click view, and
            // opButton is the creative view. Registration happens whenever adProvider is a
            // NovelItemBase, whichever view was added above.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(definedModelParent);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(opButton);
            if (adProvider instanceof NovelItemBase) {
                ((NovelItemBase) adProvider).registerViewForInteraction(definedModelParent, clickViews, creativeViews, link);
            }
        }
    }

    /**
     * Returns true only when the view is VISIBLE, has a parent, shows at least partly on screen,
     * and its visible area is at least totalRatio percent of its full area.
     */
    private boolean isViewVisibleRatio(View view, int totalRatio) {
        boolean visible = false;
        if (view != null && view.getVisibility() == android.view.View.VISIBLE
                && view.getParent() != null) {
            Rect viewRect = new Rect();
            if (!view.getGlobalVisibleRect(viewRect)) {
                // 控件没有显示在当前屏幕上
                visible = false;
            } else {
                // The areas are computed as long products so large sizes cannot overflow int.
                // Example: a 200x100 view with 200x60 showing gives 100*12000 = 1,200,000 against
                // 50*20000 = 1,000,000, so a ratio of 50 passes. A view with zero width or height
                // returns false.
                long areaVisible = 1L * viewRect.height() * viewRect.width();
                long areaTotal = 1L * view.getHeight() * view.getWidth();
                if (areaTotal <= 0) {
                    visible = false;
                } else {
                    visible = 100 * areaVisible >= totalRatio * areaTotal;
                }
            }
        }
        return visible;
    }


    @Override
    public void onClick(View v) {

    }

}
