package com.umeng.novel.pro;

import android.view.View;

import com.solmetec.library.base.bean.ReadAdvert;

/**
 * One advert network (Tencent, Baidu, ByteDance) behind a common call: load feed adverts into a
 * view, or play a reward video.
 */
public abstract class AdProvider {

    /**
     * The kind of page the advert shows on.
     */
    public enum ChannelType {
        NOVEL, COMIC
    }

    /**
     * The message a provider reports when its network has no advert to give.
     */
    public static final String NO_AD_ERROR = "暂无广告";
    /**
     * The close reason a provider reports when the user closes a feed advert.
     */
    protected static final int CLOSE_TYPE = 1;

    private ChannelType channelType = ChannelType.NOVEL;

    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    /**
     * Asks the network for adsNum adverts of the slot adId; the result goes to the listener.
     */
    public abstract void loadFeedAd(String adId, int adsNum, int adPosition, View view, AdEventListener eventListener);

    /**
     * Loads and shows the reward video configured by the advert.
     */
    public abstract void loadRewardVideo(ReadAdvert activeConfig, String adId, int requestCount, AdRewardCallback callback);
}
