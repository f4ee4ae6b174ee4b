/*
 * Lazily created singleton ad controller for ads shown while reading. It gives the base controller
 * its portrait and landscape preference keys and fetches adverts with code 104, calling getAds on
 * the vivo channel and getAdsByChannel on every other channel.
 */
package com.umeng.novel.pro;

import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.List;

import rx.Observable;

/**
 * 阅读信息流广告管理类
 */
public class ReadFeedAdManager extends AdController {

    public static ReadFeedAdManager instance;

    /**
     * Created on the first call and then reused for the rest of the process.
     */
    public static ReadFeedAdManager getInstance() {
        if (instance == null) {
            instance = new ReadFeedAdManager();
        }
        return instance;
    }

    private String portraitKey = "sp_novel_read_feed_portrait";
    private String landscapeKey = "sp_novel_read_feed_landscape";

    @Override
    String getPortraitKey() {
        return portraitKey;
    }

    @Override
    String getLandscapeKey() {
        return landscapeKey;
    }

    @Override
    Observable<List<ReadAdvert>> fetchAdverts() {
        // Both requests send the same network type, code, device id and version code and differ
        // only in the client method called.
        if (isChannel("vivo")){
            return ComicApiClient.getInstance().getAds(AppConfig.networkType, "104", AppConfig.imei, String.valueOf(AppConfig.versionCode));
        }else {
            return ComicApiClient.getInstance().getAdsByChannel(AppConfig.networkType,"104", AppConfig.imei, String.valueOf(AppConfig.versionCode));
        }
    }
}
