package com.midafen.novel;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;
import com.umeng.novel.pro.NovelUserManager;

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
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.versionName = info.versionName;
            AppConfig.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NovelUserManager.getInstance().restoreFromPrefs(this);
    }
}
