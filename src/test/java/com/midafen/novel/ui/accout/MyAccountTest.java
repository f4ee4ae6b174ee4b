package com.midafen.novel.ui.accout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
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

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    private Application app;

    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        NovelUserManager manager = NovelUserManager.getInstance();
        manager.logout(app);
        manager.saveAccountInfo(app, NovelApiClient.getInstance().loginByAccount("13800000001", "123456").toBlocking().single());
        manager.refreshAllUserData(app);
        Wait.until(() -> manager.getUserFundInfo().getGold() == 1280);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Mine tab → "my account": the route answers with MyAccountActivity, which shows the seeded funds. */
    static MyAccountActivity openFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_ll_3).performClick();
        main.findViewById(R.id.layout_account).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("xmtj://xsh/accout", intent.getDataString());
        assertEquals(MyAccountActivity.class.getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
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
        assertEquals("xmtj://xsh/charge", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
