/*
 * Robolectric tests of the main screen's bookshelf tab, logged out and logged in as the test
 * account against a reset local server. setUp also clears the read records, so a record added by
 * one test cannot change another's chapter lines or reader link. Each test opens the tab by
 * clicking the second bottom tab and waits for the pull-to-refresh grid to fill from the server.
 * It then drives edit mode, deletion, continue-reading or the sign entry, and checks the views
 * and, through the API client, the server's own copy of the shelf.
 */
package com.solmetec.novel.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.bean.NovelCollectBean;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.midafen.novel.ui.sign.SignActivity;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.pulltorefresh.refresh.PullToRefreshRecyclerView;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NovelBookshelfTest {
    private Application app;

    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        NovelUserManager.getInstance().logout(app);
        // Without this, a record added by one test would still be there in the next.
        ReadRecordManager.getInstance().clearRecords();
    }

    /** MainActivity on its bookshelf tab. */
    private static MainActivity openBookshelf() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_ll_2).performClick();
        // The bookshelf view may be created after the tab click, so the test waits for its grid to
        // exist.
        Wait.until(() -> main.findViewById(R.id.pull_load_recyclerview) != null);
        return main;
    }

    private static RecyclerView grid(MainActivity main) {
        // The pull-to-refresh wrapper holds the real RecyclerView in refreshableView; its child
        // count is the number of laid-out books.
        return ((PullToRefreshRecyclerView) main.findViewById(R.id.pull_load_recyclerview)).refreshableView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTheBookshelfIsEmptyAndCannotBeEdited() {
        MainActivity main = openBookshelf();
        assertTrue(main.findViewById(R.id.empty_textview_one).isShown());
        // The text is read through the decor view, so any view in the window can be found by its
        // id.
        assertEquals("书架空空如也", text(main.getWindow().getDecorView(), R.id.empty_textview_one));
        assertEquals(0, grid(main).getChildCount());

        main.findViewById(R.id.edit_entry).performClick();
        // With an empty shelf, edit mode is refused with a toast and its bottom bar stays hidden.
        assertEquals("书架上还没有书哦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.edit_bottom_bar).getVisibility());
    }

    @Test
    public void deletingTwoInEditModeTakesThemOffTheServersBookshelf() {
        Steps.logIn("13800000001", "123456");
        MainActivity main = openBookshelf();
        RecyclerView grid = grid(main);
        // The test account's shelf holds four books once the server answers.
        Wait.until(() -> grid.getChildCount() == 4);
        assertEquals("万古剑帝", text(grid.getChildAt(0), R.id.novel_title));
        // A book with reading progress shows the chapter read, and the next one shows the latest
        // chapter instead.
        assertEquals("读到：第一章 废脉少年", text(grid.getChildAt(0), R.id.novel_chapter_read));
        assertEquals("更新至：第三十三章 长安月", text(grid.getChildAt(1), R.id.novel_chapter_read));

        main.findViewById(R.id.edit_entry).performClick();
        // Entering edit mode hides the bottom tab bar.
        assertEquals(View.GONE, main.findViewById(R.id.bottom_ll).getVisibility());
        // A layout pass has to run before the grid's height can be checked after the bar is
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the grid keeps its height", grid.getHeight() > 0);
        grid.getChildAt(0).findViewById(R.id.novel_select).performClick();
        grid.getChildAt(1).findViewById(R.id.novel_select).performClick();
        // The delete button counts the selected books, here two.
        assertEquals("删除(2)", ((TextView) main.findViewById(R.id.select_delete)).getText().toString());
        main.findViewById(R.id.select_delete).performClick();
        // Deleting asks for confirmation; the sure button sends the removal to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();

        // The grid shrinks to two after the server has removed the books.
        Wait.until(() -> grid.getChildCount() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_ll).getVisibility());
        // The server's own list keeps only 1007 and 1013, in that order, so the two selected books
        // are gone there too.
        List<NovelCollectBean> onServer = NovelApiClient.getInstance()
                .getUserCollections(UserManager.token, UserManager.tempUserId).toBlocking().single();
        assertEquals(2, onServer.size());
        assertEquals("1007", onServer.get(0).getStory_id());
        assertEquals("1013", onServer.get(1).getStory_id());
    }

    @Test
    public void continueReadingOpensTheReaderAtTheRecordedChapter() {
        Steps.logIn("13800000001", "123456");
        // A read record for novel 1003 at chapter 1003002, made for user "10001" before the shelf
        // opens, so the continue button has a chapter to resume.
        NovelRecordBean record = new NovelRecordBean();
        record.setObject_id("1003");
        record.setUid("10001");
        record.setType("401");
        record.setChapter_id("1003002");
        record.setChapterTitle("第二章");
        record.setReadTime(100);
        ReadRecordManager.getInstance().addRecord(record);
        MainActivity main = openBookshelf();
        RecyclerView grid = grid(main);
        Wait.until(() -> grid.getChildCount() == 4);

        // The second book on the shelf is novel 1003, whose continue button opens the reader.
        grid.getChildAt(1).findViewById(R.id.novel_read).performClick();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The reader link carries the recorded chapter id rather than the first chapter.
        assertEquals("xmtj://xsh/read?novelId=1003&chapterId=1003002", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSignEntryOpensTheSignScreen() {
        Steps.logIn("13800000001", "123456");
        MainActivity main = openBookshelf();
        main.findViewById(R.id.sign_button).performClick();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sign = shadowOf(app).getNextStartedActivity();
        // The sign entry on the bookshelf always opens the page as unsigned with a count of zero.
        assertEquals("xmtj://xsh/sign?continuityCount=0&sign=false", sign.getDataString());
        // Resolving the link through the package manager shows the sign link is routed to
        // SignActivity.
        assertEquals(SignActivity.class.getName(), app.getPackageManager().resolveActivity(sign, 0).activityInfo.name);
    }
}
