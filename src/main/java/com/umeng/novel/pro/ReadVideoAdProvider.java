/*
 * Gives the AdController base the request for reading-page video adverts and the two preference
 * key names for portrait and landscape. fetchAdverts picks one of two ComicApiClient request
 * methods by channel. Both receive AppConfig's network type, the fixed "104" argument, the imei
 * and the version code.
 */
package com.umeng.novel.pro;

import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.List;

import rx.Observable;

public class ReadVideoAdProvider extends AdController {

    private String portraitKey = "sp_read_video_portrait";
    private String landscapeKey = "sp_read_video_landscape";

    public static ReadVideoAdProvider instance;

    /**
     * Created on the first call, without locking.
     */
    public static ReadVideoAdProvider getInstance() {
        if (instance == null) {
            instance = new ReadVideoAdProvider();
        }

        return instance;
    }

    @Override
    Observable<List<ReadAdvert>> fetchAdverts() {
        Observable<List<ReadAdvert>> adObservable;
		// When isChannel matches this name the channel-specific request is used; any other channel
		// gets the general one.
		if (isChannel("vivo")){
            adObservable = ComicApiClient.getInstance().getVivoReadAdverts(AppConfig.networkType, "104", AppConfig.imei, String.valueOf(AppConfig.versionCode));
        }else {
            adObservable = ComicApiClient.getInstance().getReadAdverts(AppConfig.networkType, "104", AppConfig.imei, String.valueOf(AppConfig.versionCode));
        }
        return adObservable;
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
