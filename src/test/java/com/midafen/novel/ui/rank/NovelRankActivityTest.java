/*
 * Tests the rank screen as it opens from a bookstore home page shortcut, on a tall h1600dp screen
 * so the lists have room to lay out the rows that texts reads from attached children.
 * bookstoreShortcut taps a page's shortcut and returns the intent it starts. openRank builds the
 * screen from that link, and genderPage and rankList then find the gender page and the list of one
 * rank type among its fragments. The helpers other than rankList and texts are public static, so
 * other tests can use them.
 */
package com.midafen.novel.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.ui.home.NovelHomeFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solmetec.library.base.bean.NovelRankTabBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rank screen, opened from the bookstore tab's rank shortcut.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NovelRankActivityTest {

    @Before
    public void setUp() {
        // Each test starts on the seed data.
        TestNovelApplication.server().reset();
    }

    /** Taps a shortcut of a bookstore home page (0 featured, 1 female, 2 male) and gives the link that it opens. */
    public static Intent bookstoreShortcut(int page, int shortcut) {
        // A fresh main activity for each call; the tab tap and idle let the chosen home page show.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SmartTabLayout) main.findViewById(R.id.smartTabLayout)).getTabAt(page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every fragment that matches is tapped, with no break; the intent returned is the next
        // launch, or null if none.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getChildFragmentManager().getFragments()) {
            if (f instanceof NovelHomeFragment && f.getArguments().getInt("tab_index") == page) {
                f.getView().findViewById(shortcut).performClick();
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static NovelRankActivity openRank(Intent link) {
        return Robolectric.buildActivity(NovelRankActivity.class, link).setup().get();
    }

    /** The gender page's fragment of the rank screen. */
    public static NovelSexRankFragment genderPage(NovelRankActivity rank, int gender) {
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            // getInt reads genderKey from each fragment's arguments; the first fragment with the
            // asked value is returned.
            if (f.getArguments().getInt(NovelSexRankFragment.genderKey) == gender) {
                return (NovelSexRankFragment) f;
            }
        }
        throw new AssertionError("no page for gender " + gender);
    }

    /** The list of one rank type on a gender page, once the page has made it. */
    private static RecyclerView rankList(NovelSexRankFragment page, int rankType) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            // Each child fragment carries its NovelRankTabBean under TAB_KEY; the list is taken
            // from the fragment whose rank type matches.
            NovelRankTabBean tab = (NovelRankTabBean) f.getArguments().getSerializable(NovelRankTabFragment.TAB_KEY);
            if (tab.getRankType() == rankType) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no list of rank type " + rankType);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached rows are read, and rows without the asked TextView, such as headers, are
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void aGendersRankingsFollowTheSeedsCountsOfTheChosenType() {
        Intent link = bookstoreShortcut(2, R.id.home_ll_1);
        // Page 2 is the male page; its home_ll_1 shortcut gives gender 1 and rank_index 1, and the
        // pager opens on item 1.
        assertEquals("xmtj://xsh/rank?gender=1&rank_index=1", link.getDataString());
        NovelRankActivity rank = openRank(link);
        assertEquals(1, rank.viewPager.getCurrentItem());
        NovelSexRankFragment male = genderPage(rank, 1);

        RecyclerView popular = rankList(male, 1);
        // Nine names once the popularity list has arrived.
        Wait.until(() -> texts(popular, R.id.name).size() == 9);
        assertEquals(Arrays.asList("万古剑帝", "都市最强神医", "荒古仙途", "我在大明当锦衣卫", "全球游戏降临",
                "星海舰队", "重返都市之巅", "深夜十二点的来电", "铁血边关"), texts(popular, R.id.name));
        // The first novel's count reads "390万", labelled "人气".
        assertEquals("390万", texts(popular, R.id.count).get(0));
        assertEquals("人气", texts(popular, R.id.count_name).get(0));

        RecyclerView tabs = male.getView().findViewById(R.id.rv_rank);
        // Tapping child 2 of the type list shows rank type 2, and child 4 below shows type 4.
        tabs.getChildAt(2).performClick();
        RecyclerView collection = rankList(male, 2);
        Wait.until(() -> texts(collection, R.id.name).size() == 9);
        assertEquals(Arrays.asList("万古剑帝", "荒古仙途", "都市最强神医"), texts(collection, R.id.name).subList(0, 3));
        assertEquals("12.8万", texts(collection, R.id.count).get(0));

        tabs.getChildAt(4).performClick();
        RecyclerView complete = rankList(male, 4);
        // Only three novels belong to rank type 4.
        Wait.until(() -> texts(complete, R.id.name).size() == 3);
        assertEquals(Arrays.asList("荒古仙途", "星海舰队", "铁血边关"), texts(complete, R.id.name));
    }
}
