/*
 * Drives each download flow on the Robolectric app against the local server. setUp leaves every
 * test signed out, with nothing downloaded. Each test opens the popup or a screen and presses pay.
 * runCacheService then runs NovelCacheService from the intent the app sent. assertDownloaded
 * compares the stored chapter text with stubs/server/seed.json, the file the server is seeded
 * from. Prices are checked through funds(), the server's gold plus vouchers, before and after a
 * purchase.
 */
package com.midafen.novel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.detail.activity.NovelDetailActivity;
import com.midafen.novel.ui.read.activity.NovelReadActivity;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.midafen.novel.view.DownloadCachePopup;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.ChapterUtils;
import com.solmetec.library.utils.DatabaseHelper;
import com.solmetec.library.utils.UserManager;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloading chapters for offline reading: the download popup as the detail page and the reader
 * open it, the batch screen by its route, the cache service that fetches the chapters, and the
 * reader that shows a downloaded one without the network.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadTest {
    /** 33 chapters: 3 free, then 30 at 8 gold each. */
    private static final String NOVEL = "1003";

    /**
     * Resets the server's state and signs out, then empties both download tables. Without this,
     * records left by an earlier test would count toward the sizes that assertDownloaded waits
     * for.
     */
    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        NovelUserManager.getInstance().logout(BaseApplication.getInstance());
        DatabaseHelper.getDao().getNovelCacheBeanDao().deleteAll();
        DatabaseHelper.getDao().getNovelChapterCacheInfoDao().deleteAll();
    }

    /**
     * The popup is built on a fresh MainActivity from the novel's intro, fetched synchronously. It
     * only shows after fetchDiscount, so the test waits for isShowing before touching any of its
     * views.
     */
    private static DownloadCachePopup openPopup(String novelId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadCachePopup popup = new DownloadCachePopup(main,
                NovelApiClient.getInstance().getNovelIntro(novelId).toBlocking().first());
        popup.fetchDiscount();
        Wait.until(popup::isShowing);
        return popup;
    }

    /** Starts the service as the system does for the intent that the app sent. */
    private static void runCacheService() {
        Wait.until(() -> shadowOf(BaseApplication.getInstance()).peekNextStartedService() != null);
        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedService();
        // Checks that the app asked for this start action and not for some other command of the
        // service.
        assertEquals("com.solmetec.mkz.cache.ACTION_START", intent.getAction());
        // The service is created only here, so the download runs from this point on. startCommand
        // passes no flags and start id 1.
        Robolectric.buildService(NovelCacheService.class, intent).create().startCommand(0, 1);
    }

    /** The account's gold and vouchers on the server: a purchase takes the vouchers first. */
    private static long funds() {
        // Gold and vouchers are added up so that the check holds whichever of them pays. For
        // example, 1280 gold plus 200 vouchers minus a cost of 160 gives 1320.
        BaseUserFundInfo funds = NovelApiClient.getInstance().getUserFundInfo(UserManager.token, UserManager.tempUserId)
                .toBlocking().first();
        return funds.getGold() + funds.getVoucher();
    }

    /** Waits until these chapters of the novel are downloaded, and checks that each holds its text. */
    private static void assertDownloaded(List<String> chapterIds) throws Exception {
        // Both conditions must hold: the expected number of download records exists, and
        // getCacheNovels is empty. Only then are the records checked.
        Wait.until(() -> ChapterUtils.getDownloadRecords(NOVEL).size() == chapterIds.size()
                && ChapterUtils.getCacheNovels().isEmpty());
        JsonArray chapters = null;
        // The expected text comes from the same seed file the server uses. If several entries had
        // this story_id, the last one would win.
        for (JsonElement n : new JsonParser().parse(new FileReader("stubs/server/seed.json")).getAsJsonObject()
                .getAsJsonArray("novels")) {
            if (n.getAsJsonObject().get("story_id").getAsString().equals(NOVEL)) {
                chapters = n.getAsJsonObject().getAsJsonArray("chapters");
            }
        }
        for (NovelChapter stored : ChapterUtils.getDownloadRecords(NOVEL)) {
            assertTrue(chapterIds.contains(stored.getChapter_id()));
            // A chapter id is the novel id followed by three digits. For example, 1003014 gives
            // 14, which is index 13 in the seed's chapter array.
            int index = Integer.parseInt(stored.getChapter_id().substring(NOVEL.length())) - 1;
            assertEquals(chapters.get(index).getAsJsonObject().get("text").getAsString(), stored.getContent());
        }
    }

    /**
     * Both ends are included, and each number is padded to three digits. For example, 32 to 33
     * gives 1003032 and 1003033.
     */
    private static List<String> chapterIds(int from, int to) {
        List<String> ids = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            ids.add(String.format("%s%03d", NOVEL, i));
        }
        return ids;
    }

    @Test
    public void theFreeChaptersDownloadedFromTheDetailPageAreReadWithTheNetworkOff() throws Exception {
        NovelDetailActivity detail = Steps.open(NovelDetailActivity.class, "xmtj://xsh/detail?novelId=" + NOVEL);
        Wait.until(() -> detail.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.novel_iv_download).performClick();
        // The download popup is a window of its own, outside the activity's views. Its button is
        // therefore searched for in the newest view that WindowManagerGlobal holds.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        Wait.until(() -> windows.get(windows.size() - 1).findViewById(R.id.download_cache_btn_pay) != null);
        TextView pay = windows.get(windows.size() - 1).findViewById(R.id.download_cache_btn_pay);
        assertEquals("开始缓存", pay.getText().toString());
        pay.performClick();
        Wait.until(() -> !pay.isAttachedToWindow());
        assertTrue(ShadowToast.showedToast("主人，正在为您下载小说"));

        runCacheService();
        // Only the three free chapters are stored, yet chapter info is cached for all 33.
        assertDownloaded(chapterIds(1, 3));
        assertEquals(33, ChapterUtils.getChapterCacheInfos(NOVEL).size());

        // Going offline takes two steps. First, the app is told there is no active network.
        // Second, the server address points at a port on which nothing listens, taken from a
        // socket that is closed again right away.
        shadowOf((ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // Cleared so that the next getInstance builds a client with the dead address. The finally
        // block clears it again after the real address is restored.
        ReflectionHelpers.setStaticField(NovelApiClient.class, "instance", null);
        try {
            NovelReadActivity reader = Steps.open(NovelReadActivity.class, "xmtj://xsh/read?novelId=" + NOVEL + "&chapterId=" + NOVEL + "002");
            // The reader adds its pages once the novel's description has failed to load.
            NovelReadFragment[] shown = new NovelReadFragment[1];
            Wait.until(() -> (shown[0] = (NovelReadFragment) reader.getSupportFragmentManager().findFragmentById(R.id.read_container)) != null
                    && shown[0].pageController != null && shown[0].pageController.getCurrentPage() != null
                    && shown[0].pageController.getCurrentPage().getLines() != null);
            NovelReadFragment read = shown[0];
            // Once ASCII whitespace and ideographic spaces are removed, the page's lines must
            // equal the chapter title followed by the text of the second downloaded chapter.
            assertEquals("第二章旧案" + ChapterUtils.getDownloadRecords(NOVEL).get(1).getContent(),
                    String.join("", read.pageController.getCurrentPage().getLines()).replaceAll("[\\s\u3000]", ""));
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests on the dead
            // address.
            AppConfig.serverUrl = TestNovelApplication.server().url();
            ReflectionHelpers.setStaticField(NovelApiClient.class, "instance", null);
        }
    }

    @Test
    public void twentyPaidChaptersCostTheSumShown() throws Exception {
        // Setting the 20-chapter choice must show 20 × 8 = 160. That money goes to the last 20
        // chapters, 14 to 33.
        Steps.logIn("13800000001", "123456");
        DownloadCachePopup popup = openPopup(NOVEL);
        ((RadioButton) popup.getContentView().findViewById(R.id.download_cache_20)).setChecked(true);
        TextView money = popup.getContentView().findViewById(R.id.download_cache_tv_money);
        assertEquals("160元宝", money.getText().toString());
        popup.getContentView().findViewById(R.id.download_cache_btn_pay).performClick();
        Wait.until(() -> !popup.isShowing());
        // 1280 + 200 are the account's funds before the purchase; 160 is its cost.
        assertEquals(1280 + 200 - 160, funds());

        runCacheService();
        assertDownloaded(chapterIds(14, 33));
    }

    @Test
    public void paidChaptersSendASignedOutReaderToLogIn() {
        // setUp has signed the reader out, so pay opens the log-in route instead of buying
        // anything.
        DownloadCachePopup popup = openPopup(NOVEL);
        ((RadioButton) popup.getContentView().findViewById(R.id.download_cache_20)).setChecked(true);
        popup.getContentView().findViewById(R.id.download_cache_btn_pay).performClick();
        Wait.until(() -> !popup.isShowing());
        assertEquals("xmtj://xsh/login", shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getDataString());
    }

    @Test
    public void tooLittleGoldBuysNothing() {
        Steps.logIn("13800000002", "abcdef");
        DownloadCachePopup popup = openPopup(NOVEL);
        ((RadioButton) popup.getContentView().findViewById(R.id.download_cache_20)).setChecked(true);
        // Records the dialog shown while the popup was opening. The wait below then looks for a
        // later dialog that is no longer showing, which means the request made by pay has ended.
        Dialog opening = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        popup.getContentView().findViewById(R.id.download_cache_btn_pay).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != opening && !ShadowDialog.getLatestDialog().isShowing());

        // After the failed purchase the popup stays open. No toast appears, no service or download
        // starts, and the server lists no bought chapters.
        assertTrue(popup.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(BaseApplication.getInstance()).getNextStartedService());
        assertTrue(NovelApiClient.getInstance().getUserBoughtChapters(NOVEL, UserManager.token, UserManager.tempUserId)
                .toBlocking().first().isEmpty());
    }

    @Test
    public void aLimitedFreeNovelIsNotDownloaded() {
        // Novel 1005 is free for a limited time. The pay button and the batch entry each answer
        // with a toast, which makes two toasts in all, and neither of them opens a screen or
        // starts the service.
        DownloadCachePopup popup = openPopup("1005");
        popup.getContentView().findViewById(R.id.download_cache_btn_pay).performClick();
        assertEquals("限免小说暂不提供下载哦~", ShadowToast.getTextOfLatestToast());
        popup.getContentView().findViewById(R.id.download_cache_self).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(BaseApplication.getInstance()).getNextStartedActivity());
        assertNull(shadowOf(BaseApplication.getInstance()).getNextStartedService());
    }

    @Test
    public void theBatchScreenDownloadsTheTwoChaptersPicked() throws Exception {
        Steps.logIn("13800000001", "123456");
        DownloadCachePopup popup = openPopup(NOVEL);
        popup.getContentView().findViewById(R.id.download_cache_self).performClick();
        Intent route = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(Uri.parse("xmtj://mkz/novel/batch?novelId=" + NOVEL), route.getData());
        NovelBatchCacheActivity batch = Steps.open(NovelBatchCacheActivity.class, route);
        RecyclerView list = batch.findViewById(R.id.batch_rv);
        // The list first shows two items. Clicking the first one expands it to 22 items, and the
        // next two clicks pick two chapters.
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        click(list, 0);
        assertEquals(22, list.getAdapter().getItemCount());
        click(list, 1);
        click(list, 2);
        // Two chapters at 8 gold each make 16, and assertDownloaded below expects chapters 32 and
        // 33.
        assertEquals("16元宝", ((TextView) batch.findViewById(R.id.download_batch_tv_money)).getText().toString());

        batch.findViewById(R.id.download_batch_btn_pay).performClick();
        Wait.until(batch::isFinishing);
        assertEquals(1280 + 200 - 16, funds());
        runCacheService();
        assertDownloaded(chapterIds(32, 33));
    }

    /**
     * The list is measured and laid out at 1000 × 5000 before each click. Without a layout the
     * RecyclerView has no view holders, so findViewHolderForAdapterPosition would return null.
     * Repeating the layout after each click also picks up rows that an earlier click added.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
