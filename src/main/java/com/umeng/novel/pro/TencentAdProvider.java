/*
 * Provides a singleton source of ads from the qq.e ad SDK: rewarded videos, which are shown as
 * soon as they load, and feed ads, which are handed to an AdEventListener as a FeedAdItem. A feed
 * request first tries the express format. Error 5010 moves it to the unified format, and the
 * unifiedFromExpress flag, set just before that call, keeps it from bouncing back. Both feed paths
 * report the request, the result with its ad count, and the exposure to AdStatTracker. Instance
 * fields hold the most recent ad objects and a rotation index for each ad id, so later loads
 * replace what earlier ones stored.
 */
package com.umeng.novel.pro;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentAdProvider extends AdProvider {
    public static TencentAdProvider instance;

    private TencentAdProvider() {
        new HashMap<>();
    }


    /**
     * Creates the provider lazily on first use, checking for null both outside and inside the
     * class lock so that only the first callers pay for the lock.
     */
    public static TencentAdProvider getInstance() {
        if (instance == null) {
            synchronized (TencentAdProvider.class) {
                if (instance == null) {
                    instance = new TencentAdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Last index returned by nextIndex for each ad id; an id that is absent means the next pick
     * starts at index 0.
     */
    Map<String, Integer> indexMap = new HashMap<>();

    /**
     * Kept in a field so the load listener can reach the ad object it created and call showAD on
     * it.
     */
    RewardVideoAD rewardVideoAD;

    @Override
    public void loadRewardVideo(ReadAdvert activeConfig, String adId, int requestCount, final AdRewardCallback callback) {
        // The SDK ad unit comes from the config's link, not from adId, and the listener below
        // relays SDK events to the callback only when the callback is non-null.
        rewardVideoAD = new RewardVideoAD(BaseApplication.getInstance(), activeConfig.getLink(), new RewardVideoADListener() {


            @Override
            public void onADLoad() {
                LogUtils.log("onADLoad()");
                // Shows the ad right after it loads, without waiting for onVideoCached.
                rewardVideoAD.showAD();
            }

            @Override
            public void onVideoCached() {
                LogUtils.log("onVideoCached()");

                if (null != callback) {
                    callback.onVideoCached();
                }
            }

            @Override
            public void onADShow() {
                LogUtils.log("onADShow()");

                if (null != callback) {
                    callback.onAdShow(AdProviderFactory.AdPlatform.TENCENT);
                }

            }

            @Override
            public void onADExpose() {
                LogUtils.log("onADExpose()");
            }

            @Override
            public void onReward() {
                LogUtils.log("onReward()");
            }

            @Override
            public void onADClick() {
                LogUtils.log("onADClick()");
                if (null != callback) {
                    callback.onAdClick();
                }

            }

            @Override
            public void onVideoComplete() {
                LogUtils.log("onVideoComplete()");

                if (null != callback) {
                    callback.onVideoComplete();
                }

            }

            @Override
            public void onADClose() {
                LogUtils.log("onADClose()");

                if (null != callback) {
                    // Close is always reported with -1.0F, whatever the user watched.
                    callback.onAdClose(-1.0F);
                }

            }

            @Override
            public void onError(AdError adError) {
                if (null != callback) {
                    // The message runs straight into "code = " with no separator, followed by the
                    // numeric error code.
                    callback.onAdFailed("" + adError.getErrorMsg() + "code = " + adError.getErrorCode());
                }

                LogUtils.log("onError = " + adError.getErrorMsg() + ",adError = " + adError.getErrorCode());
            }
        }, false);
        // The ad object is assigned to the field before loading starts, so onADLoad can already
        // find it.
        rewardVideoAD.loadAD();
    }


    @Override
    public void loadFeedAd(String adId, int adsNum, int adPosition, final View view, final AdEventListener eventListener) {
        LogUtils.log("tiancb", "腾讯 loadFeedAd");
        // Feed requests always start in the express format; the unified format is reached only
        // through the 5010 handoff.
        loadExpressAd(adId, adsNum, adPosition, view, eventListener);
    }


    /**
     * Holds the express loader of the latest request; each call to loadExpressAd replaces it.
     */
    NativeExpressAD expressAD;

    // Rotates through the loaded ads per ad id, wrapping back to the first one.
    public int nextIndex(String key, List data) {
        // Example with three loaded ads: successive calls return 0, 1, 2, then 3 wraps to 0.
        Integer currentIndex = indexMap.get(key);
        if (null == currentIndex) {
            currentIndex = 0;
        } else {
            currentIndex += 1;
        }
        // An empty list also yields 0, so callers must pass a non-empty list before indexing with
        // the result.
        if (currentIndex >= data.size()) {
            currentIndex = 0;
        }
        indexMap.put(key, currentIndex);
        LogUtils.log("tiancb,index = " + currentIndex);
        return currentIndex;
    }

    /**
     * The express view currently on display; it is destroyed before a newly loaded one replaces
     * it.
     */
    NativeExpressADView expressAdView;

    public void loadExpressAd(final String adId, int adsNum, int adPosition, final View view, final AdEventListener eventListener) {
        // In each stat call the fourth argument is "0" before the request, "1" with the ad count
        // when a result arrives (and "0" on failure), and "2" on exposure; the last argument is
        // "1" for the COMIC channel and "0" otherwise.
        AdStatTracker.trackEvent("1", adId, "1", "0", "", getChannelType() == AdProvider.ChannelType.COMIC ? "1" : "0");
        expressAD = new NativeExpressAD(BaseApplication.getInstance(), new ADSize(-1, -2),
                adId, new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                if (eventListener != null) {
                    // Reports the close with the inherited CLOSE_TYPE constant.
                    eventListener.onAdClosed(CLOSE_TYPE);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                AdStatTracker.trackEvent("1", adId, "1", "2", "", getChannelType() == AdProvider.ChannelType.COMIC ? "1" : "0");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                AdStatTracker.trackEvent("1", adId, "1", "1", adList.size() + "", getChannelType() == AdProvider.ChannelType.COMIC ? "1" : "0");
                if (expressAdView != null) {
                    expressAdView.destroy();
                }
                // Rotation is keyed by ad id, so each placement cycles through its own returned
                // ads.
                int index = nextIndex(adId, adList);
                expressAdView = adList.get(index);
                if (eventListener != null) {
                    // Title and description come from the data bound to the chosen view.
                    FeedAdItem feedAdItem = new FeedAdItem();
                    feedAdItem.setTitle(expressAdView.getBoundData().getTitle());
                    feedAdItem.setDescription(expressAdView.getBoundData().getDesc());
                    feedAdItem.setAdView(expressAdView);
                    eventListener.onAdLoaded(AdProviderFactory.AdPlatform.TENCENT, feedAdItem);
                }
                // Rendering starts only after the listener has received the item, which already
                // holds this view.
                expressAdView.render();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d("loadtencent", "loadtencent = " + adError.getErrorMsg() + ",code = " + adError.getErrorCode());
                // Error 5010 hands the same request to the unified format instead of reporting a
                // failure. loadUnifiedAd sends 5010 back here only when it was not reached from
                // this fallback, so the two formats are tried at most once each.
                if (5010 == adError.getErrorCode()) {
                    unifiedFromExpress = true;
                    loadUnifiedAd(adId, adsNum, adPosition, view, eventListener);
                } else {
                    AdStatTracker.trackEvent("1", adId, "1", "1", "0", getChannelType() == AdProvider.ChannelType.COMIC ? "1" : "0");
                    if (eventListener != null) {
                        eventListener.onAdFailed(adError.getErrorMsg());
                    }
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {

            }

        });
        expressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        // Express videos are limited to between 1 and 6 seconds.
        expressAD.setMaxVideoDuration(6);
        expressAD.setMinVideoDuration(1);
        // Download confirmation is applied only when AdConfig enables it, as the unified path also
        // does.
        if (AdConfig.isDownAppConfirm()) {
            expressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
        expressAD.setVideoPlayPolicy(1);
        // Requests a single ad per load.
        expressAD.loadAD(1);
    }

    /**
     * The unified ad last chosen; the event listener reads its title at callback time.
     */
    NativeUnifiedADData unifiedAdData = null;

    /** Set while the express format hands a 5010 on, so the unified load does not hand it back. */
    private boolean unifiedFromExpress;

    public void loadUnifiedAd(final String adId, int adsNum, int adPosition, final View view, final AdEventListener eventListener) {
        // Captures the flag and clears it at once, so it affects only this request, and later
        // direct calls see false.
        final boolean fromExpress = unifiedFromExpress;
        unifiedFromExpress = false;
        AdStatTracker.trackEvent("1", adId, "1", "0", "", getChannelType() == AdProvider.ChannelType.COMIC ? "1" : "0");

        NativeUnifiedAD ad = new NativeUnifiedAD(BaseApplication.getInstance(), adId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADData) {
                AdStatTracker.trackEvent("1", adId, "1", "1", nativeUnifiedADData.size() + "", getChannelType() == AdProvider.ChannelType.COMIC ? "1" : "0");
                // Keeps the first non-null entry; if the loop ends on null, nothing is reported to
                // the listener.
                for (int i = 0; i < nativeUnifiedADData.size(); i++) {
                    unifiedAdData = nativeUnifiedADData.get(i);
                    if (unifiedAdData != null) {
                        break;
                    }
                }
                if (unifiedAdData != null) {
                    FeedAdItem feedAdItem = new FeedAdItem();
                    // Pattern type 3 reads the first image of the image list, so that list must
                    // not be empty. Types 1 and 4 use the single image URL, type 2 leaves the
                    // image url unset, and any other type gets an empty string.
                    if (unifiedAdData.getAdPatternType() == 3) {
                        feedAdItem.setImageUrl(unifiedAdData.getImgList().get(0));
                    } else if (unifiedAdData.getAdPatternType() == 1) {
                        feedAdItem.setImageUrl(unifiedAdData.getImgUrl());
                    } else if (unifiedAdData.getAdPatternType() == 4) {
                        feedAdItem.setImageUrl(unifiedAdData.getImgUrl());
                    } else if (unifiedAdData.getAdPatternType() == 2) {
                    } else {
                        feedAdItem.setImageUrl("");
                    }

                    // These events are only logged; exposure is tracked below as soon as the item
                    // is built, not in onADExposed.
                    unifiedAdData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            LogUtils.log("onADExposed: " + unifiedAdData.getTitle());
                        }

                        @Override
                        public void onADClicked() {
                            LogUtils.log("onADClicked: " + unifiedAdData.getTitle());
                        }

                        @Override
                        public void onADError(AdError adError) {
                            LogUtils.log("onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                        }

                        @Override
                        public void onADStatusChanged() {
                            LogUtils.log("onADStatusChanged: " + unifiedAdData.getTitle());
                        }
                    });
                    // Binds the SDK data to the item before its title, description and icon are
                    // set.
                    feedAdItem.onGdtBound(unifiedAdData);
                    AdStatTracker.trackEvent("1", adId, "1", "2", "", getChannelType() == AdProvider.ChannelType.COMIC ? "1" : "0");
                    // Passes the icon URL into the item through onAdClick, as the item's API names
                    // it.
                    feedAdItem.onAdClick(unifiedAdData.getIconUrl());
                    feedAdItem.setTitle(unifiedAdData.getTitle());
                    feedAdItem.setDescription(unifiedAdData.getDesc());
                    if (null != eventListener) {
                        eventListener.onAdLoaded(AdProviderFactory.AdPlatform.TENCENT, feedAdItem);
                    }
                }
            }

            @Override
            public void onNoAD(final AdError adError) {
                // The fromExpress check closes the loop: a request handed over from the express
                // format ends here as a failure instead of going back.
                if (5010 == adError.getErrorCode() && !fromExpress) {
                    // Error 5010 goes back to the express format unless this request came from
                    // there; other errors are tracked and reported as a failure with 0 ads.
                    loadExpressAd(adId, adsNum, adPosition, view, eventListener);
                } else {
                    // Unified failures also record the error message and code with the channel
                    // type, which the express path does not.
                    AdStatTracker.trackError(adError.getErrorMsg(), adError.getErrorCode() + "", getChannelType());
                    AdStatTracker.trackEvent("1", adId, "1", "1", "0", getChannelType() == AdProvider.ChannelType.COMIC ? "1" : "0");
                    if (null != eventListener) {
                        eventListener.onAdFailed(adError.getErrorMsg());
                    }
                }
            }
        });
        ad.setVideoPlayPolicy(1);
        // Video rendering and download-confirm settings mirror those of the express path before
        // loading.
        ad.setVideoADContainerRender(1);
        if (AdConfig.isDownAppConfirm()) {
            ad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
        // As in the express path, one ad is requested per load.
        ad.loadData(1);
    }
}
