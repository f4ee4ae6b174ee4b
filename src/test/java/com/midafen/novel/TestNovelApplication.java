package com.midafen.novel;

import com.facebook.soloader.SoLoader;
import com.midafen.novel.server.LocalServer;
import com.solmetec.library.base.AppConfig;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's Application for tests and the start command: Fresco's native loader in test mode (the
 * JVM cannot load Android's native libraries), and the server address pointed at the local server
 * in stubs/server, started once per JVM.
 */
public class TestNovelApplication extends NovelApplication {
    private static LocalServer server;

    public static LocalServer server() {
        return server;
    }

    @Override
    public void onCreate() {
        forgetEventBus();
        SoLoader.setInTestMode();
        if (server == null) {
            server = LocalServer.start();
        }
        AppConfig.serverUrl = server.url();
        super.onCreate();
    }

    /**
     * Each test gets a new default EventBus: screens of earlier tests are never destroyed and would
     * otherwise still answer this test's events (a log-in screen toasting its success, say).
     */
    private static void forgetEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
