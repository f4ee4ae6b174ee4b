/*
 * Drives the detail screen of novel 1001 against the test server. It covers opening the screen
 * from the bookstore, the comments and picture viewer, likes, bookshelf collection, the chapter
 * directory, and the ticket and gift dialogs. Each test resets the server and logs out first, and
 * tests that need an account log in themselves. openDetail returns only when the content is
 * visible and the author text is filled. dialogPage polls the intro fragment's "donate" dialog for
 * the requested child page. Where possible a result is checked twice: once on screen and once by a
 * blocking NovelApiClient call to the same server.
 */
package com.midafen.novel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mivaza.view.BigImageView;
import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.ui.ViewPicActivity;
import com.midafen.novel.ui.detail.activity.NovelDetailActivity;
import com.midafen.novel.ui.detail.activity.NovelDirectoryActivity;
import com.midafen.novel.ui.detail.fragment.NovelDonateDialogFragment;
import com.midafen.novel.ui.detail.fragment.NovelTicketDialogFragment;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.pulltorefresh.refresh.PullToRefreshRecyclerView;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NovelDetailTest {
    /** The link that the bookstore's novel 1001 opens (see the first test). */
    private static final String DETAIL = "xmtj://xsh/detail?novelId=1001";
    private Application app;

    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        NovelUserManager.getInstance().logout(app);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The detail page of a novel, once its intro, statistics, comments and recommendations are in. */
    private static NovelDetailActivity openDetail(String url) {
        NovelDetailActivity detail = Steps.open(NovelDetailActivity.class, url);
        // The author check waits for the intro data itself, not only for its container to become
        // visible.
        Wait.until(() -> detail.findViewById(R.id.content).getVisibility() == View.VISIBLE
                && !text(detail, R.id.novel_detail_intro_author).isEmpty());
        return detail;
    }

    /** Whether the view or one of its children shows this text. */
    private static boolean shows(View view, String text) {
        // contentEquals compares against the CharSequence directly, so styled text matches by its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The search recurses depth-first and returns at the first match. The instanceof test in
        // the loop condition ends the loop at once for a view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes a blocking server call with the current session's token and temporary user id, and
     * returns the collection flag as a string, which the tests compare with "1" and "0".
     */
    private static String isCollected(String novelId) {
        return NovelApiClient.getInstance().getUserNovelInfo(UserManager.token, novelId, UserManager.tempUserId)
                .toBlocking().single().getIs_collection();
    }

    /** The page of the ticket / gift dialog that a button of the intro opened. */
    private static View dialogPage(NovelDetailActivity detail, Class<? extends Fragment> page) {
        // The intro fragment is looked up by a fixed container id rather than by a tag.
        Fragment intro = detail.getSupportFragmentManager().findFragmentById(0xffff00);
        // A one-element array lets the lambda store the view it finds, since a lambda can capture
        // only effectively final locals.
        View[] found = new View[1];
        Wait.until(() -> {
            Fragment dialog = intro.getChildFragmentManager().findFragmentByTag("donate");
            // Until the dialog is shown there is no fragment tagged "donate", so the empty list
            // keeps the wait polling. A page counts only once its view exists, and if several
            // match, the last one wins.
            for (Fragment f : dialog == null ? Collections.<Fragment>emptyList() : dialog.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aBookstoreNovelOpensItsDetailWithTheSeededTitleAuthorIntroChapterCountAndCopyright() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView featured = main.findViewById(R.id.novel_home_rv);
        // More than one item means the featured list has loaded past its first entry.
        Wait.until(() -> featured.getAdapter() != null && featured.getAdapter().getItemCount() > 1);
        // Advances the main looper by a simulated second, so delayed work posted by the list runs
        // before its rows are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Every child that shows the title is clicked, and the assert below checks the link that
        // was started.
        for (int i = 0; i < featured.getChildCount(); i++) {
            if (shows(featured.getChildAt(i), "重生八七：弃女风华")) {
                featured.getChildAt(i).performClick();
            }
        }
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals("xmtj://xsh/detail?novelId=1001", link.getDataString());

        NovelDetailActivity detail = openDetail(link.getDataString());
        assertEquals("重生八七：弃女风华", text(detail, R.id.novel_detail_intro_title));
        assertEquals("林晚舟", text(detail, R.id.novel_detail_intro_author));
        assertEquals("重回一九八七年的寒冬，苏晚拒绝被卖作彩礼，揣着母亲留下的一对银耳环走进县城，从一碗凉粉开始，闯出自己的风华人生。",
                text(detail, R.id.introduction));
        // The count matches the six chapters the directory test lists.
        assertEquals("共6章", text(detail, R.id.novel_detail_catalog_dir_number));
        assertEquals("版权：本作品由林晚舟授权发布，版权归作者所有", text(detail, R.id.tv_copyright));
    }

    @Test
    public void theCommentsBlockShowsTheSeededComments() {
        NovelDetailActivity detail = openDetail(DETAIL);
        ViewGroup comments = detail.findViewById(R.id.novel_detail_comment_content);
        // Three comment rows are shown, matching the count in brackets below.
        assertEquals(3, comments.getChildCount());
        assertEquals("林晚舟", text(comments.getChildAt(0), R.id.tv_name));
        assertEquals("谢谢大家的喜欢，明天加更。", text(comments.getChildAt(0), R.id.tv_context));
        assertEquals("小明爱看书", text(comments.getChildAt(2), R.id.tv_name));
        assertEquals("(3)", text(detail, R.id.novel_detail_comment_number));

        // The second comment carries an image. Its URL is built from the test server's address at
        // run time, so the view-picture link is compared against that.
        comments.getChildAt(1).findViewById(R.id.comment_image).performClick();
        Intent picture = shadowOf(app).getNextStartedActivity();
        String url = TestNovelApplication.server().url() + "img/comment/90002.png";
        assertEquals("xmtj://xsh/viewPic?url=" + url, picture.getDataString());
        ViewPicActivity viewer = Steps.open(ViewPicActivity.class, picture);
        // The viewer's first content child is a BigImageView, and its url field must equal the
        // image URL from the link.
        assertEquals(url, ((BigImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).url);
    }

    @Test
    public void likingACommentCountsTheLikeOnTheServer() {
        Steps.logIn("13800000001", "123456");
        NovelDetailActivity detail = openDetail(DETAIL);
        ViewGroup comments = detail.findViewById(R.id.novel_detail_comment_content);
        // Liking needs a session, hence the login above. The wait then requires the count shown on
        // that row to reach 31.
        comments.getChildAt(0).findViewById(R.id.tv_like_num).performClick();
        Wait.until(() -> text(comments.getChildAt(0), R.id.tv_like_num).equals("31"));
        // Reads the first comment of the first returned page from the server, so the like must
        // have reached the server, not just the view.
        assertEquals(31, NovelApiClient.getInstance().getComments("1001", 1, 3, "401", "1").toBlocking().single()
                .getDataList(1).get(0).getLikeCount());
    }

    @Test
    public void collectingAsksForALoginThenPutsTheNovelOnTheBookshelfTabAndTakesItOff() {
        NovelDetailActivity guest = openDetail(DETAIL);
        // As a guest, collecting starts the login link instead of changing the shelf.
        guest.findViewById(R.id.novel_content_collect_parent).performClick();
        assertEquals("xmtj://xsh/login", shadowOf(app).getNextStartedActivity().getDataString());

        Steps.logIn("13800000001", "123456");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.home_ll_2).performClick();
        Wait.until(() -> home.get().findViewById(R.id.pull_load_recyclerview) != null);
        // refreshableView is the RecyclerView inside the pull-to-refresh wrapper; its four rows
        // are this account's seeded shelf.
        RecyclerView shelf = ((PullToRefreshRecyclerView) home.get().findViewById(R.id.pull_load_recyclerview)).refreshableView;
        Wait.until(() -> shelf.getChildCount() == 4);
        // The home screen is sent to the background while the detail page acts, then brought back
        // with restart and resume so the shelf reflects each change.
        home.pause().stop();

        NovelDetailActivity detail = openDetail(DETAIL);
        // Waiting for the collection state first means the click below toggles from a known "not
        // on the shelf" state.
        Wait.until(() -> text(detail, R.id.tv_collect).equals("加入书架"));
        assertEquals("an account that is no member is offered membership", "开通VIP，本书可限时免费读", text(detail, R.id.tv_limit_time));
        assertTrue(detail.findViewById(R.id.tv_login).isShown());
        assertEquals("开通VIP", text(detail, R.id.tv_login));
        View collect = detail.findViewById(R.id.novel_content_collect_parent);
        collect.performClick();
        Wait.until(() -> text(detail, R.id.tv_collect).equals("已在书架"));
        // The server flag is "1" after collecting and "0" after the removal below.
        assertEquals("1", isCollected("1001"));
        home.restart().resume();
        // The shelf now has five rows, one of them the collected novel.
        Wait.until(() -> shelf.getChildCount() == 5 && shows(shelf, "重生八七：弃女风华"));

        home.pause().stop();
        // A second click on the same button removes the novel, and the shelf returns to four rows.
        collect.performClick();
        Wait.until(() -> text(detail, R.id.tv_collect).equals("加入书架"));
        assertEquals("0", isCollected("1001"));
        home.restart().resume();
        Wait.until(() -> shelf.getChildCount() == 4);
    }

    @Test
    public void theDirectoryListsTheChaptersAndATapOpensTheReaderAtThatChapter() {
        openDetail(DETAIL).findViewById(R.id.catalog_dir_parent).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        // The directory link carries the same novel id, under the name storyId.
        assertEquals("xmtj://xsh/directory?storyId=1001", link.getDataString());
        NovelDirectoryActivity directory = Steps.open(NovelDirectoryActivity.class, link);
        RecyclerView list = directory.findViewById(R.id.mkz_novel_diretory_content);
        // Waits for all six chapters in the adapter and at least one laid-out row, because a row
        // view is read next.
        Wait.until(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        assertEquals("全部章节(6)", ((TextView) directory.findViewById(R.id.mkz_novel_diretory_number)).getText().toString());

        TextView newest = list.getChildAt(0).findViewById(R.id.novel_chapter_title);
        // The first row is the sixth chapter, and tapping it opens the reader at that chapter's
        // id.
        assertEquals("第六章 风起", newest.getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("xmtj://xsh/read?novelId=1001&chapterId=1001006",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void votingOneTicketTakesItFromTheAccount() {
        Steps.logIn("13800000001", "123456");
        NovelDetailActivity detail = openDetail(DETAIL);
        // The novel's ticket total as shown, which rises by one after the vote.
        assertEquals("推荐票：12800", text(detail, R.id.read_count));
        detail.findViewById(R.id.read_count).performClick();

        RecyclerView amounts = dialogPage(detail, NovelTicketDialogFragment.class).findViewById(R.id.vote_recycler);
        // Six amount choices are shown; the first one sends a single ticket, as the total moving
        // from 12800 to 12801 shows.
        Wait.until(() -> amounts.getChildCount() == 6);
        amounts.getChildAt(0).performClick();
        Wait.until(() -> text(detail, R.id.read_count).equals("推荐票：12801"));
        // The account keeps 2 tickets, one fewer than the three the account screen shows for this
        // user.
        assertEquals(2, NovelApiClient.getInstance().getUserFundInfo(UserManager.token, UserManager.tempUserId)
                .toBlocking().single().getRecom_ticket());
    }

    @Test
    public void withNoTicketsLeftTheDialogSendsNoVoteAndOffersToBuyTickets() {
        // This second account has no tickets left.
        Steps.logIn("13800000002", "abcdef");
        NovelDetailActivity detail = openDetail(DETAIL);
        detail.findViewById(R.id.read_count).performClick();
        View page = dialogPage(detail, NovelTicketDialogFragment.class);
        RecyclerView amounts = page.findViewById(R.id.vote_recycler);
        Wait.until(() -> amounts.getChildCount() == 6);

        // The latest dialog is captured before the click. If a vote were sent, its loading dialog
        // would become the latest and assertSame would fail.
        Dialog dialog = ShadowDialog.getLatestDialog();
        amounts.getChildAt(0).performClick();
        assertSame("a vote would show its loading dialog", dialog, ShadowDialog.getLatestDialog());
        page.findViewById(R.id.tv_buy).performClick();
        assertEquals("xmtj://xsh/buyTicket", shadowOf(app).getNextStartedActivity().getDataString());
        // Opening the purchase link leaves the dialog page attached.
        assertTrue(page.isAttachedToWindow());
    }

    @Test
    public void aGiftTakesItsGoldAndADearerOneThanTheGoldLeadsToRecharge() {
        Steps.logIn("13800000001", "123456");
        NovelDetailActivity detail = openDetail(DETAIL);
        detail.findViewById(R.id.collection_count).performClick();
        View page = dialogPage(detail, NovelDonateDialogFragment.class);
        RecyclerView gifts = page.findViewById(R.id.vote_recycler);
        // Five gifts are listed. btn_donate is pressed without picking one, so the gift already
        // selected is sent: the total shown becomes 10 and gold drops from 1280 to 1270.
        Wait.until(() -> gifts.getChildCount() == 5);
        assertEquals("鲜花", text(gifts.getChildAt(0), R.id.text));
        page.findViewById(R.id.btn_donate).performClick();
        Wait.until(() -> text(detail, R.id.collection_count).equals("打赏：10"));
        assertEquals(1270, NovelApiClient.getInstance().getUserFundInfo(UserManager.token, UserManager.tempUserId)
                .toBlocking().single().getGold());

        detail.findViewById(R.id.collection_count).performClick();
        View again = dialogPage(detail, NovelDonateDialogFragment.class);
        RecyclerView list = again.findViewById(R.id.vote_recycler);
        Wait.until(() -> list.getChildCount() == 5);
        // The gift at index 3 costs more than the 1270 gold left, so the button becomes a recharge
        // action and opens the recharge link instead of donating.
        list.getChildAt(3).performClick();
        TextView donate = again.findViewById(R.id.btn_donate);
        assertEquals("余额不足，去充值", donate.getText().toString());
        donate.performClick();
        assertEquals("xmtj://xsh/chargeMoney", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
