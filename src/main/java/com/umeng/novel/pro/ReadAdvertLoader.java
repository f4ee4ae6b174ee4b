/*
 * Creates one shared AdController on first use and supplies its advert source and its two
 * preference keys, one for portrait video and one for landscape video.
 */
package com.umeng.novel.pro;

import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.List;

import rx.Observable;

public class ReadAdvertLoader extends AdController {
    public static ReadAdvertLoader instance;

    private String portraitSpKey = "sp_novel_read_video_portrait";
    private String landscapeSpKey = "sp_novel_read_video_landscape";

    public static ReadAdvertLoader getInstance() {
        if (instance == null) {
            instance = new ReadAdvertLoader();
        }
        return instance;
    }

    @Override
    Observable<List<ReadAdvert>> fetchAdverts() {
        // On the vivo channel, adverts come from the vivo endpoint. Otherwise they come from the
        // general endpoint. Both calls get the same network type, the fixed "104", the IMEI and
        // the version code as a string.
        if (isChannel("vivo")) {
            return ComicApiClient.getInstance().getVivoAdverts(AppConfig.networkType, "104", AppConfig.imei, String.valueOf(AppConfig.versionCode));
        } else {
            return ComicApiClient.getInstance().getAdverts(AppConfig.networkType, "104", AppConfig.imei, String.valueOf(AppConfig.versionCode));
        }
    }

    @Override
    String getLandscapeKey() {
        return landscapeSpKey;
    }

    @Override
    String getPortraitKey() {
        return portraitSpKey;
    }
}
