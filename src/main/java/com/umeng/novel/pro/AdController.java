package com.umeng.novel.pro;

import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads and caches the adverts of one ad slot. A subclass names the slot's endpoint
 * (fetchAdverts) and the two preference keys under which the loaded list is kept as JSON: one for
 * portrait, one for landscape screens, so each orientation keeps the adverts last loaded in it.
 * Instances are reached through AdPoolManager.getController(slot).
 */
public abstract class AdController {

    /**
     * Adverts of the last load in this process; null until a load succeeds.
     */
    private List<ReadAdvert> adverts;
    /**
     * Loads that have not finished yet.
     */
    private List<Subscription> pendingTasks = new ArrayList<>();
    /**
     * Position of the next advert handed out by nextAdvert.
     */
    private int nextIndex = 0;

    abstract String getPortraitKey();

    abstract String getLandscapeKey();

    /**
     * The request for this slot's adverts.
     */
    abstract Observable<List<ReadAdvert>> fetchAdverts();

    /**
     * True when the app was built for the given channel, e.g. "vivo".
     */
    protected boolean isChannel(String channel) {
        return channel.equals(AppConfig.appChannel);
    }

    /**
     * Requests the slot's adverts on the io scheduler. The result replaces the adverts in memory
     * and in the preferences of the current orientation, then goes to the callback (may be null)
     * on the main thread.
     */
    public void load(final Callback<List<ReadAdvert>> callback) {
        Subscriber<List<ReadAdvert>> task = new Subscriber<List<ReadAdvert>>() {
            @Override
            public void onNext(List<ReadAdvert> list) {
                adverts = list != null ? list : new ArrayList<ReadAdvert>();
                nextIndex = 0;
                getPreferences().edit().putString(getCacheKey(), new Gson().toJson(adverts)).apply();
                if (callback != null) {
                    callback.onSuccess(adverts);
                }
            }

            @Override
            public void onError(Throwable e) {
                pendingTasks.remove(this);
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                pendingTasks.remove(this);
            }
        };
        pendingTasks.add(task);
        fetchAdverts().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task);
    }

    /**
     * A copy of the adverts of the last load, or of the cached ones before any load; callers may
     * change it freely.
     */
    public List<ReadAdvert> getAdverts() {
        return new ArrayList<>(adverts != null ? adverts : getCachedAds());
    }

    /**
     * The adverts kept in the preferences for the current orientation; empty when none are kept.
     */
    public List<ReadAdvert> getCachedAds() {
        String json = getPreferences().getString(getCacheKey(), null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<ReadAdvert>>() {
        }.getType());
    }

    public List<Subscription> getPendingTasks() {
        return pendingTasks;
    }

    /**
     * True when at least one of the adverts passes AdvertFilter (user, time window, vip, network).
     */
    public boolean canShow(List<ReadAdvert> adverts) {
        return getAvailableAdverts(adverts).size() > 0;
    }

    /**
     * The showable adverts are handed out in turn; null when there is none.
     */
    public ReadAdvert nextAdvert() {
        List<ReadAdvert> available = getAvailableAdverts(getAdverts());
        if (available.isEmpty()) {
            return null;
        }
        ReadAdvert advert = available.get(nextIndex % available.size());
        nextIndex++;
        return advert;
    }

    private List<ReadAdvert> getAvailableAdverts(List<ReadAdvert> adverts) {
        List<ReadAdvert> available = new ArrayList<>();
        AdvertFilter.getInstance().filterAdverts(adverts, available);
        return available;
    }

    private String getCacheKey() {
        int orientation = BaseApplication.getInstance().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? getLandscapeKey() : getPortraitKey();
    }

    private SharedPreferences getPreferences() {
        return PreferenceUtils.getDefaultPreferences(BaseApplication.getInstance());
    }
}
