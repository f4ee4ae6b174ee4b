/*
 * Application subclass that keeps a static instance and the app-wide page-tracking beans, and sets
 * up the image pipeline at start. onCreate builds a Fresco pipeline config on the OkHttp client
 * from HttpClientProvider, with a disk cache in the app cache directory, and hands it to
 * BigImageViewer through FrescoImageLoader. BaseRxActivity reads and replaces the record bean and
 * the static Umeng bean as pages resume, pause and stop.
 */
package com.solmetec.library.base;

import android.app.Application;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.mivaza.BigImageViewer;
import com.github.mivaza.HttpClientProvider;
import com.umeng.novel.pro.FrescoImageLoader;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;

import java.io.File;
import java.util.Locale;

public class BaseApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the system has created the application.
     */
    protected static BaseApplication instance = null;
    public static Locale locale = null;
    /**
     * Static, so activities can pass the last page's view data to the next page without going
     * through the instance.
     */
    private static UmengLookBean umengLookBean;
    private boolean isForeground;
    public RecordLookBean lastRecordLookBean;
    /**
     * Created in the constructor, so it stays non-null until null is passed to setRecordLookBean.
     */
    private RecordLookBean recordLookBean;

    public static void setUmengLookBean(UmengLookBean bean) {
        umengLookBean = bean;
    }

    public BaseApplication() {
        this.recordLookBean = new RecordLookBean();
        this.lastRecordLookBean = new RecordLookBean();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public void ignoreLevel(int level) {
    }

    public static UmengLookBean getUmengLookBean() {
        return umengLookBean;
    }

    public boolean isForeground() {
        return this.isForeground;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset on each process start, so no view data carries over from an earlier run.
        umengLookBean = new UmengLookBean();
        instance = this;
        DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.newBuilder(this);
        // 20971520 bytes is 20 MiB (20 × 1024 × 1024).
        diskCacheBuilder.setMaxCacheSize(20971520L);
        diskCacheBuilder.setBaseDirectoryPathSupplier(new Supplier<File>() {
            @Override
            public File get() {
                return BaseApplication.this.getCacheDir();
            }
        });
        DiskCacheConfig diskCacheConfig = diskCacheBuilder.build();
        MemoryTrimmableRegistry trimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        trimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
            }
        });
        ImagePipelineConfig.Builder pipelineBuilder = OkHttpImagePipelineConfigFactory.newBuilder(this, HttpClientProvider.getClient());
        pipelineBuilder.setMainDiskCacheConfig(diskCacheConfig);
        pipelineBuilder.setMemoryTrimmableRegistry(trimmableRegistry);
        // Prefetching is switched on for every request, with no condition.
        pipelineBuilder.setIsPrefetchEnabledSupplier(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return true;
            }
        });
        // ARGB_8888 keeps full colour and alpha at four bytes per pixel.
        pipelineBuilder.setBitmapsConfig(Bitmap.Config.ARGB_8888);
        ImagePipelineConfig pipelineConfig = pipelineBuilder.build();
        BigImageViewer.initialize(FrescoImageLoader.with(getApplicationContext(), pipelineConfig));
    }

    public RecordLookBean getRecordLookBean() {
        return this.recordLookBean;
    }

    public void setRecordLookBean(RecordLookBean recordLookBean) {
        this.recordLookBean = recordLookBean;
    }

    public void setForeground(boolean foreground) {
        this.isForeground = foreground;
    }
}
