package com.midafen.novel.ui.minerelate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.ui.WebViewActivity;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        NovelUserManager.getInstance().saveAccountInfo(app,
                NovelApiClient.getInstance().loginByAccount("13800000001", "123456").toBlocking().first());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_ll_3).performClick();
    }

    /** The screen that the intent's route opens, checked against the manifest. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(type, new Intent(intent)).setup().get();
    }

    private HelpActivity openHelp() {
        main.findViewById(R.id.layout_help).performClick();
        return open(HelpActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
    }

    @Test
    public void theHelpCentreListsTheArticlesAndOpensOne() {
        HelpActivity help = openHelp();
        RecyclerView list = help.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getChildCount() == 4);
        assertEquals("签到规则", ((TextView) list.getChildAt(0)).getText().toString());
        TextView article = (TextView) list.getChildAt(1);
        assertEquals("如何充值书币？", article.getText().toString());

        article.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        open(WebViewActivity.class, page);
        assertEquals("https://m.novel.example/help/10061?title=如何充值书币？", page.getData().getQueryParameter("url"));
    }
}
