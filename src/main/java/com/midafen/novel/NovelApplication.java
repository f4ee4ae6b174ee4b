/*
 * Sets up the process on start: the base set-up first, then screen metrics, the app version in
 * AppConfig, the saved user, and a background fetch of theme labels.
 */
package com.midafen.novel;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.midafen.novel.bean.NovelLabelBean;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The app's Application: BaseApplication's set-up, then the start-up work that the app's parts
 * leave to it.
 */
public class NovelApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayUtils.init(this);
        try {
            // If the package can't be found, the version fields keep whatever values they had and
            // start-up goes on.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.versionName = info.versionName;
            AppConfig.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NovelUserManager.getInstance().restoreFromPrefs(this);
        loadThemeLabels();
    }

    /**
     * The theme labels from the server replace the built-in ones; without an answer the built-in
     * ones stay.
     */
    private void loadThemeLabels() {
        // The request runs on an io thread and its result is delivered on the main thread, so
        // updateLabels and the log call both run there.
        NovelApiClient.getInstance().getNovelThemes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NovelLabelBean>() {
                    @Override
                    public void call(NovelLabelBean labels) {
                        NovelLabelUtils.updateLabels(labels);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged and not retried; the app starts the same way
                        // either way.
                        LogUtils.log("theme labels not loaded: " + throwable.getMessage());
                    }
                });
    }
}
