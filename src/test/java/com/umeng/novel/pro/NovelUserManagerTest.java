/*
 * Checks NovelUserManager's session handling against the reset test server: a refresh with a bad
 * sign, and an application restart that must restore a saved login. In setUp the test object
 * registers itself on the default EventBus, so onEvent records each message code in events.
 * tearDown unregisters it, so it stops receiving once the test ends.
 */
package com.umeng.novel.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NovelUserManagerTest {
    private final List<Integer> events = new ArrayList<>();
    private Application app;
    private NovelUserManager manager;

    @Subscribe
    public void onEvent(EventBusMsgBean msg) {
        events.add(msg.getCode());
    }

    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        manager = NovelUserManager.getInstance();
        manager.logout(app);
        events.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aRefreshWithAnExpiredSignLogsOut() {
        Steps.logIn("13800000002", "abcdef");
        // Clearing after the login keeps only the codes the refresh posts.
        events.clear();
        manager.saveSign(app, "expired");
        manager.refreshAllUserData(app);
        // Waits for code 58, then requires 57 as well; the order of the two is not checked. The
        // saved uid in xsh_account must also be gone.
        Wait.until(() -> events.contains(58));
        assertTrue(events.contains(57));
        assertFalse(UserManager.isLoggedIn());
        assertNull(app.getSharedPreferences("xsh_account", 0).getString("uid", null));
    }

    @Test
    public void restartingTheApplicationRestoresTheSavedLogin() {
        Steps.logIn("13800000001", "123456");
        // a new process: memory is gone, the preferences stay
        UserManager.token = null;
        UserManager.tempUserId = null;
        app.onCreate();
        assertTrue(UserManager.isLoggedIn());
        assertEquals("10001", manager.getUid());
        assertEquals("13800000001", manager.getUserInfo().getMobile());
    }
}
