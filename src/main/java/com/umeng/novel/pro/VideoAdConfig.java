/*
 * Lazily created singleton advert controller for task videos. When the channel is vivo it fetches
 * the advert list from the vivo endpoint, and from the general endpoint otherwise. It also
 * supplies the preference keys for portrait and landscape.
 */
package com.umeng.novel.pro;

import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.List;

import rx.Observable;

public class VideoAdConfig extends AdController {
    public static VideoAdConfig instance;
    private String portraitKey = "sp_task_video_portrait";
    private String landscapeKey = "sp_task_video_landscape";

    public static VideoAdConfig getInstance() {
        if (instance == null) {
            instance = new VideoAdConfig();
        }
        return instance;
    }

    @Override
    Observable<List<ReadAdvert>> fetchAdverts() {
        // Both endpoints get the same network type, "104", device id and version code; only the
        // endpoint differs.
        return !isChannel("vivo") ? ComicApiClient.getInstance().getAdverts(
                AppConfig.networkType,
                "104",
                AppConfig.imei,
                String.valueOf(AppConfig.versionCode)) :
                ComicApiClient.getInstance().getVivoAdverts(
                        AppConfig.networkType,
                        "104",
                        AppConfig.imei,
                        String.valueOf(AppConfig.versionCode));
    }

    @Override
    String getLandscapeKey() {
        return landscapeKey;
    }

    @Override
    String getPortraitKey() {
        return portraitKey;
    }
}
