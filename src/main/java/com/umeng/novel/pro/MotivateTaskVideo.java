/*
 * Ad controller for incentive task videos: a lazily created shared instance that names its own
 * preference keys for portrait and landscape and fetches its advert list for slot "104".
 */
package com.umeng.novel.pro;

import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.List;

import rx.Observable;

/**
 * 激励任务
 */
public class MotivateTaskVideo extends AdController{

    public static MotivateTaskVideo instance ;
    private String portraitKey = "sp_motivate_task_video_portrait";
    private String landscapeKey = "sp_motivate_task_video_landscape";

    public static MotivateTaskVideo getInstance(){
        if(instance==null){
            instance = new MotivateTaskVideo();
        }
        return instance;
    }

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

        // The vivo channel uses the vivo-specific endpoint and every other channel the general
        // one, both given the same network type, slot, IMEI and version code.
        return isChannel("vivo")?ComicApiClient.getInstance().getVivoAdvertList(AppConfig.networkType, "104", AppConfig.imei,
                String.valueOf(AppConfig.versionCode)):ComicApiClient.getInstance().getAdvertList(AppConfig.networkType, "104", AppConfig.imei,
                String.valueOf(AppConfig.versionCode));
    }
}
