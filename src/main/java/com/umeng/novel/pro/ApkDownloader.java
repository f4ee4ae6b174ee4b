/*
 * Downloads the update into cache/update/novel.apk and, once the download hands back its stream,
 * opens the system installer on that file; a failed download only shows a toast.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.content.Intent;

import com.midafen.novel.R;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.utils.DialogToastUtils;

import java.io.File;
import java.io.InputStream;

import rx.Subscriber;

/**
 * Downloads the app's new version into the cache and hands it to the system installer.
 */
public class ApkDownloader {
    private final Context context;
    private final String url;

    public ApkDownloader(Context context, String url) {
        // Only the application context is kept, so the downloader holds no activity.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public void start() {
        File dir = new File(context.getCacheDir(), "update");
        dir.mkdirs();
        final File apk = new File(dir, "novel.apk");
        new ImageDownloader(AppConfig.serverUrl, new PersistentCookieStore(context))
                .download(url, apk, new Subscriber<InputStream>() {
                    @Override
                    public void onNext(InputStream inputStream) {
                        // The stream is not read here; onNext only triggers the install of apk.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(PickerHost.shareFile(context, apk), "application/vnd.android.package-archive");
                        // NEW_TASK is needed to start an activity from the application context;
                        // the read grant lets the installer open the shared file URI.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogToastUtils.showToast(context, R.string.update_download_failed, false);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
