package com.midafen.novel;

import com.facebook.soloader.SoLoader;
import com.midafen.novel.server.LocalServer;
import com.solmetec.library.base.AppConfig;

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
        SoLoader.setInTestMode();
        if (server == null) {
            server = LocalServer.start();
        }
        AppConfig.serverUrl = server.url();
        super.onCreate();
    }
}
