/*
 * Exercises the account screens for a logged-in user against the test server: the funds summary,
 * the gold and voucher record tabs, the recommendation tickets and the voucher list. Each test
 * first resets the server, logs out and logs in again, and openFromMineTab walks from the home tab
 * bar to the account screen. Record tabs are found through the child fragment manager of the
 * fragment in R.id.content. Rows are rendered by calling the adapter's getView directly. Paging is
 * triggered by selecting the last list row and then waiting until the adapter count grows.
 */
package com.midafen.novel.ui.accout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    private Application app;

    @Before
    public void setUp() {
        // Resetting first restores the seeded funds and records, so the amounts asserted below
        // don't depend on what earlier tests spent.
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        // Logging out before logging in clears any session that a previous test left behind.
        NovelUserManager.getInstance().logout(app);
        Steps.logIn("13800000001", "123456");
    }

    /**
     * Searching from the decor view covers every view in the activity's window.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Mine tab → "my account": the route answers with MyAccountActivity, which shows the seeded funds. */
    private static MyAccountActivity openFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_ll_3).performClick();
        main.findViewById(R.id.layout_account).performClick();
        // The account item starts its route for a result, so the intent is taken from the
        // for-result queue of the activity's shadow.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("xmtj://xsh/accout", intent.getDataString());
        // Steps.open gets the captured intent, so the account screen sees exactly the link the
        // home screen built.
        MyAccountActivity account = Steps.open(MyAccountActivity.class, intent);
        // Funds arrive asynchronously; waiting for non-empty gold text keeps the asserts from
        // reading an unfilled field.
        Wait.until(() -> text(account, R.id.gold_value_tv).length() > 0);
        return account;
    }

    @Test
    public void myAccountShowsTheSeededGoldVouchersAndTickets() {
        MyAccountActivity account = openFromMineTab();
        assertEquals("书币：1280", text(account, R.id.gold_value_tv));
        assertEquals("代金券：200", text(account, R.id.integral_value_tv));
        assertEquals("50代金券即将过期", text(account, R.id.integral_expire_value_tv));
        assertEquals("推荐票：3", text(account, R.id.month_ticket_value_tv));

        account.findViewById(R.id.go_to_charge).performClick();
        // The charge link is read from the application shadow, unlike the account link above,
        // which came from the activity's for-result queue.
        assertEquals("xmtj://xsh/charge", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Returns the first child fragment of the R.id.content fragment that is an instance of type,
     * and fails the test with an AssertionError naming the class if none matches. The bounded type
     * parameter hands callers the concrete fragment type without a cast.
     */
    private static <F extends BaseRecordListFragment<?>> F tab(MyAccountRecordActivity records, Class<F> type) {
        Fragment parent = records.getSupportFragmentManager().findFragmentById(R.id.content);
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The fragment's view must already be created; before that getView returns null.
     */
    private static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(android.R.id.list);
    }

    /**
     * Builds a fresh row with a null convertView, so the text comes straight from the adapter data
     * even for positions that are not on screen. The result is content, value and time joined by
     * single spaces.
     */
    private static String row(BaseRecordListFragment<?> fragment, int position) {
        View row = fragment.getAdapter().getView(position, null, list(fragment));
        return text(row, R.id.content) + " " + text(row, R.id.value) + " " + text(row, R.id.time);
    }

    @Test
    public void theRecordsPageListsTheGoldRecordsPageByPageAndTheVoucherTabItsOwn() {
        MyAccountActivity account = openFromMineTab();
        account.findViewById(R.id.acoount_record).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // position=0 in the link selects the first tab, the gold records.
        assertEquals("xmtj://xsh/accout/record?position=0", intent.getDataString());
        MyAccountRecordActivity records = Steps.open(MyAccountRecordActivity.class, intent);

        GoldRecordListFragment gold = tab(records, GoldRecordListFragment.class);
        Wait.until(() -> gold.getAdapter() != null);
        // The first page holds 12 rows. Selecting the last row loads the next page, and the wait
        // for 15 shows it added three, with row 14 the last.
        assertEquals(12, gold.getAdapter().getCount());
        assertEquals("每日签到 10 2024.05.16 20:20 连续签到第1天", row(gold, 0));
        ListView goldList = list(gold);
        goldList.setSelection(goldList.getCount() - 1);
        Wait.until(() -> gold.getAdapter().getCount() == 15);
        assertEquals("充值 1200 2024.05.01 18:00 支付宝充值12元", row(gold, 14));

        ((SmartTabLayout) records.findViewById(R.id.smart_tab_layot)).getTabAt(1).performClick();
        VoucherRecordListFragment voucher = tab(records, VoucherRecordListFragment.class);
        Wait.until(() -> voucher.getAdapter() != null);
        assertEquals(4, voucher.getAdapter().getCount());
        assertEquals("购买章节 -10 2024.05.14 18:20 总裁的契约甜妻 第三章 家宴", row(voucher, 0));
    }

    @Test
    public void loggedOutTheRecordsPageAsksNothingAndShowsTheEmptyState() {
        NovelUserManager.getInstance().logout(app);
        // This logout undoes the login done in setUp, so the records page opens with no session.
        MyAccountRecordActivity records = Steps.open(MyAccountRecordActivity.class, "xmtj://xsh/accout/record?position=0");
        // Idling is used rather than Wait because nothing should be loading; the fragment should
        // settle on the empty state straight away.
        shadowOf(Looper.getMainLooper()).idle();
        GoldRecordListFragment gold = tab(records, GoldRecordListFragment.class);
        // A request without uid and sign would be refused and end in the error view, not the empty one.
        TextView empty = gold.getView().findViewById(R.id.empty_text);
        assertTrue(empty.isShown());
        assertEquals(app.getString(R.string.mkz_empty_account_record), empty.getText().toString());
        // A null adapter confirms that no records response was ever bound.
        assertNull(gold.getAdapter());
    }

    @Test
    public void theTicketListsShowEachTicketUsedOrNotPageByPage() {
        MyAccountActivity account = openFromMineTab();
        account.findViewById(R.id.month_ticket_ll).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        MyRecomVotesActivity votes = Steps.open(MyRecomVotesActivity.class, intent);
        // The count matches the three tickets the account screen shows for this user.
        assertEquals("可用推荐票：3", text(votes, R.id.content_number));
        MyRecomVotesFragment tickets = (MyRecomVotesFragment) votes.getSupportFragmentManager().findFragmentById(R.id.content);
        Wait.until(() -> tickets.getAdapter() != null);
        assertEquals(10, tickets.getAdapter().getCount());
        ListView ticketList = list(tickets);
        // The three newest tickets are unused; the older ones went to votes.
        assertEquals(View.GONE, tickets.getAdapter().getView(2, null, ticketList).findViewById(R.id.used_iv).getVisibility());
        assertEquals(View.VISIBLE, tickets.getAdapter().getView(3, null, ticketList).findViewById(R.id.used_iv).getVisibility());
        ticketList.setSelection(ticketList.getCount() - 1);
        // The first page holds 10 tickets, and paging adds the last two to reach 12.
        Wait.until(() -> tickets.getAdapter().getCount() == 12);

        // The voucher screen is opened straight from its link rather than through a click.
        MyVoucherActivity vouchers = Steps.open(MyVoucherActivity.class, "xmtj://xsh/myreadticket");
        MyVoucherFragment voucherList = (MyVoucherFragment) vouchers.getSupportFragmentManager().findFragmentById(R.id.content);
        Wait.until(() -> voucherList.getAdapter() != null);
        assertEquals("代金券", text(voucherList.getAdapter().getView(0, null, list(voucherList)), R.id.content_type));
    }
}
