/*
 * Follows a theme tile from the rank screen into the category list and checks that the status
 * filter popup narrows the titles shown. The class runs on an h1600dp screen so the lists lay out
 * their items as children; the child counts and the titles helper depend on that. Helpers from
 * NovelRankActivityTest open the rank screen from the bookstore shortcut and pick the page for
 * gender 2.
 */
package com.midafen.novel.ui.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.rank.NovelRankActivity;
import com.midafen.novel.ui.rank.NovelRankActivityTest;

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
 * A theme's category list, reached from the bookstore's category shortcut and the rank screen's
 * all-themes tab, and its filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NovelCategoryActivityTest {

    @Before
    public void setUp() {
        // Restoring the seeded themes and novels keeps the counts below fixed.
        TestNovelApplication.server().reset();
    }

    /**
     * Reads only laid-out children, so items outside the drawn area are not counted. Children
     * without an R.id.name view are skipped, so rows that are not titles add no entry.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                titles.add(name.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void aThemesListNarrowedByTheStatusFilter() {
        NovelRankActivity rank = NovelRankActivityTest.openRank(NovelRankActivityTest.bookstoreShortcut(0, R.id.home_ll_2));
        RecyclerView themes = NovelRankActivityTest.genderPage(rank, 2).getView().findViewById(R.id.recycler_view);
        // Nine theme tiles are expected on this page, and the first one is clicked.
        Wait.until(() -> themes.getChildCount() == 9);
        TextView ancient = themes.getChildAt(0).findViewById(R.id.theme_tv);
        assertEquals("古言", ancient.getText().toString());
        themes.getChildAt(0).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The theme travels as JSON inside the query, holding id 15 and its title, alongside
        // gender=2.
        assertEquals("xmtj://xsh/category?gender=2&theme={\"id\":15,\"title\":\"古言\"}", link.getDataString());

        // Building the activity from the captured link means the title and the list come from that
        // query.
        NovelCategoryActivity category = Robolectric.buildActivity(NovelCategoryActivity.class, link).setup().get();
        assertEquals("古言", ((TextView) category.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = category.findViewById(R.id.recycler_view);
        Wait.until(() -> titles(list).size() == 2);
        assertEquals(Arrays.asList("锦堂春深", "长安月下故人来"), titles(list));

        category.findViewById(R.id.btn_action).performClick();
        // The filter opens as a popup window, and its content view is read from the application
        // shadow's latest popup.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.expand_radiobutton).performClick();
        // Idling runs posted work, so the status list has children before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView statuses = filter.findViewById(R.id.finish_rv);
        TextView serial = statuses.getChildAt(1).findViewById(R.id.theme_tv);
        assertEquals("连载", serial.getText().toString());
        // Index 1 is the second status entry. Choosing it reloads the list, which must keep only
        // one of the two titles.
        statuses.getChildAt(1).performClick();
        Wait.until(() -> titles(list).equals(Arrays.asList("长安月下故人来")));
    }
}
