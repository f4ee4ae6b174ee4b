/*
 * Picks the AdProvider for an advert network.
 */
package com.umeng.novel.pro;

/**
 * The provider of each advert network.
 */
public class AdProviderFactory {

    public enum AdPlatform {
        BYTEDANCE, BAIDU, TENCENT
    }

    public static AdProvider create(AdPlatform platform) {
        // Baidu and ByteDance get a new provider on each call; Tencent, the default case, shares
        // one instance.
        switch (platform) {
            case BYTEDANCE:
                return new NovelItemBase();
            case BAIDU:
                return new BaiduAdSdk();
            default:
                return TencentAdProvider.getInstance();
        }
    }
}
