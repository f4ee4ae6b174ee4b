/*
 * Robolectric tests of the daily sign-in screen, reached from the Mine tab or opened straight from
 * a sign link whose continuityCount, sign and type parameters set the state it starts in. Every
 * test begins from a reset local server and a fresh log-in of the same test account, so the Mine
 * tab starts at 1280 gold and shows the unsigned label. One test follows the Mine tab's button,
 * signs once, and checks the reward dialog, the refreshed gold and that a second attempt is
 * refused. The other checks the seven-day grid, the ticket label and the rules dialog.
 */
package com.midafen.novel.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    /**
     * Kept for logging out and for reading the application's queue of started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        // Logging out first means the log-in that follows starts without a leftover session.
        NovelUserManager.getInstance().logout(app);
        Steps.logIn("13800000001", "123456");
    }

    /** The Mine tab, once its sign-in state is known ("签到" or "已签到"). */
    private MainActivity openMineTab(String signState) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_ll_3).performClick();
        // The label comes from the account's data, which loads after the click, so waiting on it
        // also makes the button's link reflect the server's state.
        Wait.until(() -> signState.equals(text(main, R.id.btn_sign_in)));
        return main;
    }

    /** Taps the Mine tab's sign-in button and follows the link it opens. */
    private SignActivity tapSignIn(MainActivity main, String expectedLink) {
        main.findViewById(R.id.btn_sign_in).performClick();
        // peek leaves the intent queued; the next line removes it, so a later tap finds only its
        // own intent.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expectedLink, intent.getDataString());
        // The link's query parameters decide what the sign screen does on open.
        return Steps.open(SignActivity.class, intent);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signingInFromTheMineTabAddsTheDaysGoldOnce() {
        MainActivity main = openMineTab("签到");
        // 1280 is the account's gold before signing.
        Wait.until(() -> "1280".equals(text(main, R.id.tv_mine_gold)));

        SignActivity sign = tapSignIn(main, "xmtj://xsh/sign?continuityCount=0&sign=false&type=0");
        // The day counter reads 1 once the server has accepted the sign-in.
        Wait.until(() -> "1".equals(text(sign, R.id.sign_day)));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals("已连续签到1天，获得以下奖励", ((TextView) success.findViewById(R.id.tv_title_desc)).getText().toString());
        RecyclerView awards = success.findViewById(R.id.ll_award_list);
        assertEquals("书币*10", ((TextView) awards.getChildAt(0).findViewById(R.id.reward_title)).getText().toString());
        assertEquals("1张推荐票", text(sign, R.id.reom_ticket_number));

        // 1280 plus the ten coins of day one gives 1290, which the Mine tab picks up without being
        // reopened.
        Wait.until(() -> "1290".equals(text(main, R.id.tv_mine_gold)));
        assertEquals("已签到", text(main, R.id.btn_sign_in));

        // the same day again: the Mine tab opens the page as signed, which sends nothing
        tapSignIn(main, "xmtj://xsh/sign?continuityCount=1&sign=true&type=1");
        // a page opened as not signed yet is refused by the server: the failure dialog offers a retry
        SignActivity again = Steps.open(SignActivity.class, "xmtj://xsh/sign?continuityCount=0&sign=false");
        // Waiting for a showing dialog other than the success one picks out the failure dialog.
        Wait.until(() -> ShadowDialog.getLatestDialog() != success && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(again.getString(R.string.xsh_sign_failure),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        // Reading the balance straight from the API shows the refused attempt added no gold.
        assertEquals(1290, NovelApiClient.getInstance().getUserFundInfo("10001", com.solmetec.library.utils.UserManager.tempUserId)
                .toBlocking().single().getGold());
    }

    @Test
    public void theGridMarksTheSignedDaysTheNextDayAndShowsTheRules() {
        SignActivity sign = Steps.open(SignActivity.class, "xmtj://xsh/sign?continuityCount=3&sign=true&type=1");
        RecyclerView grid = sign.findViewById(R.id.rv_sign);
        // The grid holds seven days, one child each.
        Wait.until(() -> grid.getChildCount() == 7);
        assertEquals("3", text(sign, R.id.sign_day));
        // the label names the motivate award of today, the last counted day: day 3's tickets
        assertEquals("2张推荐票", text(sign, R.id.reom_ticket_number));
        for (int i = 0; i < 7; i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.reward_title);
            // With a count of 3, the first three days share one title colour and the rest another,
            // and only the fourth day, the next to sign, shows its tip.
            assertEquals(i < 3 ? 0xffa1aca6 : 0xff222222, title.getCurrentTextColor());
            assertEquals(i == 3, grid.getChildAt(i).findViewById(R.id.reward_tip).getVisibility() == android.view.View.VISIBLE);
        }
        // The seventh day's award is the gift pack.
        assertEquals("大礼包*1", ((TextView) grid.getChildAt(6).findViewById(R.id.reward_title)).getText().toString());

        SignActivity seventh = Steps.open(SignActivity.class, "xmtj://xsh/sign?continuityCount=7&sign=true&type=1");
        // A count of 7 has no next day within the week, so the label reads "更多奖励".
        Wait.until(() -> "更多奖励".equals(text(seventh, R.id.reom_ticket_number)));
        // the plain route, with no count, names the first day's award
        SignActivity plain = Steps.open(SignActivity.class, "xmtj://xsh/sign");
        Wait.until(() -> "1张推荐票".equals(text(plain, R.id.reom_ticket_number)));

        // The rules button opens a dialog that has its own rule text view.
        sign.findViewById(R.id.tv_rule).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_rule) != null);
        String rules = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_rule)).getText().toString();
        // The rule text is passed as the assertion message so a mismatch shows what was displayed.
        assertTrue(rules, rules.startsWith("1. 每天可签到一次"));
    }
}
