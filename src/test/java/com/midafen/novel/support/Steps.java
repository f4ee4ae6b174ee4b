package com.midafen.novel.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.midafen.novel.bean.user.AccountInfo;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps that many tests take: logging an account in, and opening the screen of a link.
 */
public final class Steps {

    /**
     * Logs in as the log-in screen does: the account, then the refresh of its profile and funds,
     * whose answer (event 58) is waited for, so that no late answer reaches the test's screens.
     */
    public static void logIn(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        AccountInfo account = NovelApiClient.getInstance().loginByAccount(phone, password).toBlocking().single();
        assertTrue(phone + " logs in", account.isSuccess());
        NovelUserManager.getInstance().saveAccountInfo(app, account);
        Refreshed refreshed = new Refreshed();
        EventBus.getDefault().register(refreshed);
        NovelUserManager.getInstance().refreshAllUserData(app);
        Wait.until(() -> refreshed.done);
        EventBus.getDefault().unregister(refreshed);
    }

    public static class Refreshed {
        boolean done;

        @Subscribe
        public void onEvent(EventBusMsgBean msg) {
            done |= msg.getCode() == 58;
        }
    }

    /** Opens the screen that the manifest routes the link to, checking that it is this one. */
    public static <T extends Activity> T open(Class<T> type, Intent link) {
        assertEquals(type.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(type, new Intent(link)).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, String link) {
        return open(type, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
