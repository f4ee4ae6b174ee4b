/*
 * Tests the reading history screen. Records are put into ReadRecordManager, the screen lists them,
 * and manage mode deletes a selected one both on screen and on the server. setUp resets the
 * server, logs out and clears local records, so every test starts from an empty history. The
 * second test points the API client at a closed port so that the delete request fails, and
 * restores the server URL and client in a finally block. The last test follows the empty-state
 * button through a home link delivered to a running MainActivity.
 */
package com.midafen.novel.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.UserManager;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        NovelUserManager.getInstance().logout(app);
        ReadRecordManager.getInstance().clearRecords();
    }

    /** A record as the reader keeps it for a logged-in user (the server's seed history of 10001). */
    private static NovelRecordBean record(String novelId, String title, long readTime) {
        NovelRecordBean record = new NovelRecordBean();
        record.setObject_id(novelId);
        record.setUid("10001");
        record.setType("401");
        record.setTitle(title);
        record.setChapter_id(novelId + "001");
        record.setChapterTitle("第一章");
        record.setStatus("1");
        // The chapter id is the novel id with "001" appended, for example 1001001 for novel 1001.
        // Rows list the larger readTime first, as the first test's order shows.
        record.setReadTime(readTime);
        return record;
    }

    private static HistoryActivity openHistory() {
        return Steps.open(HistoryActivity.class, "xmtj://xsh/history");
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.novel_title)).getText().toString();
    }

    @Test
    public void deletingARecordRemovesItFromTheListAndTheServer() {
        Steps.logIn("13800000001", "123456");
        // The record with read time 200 lists above the one with 100.
        ReadRecordManager.getInstance().addRecords(Arrays.asList(record("1001", "重生八七：弃女风华", 200), record("1010", "万古剑帝", 100)));

        HistoryActivity history = openHistory();
        RecyclerView list = history.findViewById(R.id.history_list);
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("重生八七：弃女风华", title(list, 0));
        assertEquals("读到：第一章", ((TextView) list.getChildAt(0).findViewById(R.id.novel_chapter_read)).getText().toString());

        // Manage mode shows the selection bar, and idling lets it appear before its visibility is
        // checked.
        history.findViewById(R.id.tv_manage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.view_manage).getVisibility());
        // In manage mode, tapping a row's root selects it, and the delete button shows one
        // selection.
        list.getChildAt(0).findViewById(R.id.root).performClick();
        TextView delete = history.findViewById(R.id.tv_delete_select);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();

        // Both conditions must hold: the row is gone and manage mode has closed.
        Wait.until(() -> list.getChildCount() == 1 && history.findViewById(R.id.view_manage).getVisibility() == View.GONE);
        assertEquals("万古剑帝", title(list, 0));
        // A blocking call for the same user confirms that the server's history now holds only
        // novel 1010.
        List<HistoryBean> onServer = NovelApiClient.getInstance().getReadHistory("10001", UserManager.tempUserId, "401").toBlocking().single();
        assertEquals(1, onServer.size());
        assertEquals("1010", onServer.get(0).getStory_id());
    }

    @Test
    public void aDeleteThatTheServerDoesNotTakeStillEndsManageModeAndShowsTheRecordsLeft() throws Exception {
        Steps.logIn("13800000001", "123456");
        ReadRecordManager.getInstance().addRecords(Arrays.asList(record("1001", "重生八七：弃女风华", 200), record("1010", "万古剑帝", 100)));
        HistoryActivity history = openHistory();
        RecyclerView list = history.findViewById(R.id.history_list);
        Wait.until(() -> list.getChildCount() == 2);
        history.findViewById(R.id.tv_manage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.root).performClick();

        // Binding port 0 picks a free loopback port. Closing the socket at the end of the try
        // leaves that port with no listener, so requests to it are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // Clearing the static instance makes NovelApiClient build a new client on its next use,
        // one that reads the changed server URL.
        ReflectionHelpers.setStaticField(NovelApiClient.class, "instance", null);
        try {
            history.findViewById(R.id.tv_delete_select).performClick();
            // The dialog shown by the delete is captured, so the wait can end once it closes after
            // the failed request.
            Dialog syncing = ShadowDialog.getLatestDialog();
            Wait.until(() -> !syncing.isShowing());
        } finally {
            // The finally block restores the test server URL and clears the client again, so later
            // tests reach the test server even if the wait fails.
            AppConfig.serverUrl = TestNovelApplication.server().url();
            ReflectionHelpers.setStaticField(NovelApiClient.class, "instance", null);
        }
        // Although the server call failed, the row is removed locally and manage mode ends.
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("万古剑帝", title(list, 0));
        assertEquals(View.GONE, history.findViewById(R.id.view_manage).getVisibility());
    }

    @Test
    public void theEmptyHistoryLeadsToTheBookstoreTab() {
        // MainActivity is started and switched to the third tab first, so the later home link has
        // a tab other than the bookstore to switch away from.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.home_ll_3).performClick();

        HistoryActivity history = openHistory();
        View empty = history.findViewById(R.id.empty);
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        TextView goChoose = empty.findViewById(R.id.btn_action);
        assertEquals("去选书", goChoose.getText().toString());
        goChoose.performClick();

        Intent home = shadowOf(app).getNextStartedActivity();
        // The empty-state button sends a home link whose link parameter is the choose route.
        assertEquals("xmtj://xsh/home?link=xmtj://xsh/choose", home.getDataString());
        // Resolving the intent through the package manager shows that the home link is declared
        // for MainActivity.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        // The intent is delivered to the running activity rather than a new one, and the tab
        // returns to 0.
        main.newIntent(home);
        assertEquals(0, main.get().getCurrentTab());
        // Nothing further is started, so the choose link is served by the bookstore tab, unlike
        // the login link in MainActivityTest, which opens its own screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
