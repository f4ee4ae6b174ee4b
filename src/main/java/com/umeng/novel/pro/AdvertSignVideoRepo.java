/*
 * Lazily created singleton that gives its AdController base a portrait and a landscape preference
 * key for sign-video adverts, and fetches the advert list from ComicApiClient with placement code
 * "104" plus the network type and IMEI held in AppConfig.
 */
package com.umeng.novel.pro;

import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.List;

import rx.Observable;

public class AdvertSignVideoRepo extends AdController {

    public static AdvertSignVideoRepo instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdvertSignVideoRepo getInstance(){
        if (instance == null){
            instance = new AdvertSignVideoRepo();
        }
        return instance;
    }

    private String portraitKey = "sp_sign_video_portrait";
    private String landscapeKey = "sp_sign_video_landscape";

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
        return ComicApiClient.getInstance().getAdverts(AppConfig.networkType,"104", AppConfig.imei);
    }

}
