/*
 * Robolectric tests that drive the main activity's bookstore tab against the local test server,
 * which each test resets first, and check what the home pages show and which routes their taps
 * start. The homePage and channelList helpers find a fragment by its arguments, wait until its
 * list adapter holds more than one item, then idle the main looper so rows are laid out. texts
 * walks a view tree depth first and gathers the visible, non-empty TextView texts, and click uses
 * it to pick the row to tap. Started activities are read back from the application's shadow one at
 * a time, so each nextStarted call takes the next intent in launch order.
 */
package com.midafen.novel.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.newbook.NewBookActivity;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bookstore tab: its home pages, the channels their row titles open, new books and the
 * limited-free list, on the seed catalogue of the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookstoreTest {
    /**
     * Built fresh by setUp for every test, so each test starts on a newly created, started and
     * resumed main activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The reset comes before the activity is built, so its first requests already see the seed
        // catalogue and not what an earlier test changed, such as a novel taken down.
        TestNovelApplication.server().reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theFeaturedPageShowsTheServersBannerAndNovels() {
        View page = homePage(0);
        ViewPager banner = page.findViewById(R.id.loop_view_pager);
        assertEquals(3, banner.getAdapter().getCount());
        RecyclerView list = page.findViewById(R.id.novel_home_rv);
        List<String> texts = texts(list);
        // texts lists views in child order, so the first three entries are the first row's title,
        // its more link and its first novel.
        assertEquals(Arrays.asList("人气榜", "更多", "万古剑帝"), texts.subList(0, 3));
        assertTrue(texts.contains("精选新书"));

        // Tapping a novel row starts the detail route; nextStarted removes that intent, so the
        // following call sees only the search launch.
        click(list, "重生八七：弃女风华");
        assertEquals("xmtj://xsh/detail?novelId=1001", nextStarted().getDataString());
        main.findViewById(R.id.searchFrameLayout).performClick();
        // The search route carries, as its searchWord, the name of the novel that was tapped just
        // above.
        assertEquals("xmtj://xsh/search?searchWord=重生八七：弃女风华", nextStarted().getData().toString());
    }

    @Test
    public void theFemalePageShowsFemaleNovelsAndTheTabReturnsToTheFirstPage() {
        SmartTabLayout tabs = main.findViewById(R.id.smartTabLayout);
        // Tab 1 is the female page; homePage(1) below then waits for that page's novels.
        tabs.getTabAt(1).performClick();
        List<String> texts = texts(homePage(1).findViewById(R.id.novel_home_rv));
        assertEquals(Arrays.asList("人气榜", "更多", "重生八七：弃女风华"), texts.subList(0, 3));
        assertTrue(texts.contains("古言畅销"));
        assertFalse(texts.contains("万古剑帝"));

        // Tapping home_ll_1 while page 1 is showing brings the pager back to item 0.
        main.findViewById(R.id.home_ll_1).performClick();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aRowTitleOpensItsChannelAndItsSecondPage() {
        click(homePage(0).findViewById(R.id.novel_home_rv), "人气榜");
        Intent intent = nextStarted();
        assertEquals("xmtj://xsh/channel?channelId=3&channelName=人气榜", intent.getData().toString());
        Activity channel = Steps.open(NewNovelChannelActivity.class, intent);
        RecyclerView list = recycler(channel.getWindow().getDecorView());
        // 15 novels plus one more adapter item; after the scroll below the second page brings it
        // to 18 + 1, three more novels.
        Wait.until(() -> list.getAdapter().getItemCount() == 15 + 1);

        list.smoothScrollToPosition(15);
        // Two seconds of main-looper time let the smooth scroll finish and the next page be asked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.until(() -> list.getAdapter().getItemCount() == 18 + 1);
        // click searches only attached children, so the last novel, at position 17, is scrolled
        // into view first.
        list.scrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idle();
        click(list, "山居小食记");
        assertEquals("xmtj://xsh/detail?novelId=1009", nextStarted().getDataString());
    }

    @Test
    public void newBooksHaveTwoAudienceTabsAndLimitedFreeOne() {
        View page = homePage(0);
        // home_ll_4 opens new books and home_ll_3 below opens the limited-free list, both on
        // NewBookActivity.
        page.findViewById(R.id.home_ll_4).performClick();
        Activity newBooks = Steps.open(NewBookActivity.class, nextStarted());
        SmartTabLayout tabs = newBooks.findViewById(R.id.smart_tab_layot);
        assertEquals("女生必看", ((TextView) tabs.getTabAt(0).findViewById(R.id.tab_tv)).getText().toString());
        assertEquals("男生必看", ((TextView) tabs.getTabAt(1).findViewById(R.id.tab_tv)).getText().toString());
        // Channel "1" is the female tab of the new-books screen; the male novel must not be in it.
        List<String> female = texts(channelList(newBooks, "1"));
        assertEquals("青梅竹马有点甜", female.get(0));
        assertFalse(female.contains("万古剑帝"));

        page.findViewById(R.id.home_ll_3).performClick();
        Activity free = Steps.open(NewBookActivity.class, nextStarted());
        // The limited-free screen hides the tab strip and shows a single page, channel "2".
        assertEquals(View.GONE, free.findViewById(R.id.smart_tab_layot).getVisibility());
        assertEquals(1, ((ViewPager) free.findViewById(R.id.newbook_vp)).getAdapter().getCount());
        List<String> offers = texts(channelList(free, "2"));
        assertTrue(offers.contains("总裁的契约甜妻"));
        assertTrue(offers.contains("我在大明当锦衣卫"));
        assertTrue(offers.contains("南山客"));
        assertFalse(offers.contains("深夜十二点的来电"));
    }

    @Test
    public void anEmptyListShowsTheEmptyState() {
        // Taking these three novels down leaves the limited-free list with nothing to show.
        for (String id : new String[]{"1005", "1012", "1016"}) {
            TestNovelApplication.server().takeDown(id);
        }
        homePage(0).findViewById(R.id.home_ll_3).performClick();
        Activity free = Steps.open(NewBookActivity.class, nextStarted());
        // Passes once the empty-state string is in a shown view anywhere in the window.
        Wait.until(() -> shown(free.getWindow().getDecorView(), free.getString(R.string.mkz_load_data_empty)));
    }

    /** A home page (0 featured, 1 female, 2 male) once its novels are in. */
    private View homePage(int index) {
        // The fragment tagged main_tab_0 holds the home pages as child fragments, told apart by
        // their tab_index argument.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getChildFragmentManager().getFragments()) {
            if (f instanceof NovelHomeFragment && f.getArguments().getInt("tab_index") == index) {
                RecyclerView list = f.getView().findViewById(R.id.novel_home_rv);
                // More than one item means the novels have arrived and not only a single
                // placeholder row.
                Wait.until(() -> list.getAdapter().getItemCount() > 1);
                // One more second of looper time lets rows bind and the banner settle before the
                // caller reads texts.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return f.getView();
            }
        }
        // Reached only when no child fragment has this tab_index.
        throw new AssertionError("no home page " + index);
    }

    /** The list of a channel page of the screen once its novels are in. */
    private static RecyclerView channelList(Activity activity, String channelId) {
        // Matches on the channelId string argument; equals is called on the expected id, so a
        // fragment without that argument does not throw.
        for (Fragment f : ((NewBookActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof NovelChannelFragment && channelId.equals(f.getArguments().getString("channelId"))) {
                RecyclerView list = recycler(f.getView());
                Wait.until(() -> list.getAdapter().getItemCount() > 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return list;
            }
        }
        throw new AssertionError("no channel " + channelId);
    }

    private static Intent nextStarted() {
        // Takes the next launch from the application's queue, or null once it is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the row of the list that shows this text. */
    private static void click(RecyclerView list, String text) {
        // Only rows attached to the list are searched, so a row scrolled out of view cannot be
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Failing here says which text was looked for, rather than failing later with a null.
        throw new AssertionError("no row shows " + text);
    }

    private static RecyclerView recycler(View view) {
        // Depth first: the first RecyclerView met, in child order, is returned.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup skips
        // the loop and gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shown(View view, String text) {
        return view.isShown() && texts(view).contains(text);
    }

    /** The texts shown in the view's tree, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks the ancestors, so a hidden subtree adds nothing at all, not even its
        // visible children.
        if (!view.isShown()) {
            return texts;
        }
        // Empty TextViews are skipped, so blank labels do not shift the positions that tests read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
