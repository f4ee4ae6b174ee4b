/*
 * Drives the recharge screen under Robolectric against the test server. Each test signs in one
 * account, opens ChargeMoneyActivity from a deep-link intent and waits for the amount grid to
 * load. It then clicks amounts, pay types and the pay button, and checks the toasts and the gold
 * shown. The static paid flag of PayTask decides whether a payment answers cancelled or paid; the
 * second test sets it and tearDown clears it again. The third test calls PayHelper directly to
 * reach the path where the server refuses the order.
 */
package com.solmetec.novel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.solmetec.library.utils.UserManager;
import com.solmetec.novel.R;
import com.umeng.novel.pro.Callback;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargeMoneyActivityTest {
    private Application app;
    private NovelUserManager manager;

    @Before
    public void setUp() {
        // Resetting the server first means the login below and the account's gold start from the
        // server's reset state.
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        manager = NovelUserManager.getInstance();
        // Logging out before logging in drops any session an earlier test left in the shared
        // manager, so every test starts signed in as 13800000001.
        manager.logout(app);
        Steps.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // The paid flag is a static field of PayTask and outlives the test, so it is set back to
        // the cancelled answer here.
        PayTask.setPaidForTests(false);
    }

    private static ChargeMoneyActivity open(Intent intent) {
        ChargeMoneyActivity charge = Steps.open(ChargeMoneyActivity.class, intent);
        GridView amounts = charge.findViewById(R.id.mkz_grid_money);
        // Waiting for the grid's adapter lets every caller read the amounts straight away without
        // racing their load.
        Wait.until(() -> amounts.getAdapter() != null);
        return charge;
    }

    private static String text(ChargeMoneyActivity charge, int id) {
        return ((TextView) charge.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeFromTheMineTabListsTheAmountsAndAnUnpaidOrderKeepsTheGold() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midafen.novel.R.id.home_ll_3).performClick();
        main.findViewById(R.id.tv_charge).performClick();
        // Recharge is started for a result from the main activity, so its intent comes from that
        // queue. The check pins the deep link the button uses.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("xmtj://xsh/charge", intent.getDataString());

        ChargeMoneyActivity charge = open(intent);
        GridView amounts = charge.findViewById(R.id.mkz_grid_money);
        // Six amounts are listed and the first reads 6元, while the pay button starts at 200元, so
        // the preselected amount is not the first cell.
        assertEquals(6, amounts.getAdapter().getCount());
        assertEquals("6元", ((TextView) amounts.getAdapter().getView(0, null, amounts)).getText().toString());
        assertEquals("立即支付200元", text(charge, R.id.mkz_txt_pay_action));
        assertEquals("书虫小明", text(charge, R.id.mkz_txt_username));
        assertEquals("1280书币", text(charge, R.id.mkz_txt_gold));

        // With the default pay type, paying ends at the toast saying WeChat is not installed.
        charge.findViewById(R.id.mkz_txt_pay_action).performClick();
        assertEquals(charge.getString(R.string.muk_pay_wx_not_installed), ShadowToast.getTextOfLatestToast());

        // Picking cell 0 rewrites the button text to that amount. Pay type position 1 is the one
        // whose cancelled answer toasts 用户取消, the memo PayTask returns when unpaid.
        amounts.performItemClick(null, 0, 0);
        assertEquals("立即支付6元", text(charge, R.id.mkz_txt_pay_action));
        ((GridView) charge.findViewById(R.id.mkz_grid_pay_type)).performItemClick(null, 1, 1);
        charge.findViewById(R.id.mkz_txt_pay_action).performClick();
        Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled payment leaves the gold unchanged, both on screen and in the manager's fund
        // info.
        assertEquals("1280书币", text(charge, R.id.mkz_txt_gold));
        assertEquals(1280, manager.getUserFundInfo().getGold());
    }

    @Test
    public void aPaidAnswerShowsSuccessAndRefreshesTheAccount() {
        PayTask.setPaidForTests(true);
        // Zeroing the cached gold first means the later 1280 can only appear by refreshing the
        // account after the payment.
        UserManager.fundInfo.setGold(0);
        // The chargeMoney path opens the same screen as charge.
        ChargeMoneyActivity charge = open(new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://xsh/chargeMoney")));
        assertEquals("0书币", text(charge, R.id.mkz_txt_gold));

        ((GridView) charge.findViewById(R.id.mkz_grid_pay_type)).performItemClick(null, 1, 1);
        charge.findViewById(R.id.mkz_txt_pay_action).performClick();
        // The wait ends once the refreshed gold is drawn. showedToast then searches every toast
        // shown, not only the latest.
        Wait.until(() -> "1280书币".equals(text(charge, R.id.mkz_txt_gold)));
        assertTrue(ShadowToast.showedToast(charge.getString(R.string.muk_pay_success)));
    }

    @Test
    public void anOrderTheServerRefusesSaysThePaymentFailed() {
        ChargeMoneyActivity charge = open(new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://xsh/charge")));
        List<String> failures = new ArrayList<>();
        // Calling PayHelper directly with AliApp and 650 reaches the refused-order path. A success
        // callback throws, which fails the test.
        PayHelper.create(charge).pay(PayChannel.AliApp, 650, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                throw new AssertionError("paid");
            }

            @Override
            public void onFailure(String message) {
                failures.add(message);
            }
        });
        // Exactly one failure callback must arrive before the toast is checked.
        Wait.until(() -> failures.size() == 1);
        assertEquals(charge.getString(R.string.muk_pay_failed), ShadowToast.getTextOfLatestToast());
    }
}
