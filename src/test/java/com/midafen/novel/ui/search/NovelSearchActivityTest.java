/*
 * Robolectric tests drive the search screen against the test application's local server, which is
 * reset before each test. Each test first clicks through the real screen that opens search: the
 * bookstore tab's search box or the rank screen's search icon. It takes the intent that click
 * started and launches the search activity with it, so the word or hint the caller passes is real.
 * It then types a word, fires the keyboard's search action and waits for the hot keys, result
 * list, toasts or saved history to reach the expected state.
 */
package com.midafen.novel.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.ui.rank.NovelRankActivity;
import com.midafen.novel.ui.rank.NovelRankActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen, opened from the bookstore's search box (its hint word as searchWord) or from
 * the rank screen's search icon (none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NovelSearchActivityTest {

    @Before
    public void setUp() {
        // A fresh server matters here because the keyword check below looks for one exact record
        // among those the server has stored.
        TestNovelApplication.server().reset();
    }

    private static ActivityController<NovelSearchActivity> openSearch(Intent link) {
        // setup() takes the activity through create, start and resume, so its first requests, such
        // as the hot keys, are already sent when the caller reads its views.
        return Robolectric.buildActivity(NovelSearchActivity.class, link).setup();
    }

    private static Intent fromBookstore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.searchFrameLayout).performClick();
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // hands back exactly the intent the click just started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent fromRank() {
        // The rank screen is itself opened from the bookstore's first shortcut, using the rank
        // test's helpers.
        NovelRankActivity rank = NovelRankActivityTest.openRank(NovelRankActivityTest.bookstoreShortcut(0, R.id.home_ll_1));
        rank.findViewById(R.id.search_iv).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types the word and presses the keyboard's search key. */
    private static void search(NovelSearchActivity activity, String word) {
        EditText edit = activity.findViewById(R.id.edit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper runs the work posted by the editor action, so callers see the
        // screen's immediate reaction, such as a toast or the result panel, before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that carry a name field count, so headers and other rows are skipped, and
            // only rows currently laid out are read.
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                titles.add(name.getText().toString());
            }
        }
        return titles;
    }

    private static String customToast() {
        // The screen shows this toast with its own layout, so the text is read from that view
        // rather than from the toast's plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void aWordFindsItsNovelsAndAWordWithoutAnyShowsTheHotNovels() {
        NovelSearchActivity activity = openSearch(fromBookstore()).get();
        ViewGroup hot = activity.findViewById(R.id.hot_key_layout);
        // The hot keys arrive from the server, so the test waits until all ten are laid out.
        Wait.until(() -> hot.getChildCount() == 10);
        assertEquals("万古剑帝", ((TextView) hot.getChildAt(0)).getText().toString());

        ListView results = activity.findViewById(R.id.result_content).findViewById(android.R.id.list);
        search(activity, "都市");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_content).getVisibility());
        Wait.until(() -> titles(results).equals(Arrays.asList("都市最强神医", "重返都市之巅")));
        // The server logs each search; this exact record must appear once the word finds its two
        // novels.
        Wait.until(() -> TestNovelApplication.server().keywordRecords().contains("都市|2|1011,1018|"));

        search(activity, "没有这本书");
        // Waiting for the first hot title, not just any rows, keeps stale results of the previous
        // word from passing.
        Wait.until(() -> titles(results).size() > 3 && titles(results).get(0).equals("万古剑帝"));
        assertEquals(Arrays.asList("万古剑帝", "重生八七：弃女风华", "都市最强神医"), titles(results).subList(0, 3));
        // The list wraps its adapter because of its header, so the unwrapped count gives all 15
        // hot novels, not just the laid-out rows.
        assertEquals(15, ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("\"没有这本书\"", ((TextView) results.findViewById(R.id.tv_no_keyword)).getText().toString());
    }

    @Test
    public void anEmptyWordGivesTheScreensMessageOrSearchesTheHintWord() {
        NovelSearchActivity fromRank = openSearch(fromRank()).get();
        // Opened from the rank screen there is no hint word, so an empty word gets the screen's
        // own message and a blank one a different, plain toast.
        search(fromRank, "");
        assertEquals("请输入要搜索的内容", customToast());
        search(fromRank, "   ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        NovelSearchActivity fromBookstore = openSearch(fromBookstore()).get();
        search(fromBookstore, "");
        ListView results = fromBookstore.findViewById(R.id.result_content).findViewById(android.R.id.list);
        // From the bookstore an empty word falls back to the hint word the intent carried, which
        // finds this single novel.
        Wait.until(() -> titles(results).equals(Arrays.asList("重生八七：弃女风华")));
    }

    @Test
    public void theHistoryHoldsTheWordOnceTheScreenPauses() {
        ActivityController<NovelSearchActivity> controller = openSearch(fromBookstore());
        search(controller.get(), "林晚舟");
        // The word is written to the history only when the screen pauses, so it is read back right
        // after pause.
        controller.pause();
        assertEquals(Arrays.asList("林晚舟"), SearchCache.loadSearchHistory(RuntimeEnvironment.getApplication()));

        // A new search screen reads the stored history and shows the word at the top, with the
        // history title visible.
        NovelSearchActivity again = openSearch(fromBookstore()).get();
        ViewGroup history = again.findViewById(R.id.history_layout);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("林晚舟", ((TextView) history.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(again.findViewById(R.id.history_title_layout).isShown());
    }
}
