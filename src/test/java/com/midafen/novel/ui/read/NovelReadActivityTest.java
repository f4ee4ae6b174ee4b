/*
 * Robolectric tests of the reader screen on the seed novels, logged out unless a test logs in,
 * with the local reading record of novel 1001 removed first. open builds the activity from a read
 * route and blocks until the fragment's page controller reports load status 2 and a current page
 * with lines; shown(), text() and the tap helpers then read and drive that controller. Page turns
 * are real touch events sent to PageView, and the scroll mode is checked by measuring and laying
 * out its RecyclerView by hand. Funds, history and reading time are read back from the server
 * through NovelApiClient with blocking calls.
 */
package com.midafen.novel.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.server.LocalServer;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.ui.detail.activity.NovelDetailActivity;
import com.midafen.novel.ui.read.activity.NovelReadActivity;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.midafen.novel.ui.read.page.PageTurnMode;
import com.midafen.novel.ui.read.page.PageView;
import com.midafen.novel.ui.read.page.ReadTheme;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;
import com.umeng.novel.pro.ReadConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The reader, opened by its route (as the detail page, the bookshelf and the history open it) or by
 * the detail page's read control, on novel 1001 of the seed: chapters 1 to 3 free (chapter 2 runs
 * over several pages), chapter 4 and on at 12 gold each.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelReadActivityTest {
    /**
     * Reset in setUp, so each test starts on the seed data.
     */
    private LocalServer server;
    /**
     * Replaced on every open, so helpers always act on the reader opened last.
     */
    private ActivityController<NovelReadActivity> controller;
    /**
     * Assigned inside the wait in open, so it always points at the fragment of the current
     * controller.
     */
    private NovelReadFragment reader;

    @Before
    public void setUp() {
        server = TestNovelApplication.server();
        server.reset();
        // Logging out first means a test starts as a guest unless it calls Steps.logIn.
        NovelUserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        // Without this record the detail page starts novel 1001 from its cover and first chapter.
        ReadRecordManager.getInstance().removeRecord("1001");
    }

    private static BaseUserFundInfo funds() {
        // toBlocking().first() waits for the first value the call emits.
        return NovelApiClient.getInstance().getUserFundInfo(UserManager.token, UserManager.tempUserId).toBlocking().first();
    }

    private void open(String novelId, String chapterId) {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://xsh/read?novelId=" + novelId + "&chapterId=" + chapterId)));
    }

    private void open(Intent link) {
        controller = Robolectric.buildActivity(NovelReadActivity.class, link).setup();
        // The assignment inside the condition re-reads the fragment on every poll until it exists
        // and its page has lines.
        Wait.until(() -> (reader = (NovelReadFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.read_container)) != null
                && reader.pageController != null && reader.pageController.getLoadStatus() == 2 && shown() != null && shown().getLines() != null);
    }

    private NovelPage shown() {
        return reader.pageController.getCurrentPage();
    }

    /**
     * Joins the lines and removes whitespace and the ideographic space U+3000, so comparisons do
     * not depend on line breaks or indentation.
     */
    private static String text(NovelPage page) {
        StringBuilder sb = new StringBuilder();
        for (String line : page.getLines()) {
            sb.append(line);
        }
        return sb.toString().replaceAll("[\\s\u3000]", "");
    }

    private void tap(float x, float y) {
        PageView pageView = controller.get().findViewById(R.id.read_pv_page);
        long now = SystemClock.uptimeMillis();
        // Down at now and up 50 ms later at the same point make a short tap.
        pageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the right edge of the page, which turns to the next one. */
    private void tapNext() {
        PageView pageView = controller.get().findViewById(R.id.read_pv_page);
        // 10 px in from the bottom-right corner, inside the area that turns forward.
        tap(pageView.getWidth() - 10, pageView.getHeight() - 10);
    }

    private void turnPage() {
        NovelPage before = shown();
        tapNext();
        // Waits for a different page object with its lines set, not for a different position.
        Wait.until(() -> shown() != before && shown().getLines() != null);
    }

    /** The first row of the scroll mode's page list, laid out. */
    private View firstScrollRow() {
        RecyclerView pages = controller.get().findViewById(R.id.read_scroll_recycleview);
        // An exact 320 by 2000 measure lets the layout manager create rows; position 0 would be
        // null if nothing were laid out.
        pages.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 320, 2000);
        return pages.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void freeChapterShowsItsTextAndTurnsOnIntoTheNextChapter() {
        open("1001", "1001002");
        assertEquals("1001002", reader.pageController.getCurrentChapter2().getChapter_id());
        assertTrue(text(shown()), text(shown()).startsWith("第二章县城的凉粉摊从村里到县城有二十多里路。"));
        int pages = reader.pageController.getPages().size();
        assertTrue(pages > 1);

        turnPage();
        assertEquals(1, shown().getPosition());
        // From position 1, pages - 1 more turns pass the last page, e.g. with 3 pages: 1, 2, then
        // the next chapter.
        for (int i = 1; i < pages; i++) {
            turnPage();
        }
        Wait.until(() -> "1001003".equals(reader.pageController.getCurrentChapter2().getChapter_id()));
        assertTrue(text(shown()).startsWith("第三章不速之客凉粉摊开到第五天"));

        // a chapter that the novel does not have opens its first chapter
        open("1001", "1001999");
        assertEquals("1001001", reader.pageController.getCurrentChapter2().getChapter_id());
    }

    @Test
    public void drawerListsTheChaptersAndJumpsToOne() {
        open("1001", "1001001");
        // The category button opens the chapter list; idling lets its adapter fill.
        controller.get().findViewById(R.id.read_tv_category).performClick();
        RecyclerView list = controller.get().findViewById(R.id.mkz_novel_read_category);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reader.pageController.getChapters().size(), list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 2000);
        // Position 2 is the third chapter once the list is laid out.
        View third = list.getLayoutManager().findViewByPosition(2);
        assertEquals("第三章 不速之客", ((TextView) third.findViewById(R.id.novel_chapter_title)).getText().toString());
        third.performClick();
        Wait.until(() -> "1001003".equals(reader.pageController.getCurrentChapter2().getChapter_id())
                && text(shown()).startsWith("第三章不速之客凉粉摊开到第五天"));
    }

    /** The reader's dimming mask, which lies over the whole window. */
    private int maskColor() {
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        // The mask is the decor view's last child, above the content.
        return ((ColorDrawable) decor.getChildAt(decor.getChildCount() - 1).getBackground()).getColor();
    }

    @Test
    public void fontSizePageModeBackgroundAndBrightnessAreKeptAndOpenTheReaderAgain() {
        open("1001", "1001002");
        int size = ReadConfigManager.getInstance().getTextSize();
        controller.get().findViewById(R.id.read_tv_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // One step of font plus, the scroll mode, background position 2 and brightness 40, which
        // is expected to give a black mask of alpha 60.
        settings.findViewById(R.id.read_setting_tv_font_plus).performClick();
        ((RadioButton) settings.findViewById(R.id.read_setting_rb_scroll)).setChecked(true);
        RecyclerView backgrounds = settings.findViewById(R.id.read_setting_rv_bg);
        backgrounds.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        backgrounds.layout(0, 0, 320, 100);
        backgrounds.getLayoutManager().findViewByPosition(2).performClick();
        ((SeekBar) settings.findViewById(R.id.read_setting_sb_brightness)).setProgress(40);
        assertEquals(Color.argb(60, 0, 0, 0), maskColor());
        // Idling lets the changes reach ReadConfigManager before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PageTurnMode.SCROLL, ReadConfigManager.getInstance().getPageMode());
        assertEquals(ReadTheme.BG_2, ReadConfigManager.getInstance().getTheme());
        assertTrue(ReadConfigManager.getInstance().getTextSize() > size);
        controller.pause().stop().destroy();

        // load() re-reads the saved settings, so the second open checks that they were kept.
        ReadConfigManager.getInstance().load();
        open("1001", "1001002");
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.read_scroll_recycleview).getVisibility());
        assertEquals("the text is as wide as the screen less its margins", AppConfig.screenWidth - DisplayUtils.dp2px(15) * 2,
                firstScrollRow().findViewById(R.id.novel_content).getLayoutParams().width);
        // The renderer's text paint uses the stored size converted from sp to pixels.
        assertEquals(DisplayUtils.sp2px(ReadConfigManager.getInstance().getTextSize()), (int) reader.pageController.pageRenderer.textPaint.getTextSize());
        assertEquals(Color.argb(60, 0, 0, 0), maskColor());
    }

    @Test
    public void buyingAPaidChapterTakesItsPriceAndShowsItsText() {
        Steps.logIn("13800000001", "123456");
        // Gold and voucher together, as the price may come out of either.
        long funds = funds().getGold() + funds().getVoucher();
        open("1001", "1001004");
        assertTrue(shown().isShowBuy());
        PageView pageView = controller.get().findViewById(R.id.read_pv_page);
        // The pay button of the buy page: 165dp under the top of the payment bar.
        tap(pageView.getWidth() / 2f, reader.pageController.pageRenderer.getBarHeight()
                + reader.pageController.pageRenderer.getVerticalPadding() + DisplayUtils.dp2px(165));
        Wait.until(() -> !shown().isShowBuy() && text(shown()).startsWith("第四章第一笔生意苏晚没有立刻答应陆承川"));
        // The balance drops by the chapter price of 12.
        assertEquals(funds - 12, funds().getGold() + funds().getVoucher());
    }

    @Test
    public void anAccountThatIsNoMemberSeesTheFullPriceAndWithTooLittleGoldIsSentToRecharge() {
        Steps.logIn("13800000002", "abcdef");
        // Scroll mode is set before opening, so the buy page is a row of the list that
        // firstScrollRow lays out.
        ReadConfigManager.getInstance().setPageMode(PageTurnMode.SCROLL);
        open("1001", "1001004");
        View row = firstScrollRow();
        assertEquals("需支付：12书币", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals(controller.get().getString(R.string.mkz_read_story_free_by_charge_vip),
                ((TextView) row.findViewById(R.id.need_login_buy_vip)).getText().toString());
        TextView pay = row.findViewById(R.id.need_login);
        assertEquals(controller.get().getString(R.string.mkz_novel_gold_less_tocharge), pay.getText().toString());
        // With too little gold the pay button opens the charge route, and no gold is taken.
        pay.performClick();
        assertEquals("xmtj://xsh/charge", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals(0, funds().getGold());
    }

    @Test
    public void theDetailPageOpensTheFirstChapterAndThenContinuesAtThePositionSavedHereAndOnTheServerWhichCountsTheMinutes() {
        Steps.logIn("13800000002", "abcdef");
        ActivityController<NovelDetailActivity> detail = Robolectric.buildActivity(NovelDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://xsh/detail?novelId=1001"))).setup();
        // The read button is tapped only once the detail content is visible.
        Wait.until(() -> detail.get().findViewById(R.id.content).getVisibility() == View.VISIBLE);
        detail.get().findViewById(R.id.novel_content_collect_read).performClick();
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A novel with no record opens on its cover; one turn reaches chapter 1.
        assertTrue(shown().isCover());
        turnPage();
        assertTrue(text(shown()), text(shown()).startsWith("第一章重回一九八七苏晚睁开眼睛的时候，最先闻到的是一股呛人的煤烟味。"));
        // Three minutes of looper time; pause and stop then save the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        controller.pause().stop();
        NovelRecordBean record = ReadRecordManager.getInstance().getRecord("1001");
        assertEquals("1001001", record.getChapter_id());
        // The local record keeps page 1, while the server's history is expected to show page "2".
        assertEquals(1, record.getPage_id());
        assertEquals("1001001", ReadRecordManager.getInstance().getRecordsOrderedByChapter().get(0).getChapter_id());
        Wait.until(() -> {
            List<HistoryBean> history = NovelApiClient.getInstance().getReadHistory(UserManager.token, UserManager.tempUserId, "401").toBlocking().first();
            return history.size() == 1 && "1001001".equals(history.get(0).getChapter_id()) && "2".equals(history.get(0).getPage_id());
        });
        long seconds = NovelApiClient.getInstance().getUserActionInfo(UserManager.token, UserManager.tempUserId).toBlocking().first().getRead_time_long_story();
        // At least 120 seconds are expected after three minutes of looper time.
        assertTrue(seconds + " s read", seconds >= 120);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_ll_3).performClick();
        TextView minutes = main.findViewById(R.id.tv_mine_read_time);
        // Integer division gives whole minutes, e.g. 150 s shows as 2 minutes.
        Wait.until(() -> minutes.getText().toString().equals("累计阅读" + seconds / 60 + "分钟"));

        // Restarting the detail page makes it show the chapter to continue at and send its read
        // button there.
        detail.pause().stop().restart().resume();
        assertEquals("第一章 重回一九八七", ((TextView) detail.get().findViewById(R.id.novel_continue_read_title_tv)).getText().toString());
        detail.get().findViewById(R.id.novel_content_collect_read).performClick();
        assertEquals("xmtj://xsh/read?novelId=1001&chapterId=1001001",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void pastTheLastChapterTheEndPageLeadsToTheBookstore() {
        // home_ll_3 moves the main activity off tab 0, so coming back to tab 0 can be seen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.home_ll_3).performClick();
        open("1004", "1004003");
        // 1004003 is expected to be the novel's last chapter, so one more turn reaches the end
        // page.
        tapNext();
        Wait.until(() -> controller.get().findViewById(R.id.read_end_novel_tips) != null);
        controller.get().findViewById(R.id.read_end_novel_tips).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("xmtj://xsh/home", home.getDataString());
        assertTrue(controller.get().isFinishing());
        // Delivering the home route to the running main activity selects tab 0.
        main.newIntent(home);
        assertEquals(0, main.get().getCurrentTab());
    }

    @Test
    public void limitedFreeNovelThatWantsALoginAsksAGuestToLogIn() {
        open("1012", "1012003");
        // A guest on this limited-free chapter gets the buy page and a dialog asking for a login.
        assertTrue(shown().isShowBuy());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("该小说限时免费进行中", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        ask.findViewById(R.id.sure).performClick();
        // The reader starts the login route for a result.
        assertEquals("xmtj://xsh/login", shadowOf(controller.get()).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void watchingAnAdvertToUnlockSaysThatThereIsNone() {
        Steps.logIn("13800000002", "abcdef");
        ReadConfigManager.getInstance().setPageMode(PageTurnMode.SCROLL);
        open("1001", "1001004");
        // The advert button on the buy row; idling lets its answer post the toast.
        firstScrollRow().findViewById(R.id.read_view_ad_ticket_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
    }
}
