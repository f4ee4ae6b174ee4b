package com.midafen.novel;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application with Fresco's native loader in test mode: the JVM cannot load Android's
 * native libraries.
 */
public class TestNovelApplication extends NovelApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
