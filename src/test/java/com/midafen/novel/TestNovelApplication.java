package com.midafen.novel;

import com.facebook.soloader.SoLoader;
import com.midafen.novel.server.LocalServer;
import com.solmetec.library.base.AppConfig;
import com.umeng.novel.pro.NovelDataManager;
import com.umeng.novel.pro.ReadConfigManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's Application for tests and the start command: Fresco's native loader in test mode (the
 * JVM cannot load Android's native libraries), and the server and help-page addresses pointed at
 * the local server in stubs/server, started once per JVM.
 */
public class TestNovelApplication extends NovelApplication {
    private static LocalServer server;

    public static LocalServer server() {
        return server;
    }

    @Override
    public void onCreate() {
        forget(EventBus.class, "defaultInstance");
        forget(NovelDataManager.class, "instance");
        forget(ReadConfigManager.class, "instance");
        SoLoader.setInTestMode();
        if (server == null) {
            server = LocalServer.start();
        }
        AppConfig.serverUrl = server.url();
        AppConfig.helpUrl = server.url();
        super.onCreate();
    }

    /**
     * Each test gets new instances of the singletons that screens register with or that keep
     * settings: screens of earlier tests are never destroyed and would otherwise still answer this
     * test's events (a log-in screen toasting its success, say), and an earlier reader's page mode
     * would open this test's reader.
     */
    private static void forget(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
