/*
 * Drives MainActivity under Robolectric to check the bottom tab bar and how home links are
 * handled. The first test checks application-wide startup state, then clicks the third tab and
 * delivers a new home intent through the same controller. Both checks therefore run against one
 * activity instance and the same two tab fragments. The second test starts the activity with a
 * home link that carries a link query parameter, then reads the next started activity from the
 * application shadow to see that the nested link was opened.
 */
package com.midafen.novel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.midafen.novel.NovelApplication;
import com.midafen.novel.R;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheBookstoreTabAndSwitchesTabs() {
        // These asserts run before any activity is built, so they show that the application object
        // alone sets up the image pipeline, the screen width and the version name.
        assertTrue(BaseApplication.getInstance() instanceof NovelApplication);
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(AppConfig.screenWidth > 0);
        assertEquals("1.0.0", AppConfig.versionName);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Idling the main looper runs posted work, so the tab state read below is settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("书城", ((TextView) activity.findViewById(R.id.home_tv_1)).getText().toString());
        assertEquals(0, activity.getCurrentTab());
        assertTrue(activity.findViewById(R.id.home_ll_1).isSelected());

        // Tab indexes are zero-based, so the third layout maps to index 2 and to the fragment tag
        // "main_tab_2".
        activity.findViewById(R.id.home_ll_3).performClick();
        assertEquals(2, activity.getCurrentTab());
        assertTrue(activity.findViewById(R.id.home_ll_3).isSelected());
        assertFalse(activity.findViewById(R.id.home_ll_1).isSelected());
        // Both fragments are fetched by tag once and kept; the isHidden checks after the home
        // intent rely on those same instances being reused rather than replaced.
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        Fragment third = activity.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        assertTrue(first.isHidden());
        assertFalse(third.isHidden());

        // home opened again (the reader's "go to the bookstore") shows the bookstore tab
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://xsh/home")));
        // No wait follows newIntent, so the switch back to tab 0 must happen while the intent is
        // delivered.
        assertEquals(0, activity.getCurrentTab());
        assertFalse(first.isHidden());
        assertTrue(third.isHidden());
    }

    @Test
    public void aHomeLinkOpensItsLinkOnTop() {
        Intent home = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://xsh/home?link=xmtj://xsh/login"));
        Robolectric.buildActivity(MainActivity.class, home).setup();
        // The started intent is read from the application's shadow; its data must be the value of
        // the link parameter, not the home link itself.
        Intent opened = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals("xmtj://xsh/login", opened.getDataString());
    }
}
