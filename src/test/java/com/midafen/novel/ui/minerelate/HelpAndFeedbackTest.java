/*
 * Robolectric tests of the help centre and the feedback screens, run logged in against the reset
 * local server. setUp builds the main activity and taps home_ll_3, after which openHelp taps
 * layout_help and openFeedback taps a button on the help screen. Tests type into the form, submit
 * with the double-tap guard cleared, and then read through kept() what the server stored for the
 * account. fetch makes a blocking HTTP GET that serves both the feedback list and checks on help
 * pages and uploaded images.
 */
package com.midafen.novel.ui.minerelate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.ui.WebViewActivity;
import com.midafen.novel.ui.read.activity.NovelReadActivity;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.solmetec.library.base.bean.FeedbackType;
import com.solmetec.library.utils.UserManager;
import com.umeng.novel.pro.PhotoPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        // Resetting here lets tests assert that kept() holds nothing after a refused or abandoned
        // submission.
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        // Logged in before the main activity is built, so its screens start with the account in
        // place.
        Steps.logIn("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // home_ll_3 brings up the view that holds layout_help.
        main.findViewById(R.id.home_ll_3).performClick();
    }

    private static byte[] fetch(String url) throws IOException {
        // Blocks until the whole body is read; a network failure surfaces as an IOException.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** The feedback that the server keeps for the logged-in account, newest first. */
    private static JsonArray kept() throws IOException {
        // Asks for page 1 with page size 10, passing getToken() as uid and getUserId() as sign.
        String list = TestNovelApplication.server().url() + "member/user/feedback/v1/?page_num=1&page_size=10&uid="
                + UserManager.getToken() + "&sign=" + UserManager.getUserId();
        // Throws if the answer lacks a data object or its list array.
        return new JsonParser().parse(new String(fetch(list), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps send as if the last tap were long ago (taps less than 2.5 s apart are taken for one). */
    private static void submit(Activity feedback) throws ReflectiveOperationException {
        // lastClickTime is static, so it is set with a null target; 0 makes the tap look far later
        // than any earlier one.
        Field lastTap = SubmitFeedbackFragment.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        feedback.findViewById(R.id.btn_submit).performClick();
    }

    private FeedbackActivity openFeedback(int button) {
        // The help screen starts feedback with a plain start, so the intent comes from the
        // application's queue.
        openHelp().findViewById(button).performClick();
        return Steps.open(FeedbackActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private HelpActivity openHelp() {
        main.findViewById(R.id.layout_help).performClick();
        // The main activity starts help for a result, so its intent sits in that activity's
        // for-result queue.
        return Steps.open(HelpActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
    }

    @Test
    public void theHelpCentreListsTheArticlesAndOpensOneFromTheLocalServer() throws IOException {
        HelpActivity help = openHelp();
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // Four rows once the articles have arrived.
        Wait.until(() -> list.getChildCount() == 4);
        assertEquals("签到规则", ((TextView) list.getChildAt(0)).getText().toString());
        TextView article = (TextView) list.getChildAt(1);
        assertEquals("如何充值书币？", article.getText().toString());

        article.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        WebViewActivity web = Steps.open(WebViewActivity.class, page);
        String url = TestNovelApplication.server().url() + "help/10061";
        // The article route wraps the help page's address, with the article title added as a query
        // parameter.
        assertEquals(url + "?title=如何充值书币？", page.getData().getQueryParameter("url"));
        String loaded = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // Extra query parameters are added when loading, so only the start of the loaded address
        // is fixed.
        assertTrue(loaded, loaded.startsWith(url + "?"));
        // Fetching the loaded address directly checks that the local server serves the article's
        // text.
        assertTrue(new String(fetch(loaded), "UTF-8").contains("<p>在“我的”页点击“充值”，选择金额和支付方式即可。1元可兑换100书币。</p>"));
        // The help site gets the login cookie; a page on another site that a link opens does not.
        assertTrue(CookieManager.getInstance().getCookie(url).startsWith("LOGINSIGN="));
        // A web route to another site, opened on its own, gets no cookie for that site.
        Steps.open(WebViewActivity.class, "xmtj://xsh/web?url=" + Uri.encode("https://www.example.com/xsh"));
        assertNull(CookieManager.getInstance().getCookie("https://www.example.com/xsh"));
    }

    @Test
    public void feedbackWithATypeAndTextIsSentThenListedUnderMyFeedback() throws Exception {
        FeedbackActivity feedback = openFeedback(R.id.feedback_tv);
        AdapterView<?> types = feedback.findViewById(R.id.grid_feedback);
        // Item at position 3 is chosen; the server keeps it as type "4".
        types.performItemClick(null, 3, 3);
        type(feedback, R.id.et_feedback_content, "第三章有错别字");
        type(feedback, R.id.et_mail, "qq 12345");
        submit(feedback);
        Wait.until(feedback::isFinishing);
        assertTrue(ShadowToast.showedToast("反馈成功，感谢您的支持"));
        JsonObject sent = kept().get(0).getAsJsonObject();
        assertEquals("4", sent.get("type").getAsString());
        assertEquals("qq 12345", sent.get("contact").getAsString());
        // Feedback sent from the help screen is marked with the origin "202"; the reader's report
        // below gives "110".
        assertEquals("202", sent.get("from").getAsString());

        FeedbackActivity records = openFeedback(R.id.feedback_record_tv);
        // The record list shows the type's label in brackets before the content, and position 3 is
        // expected to be TYPE_ERROR.
        String shown = "[" + records.getString(FeedbackType.TYPE_ERROR.text) + "]第三章有错别字";
        Wait.until(() -> {
            TextView item = records.findViewById(R.id.tv_feedback_content);
            // The item view is null until the records list has loaded.
            return item != null && shown.equals(item.getText().toString());
        });
    }

    /** Picks a picture from the gallery and crops it, as the screen's image button offers; gives its bytes. */
    private static byte[] pickPicture(FeedbackActivity feedback) throws IOException {
        // The image button shows a dialog; its list item 1 launches a gallery pick for a result.
        feedback.findViewById(R.id.image_add).performClick();
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery answers with a media content address, after which the screen launches a crop
        // for a result.
        shadowOf(feedback).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(feedback).getNextStartedActivityForResult();
        // Read relative to the working directory the tests run in.
        byte[] picture = Files.readAllBytes(Paths.get("stubs/server/img/banner/1.png"));
        // The bytes go into the file that PhotoPicker.createTempFile() gives, so the screen reads
        // them as the cropped image when the crop result arrives.
        Files.write(PhotoPicker.createTempFile().toPath(), picture);
        shadowOf(feedback).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // image_fl becomes visible once a picture is attached.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.image_fl).getVisibility());
        return picture;
    }

    @Test
    public void aPickedImageIsUploadedFirstAndItsUrlKeptWithTheFeedback() throws Exception {
        FeedbackActivity feedback = openFeedback(R.id.feedback_tv);
        type(feedback, R.id.et_feedback_content, "封面显示不出来");
        byte[] picture = pickPicture(feedback);

        submit(feedback);
        Wait.until(feedback::isFinishing);
        String image = kept().get(0).getAsJsonObject().get("image").getAsString();
        // The image address kept with the feedback serves exactly the bytes that were picked.
        assertArrayEquals(picture, fetch(image));
    }

    @Test
    public void leavingWhileThePictureUploadsSendsNothing() throws Exception {
        openHelp().findViewById(R.id.feedback_tv).performClick();
        // Built through its own controller so the screen can be paused, stopped and destroyed
        // right after submitting.
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        type(screen.get(), R.id.et_feedback_content, "封面显示不出来");
        pickPicture(screen.get());
        submit(screen.get());
        screen.pause().stop().destroy();
        // the upload's answer would come back within this time; what it throws would end the app
        Throwable[] crash = new Throwable[1];
        // The old handler is kept and restored in finally, so later tests run with the usual
        // handler again.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // A hundred rounds of idling with a 10 ms sleep give about a second of real time for
            // the upload's answer to come back and be posted.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
        // Nothing reaches the server once the screen is gone.
        assertEquals(0, kept().size());
    }

    @Test
    public void noTypeEmptyTextOrTextOver255CharactersIsRefusedAndNothingSent() throws Exception {
        FeedbackActivity feedback = openFeedback(R.id.feedback_tv);
        // Nothing has been typed, so the first toast is the one for missing content.
        submit(feedback);
        assertEquals(feedback.getString(R.string.mkz_feedback_no_content), ShadowToast.getTextOfLatestToast());

        // A 256-character string of one repeated character, one over the 255 allowed.
        type(feedback, R.id.et_feedback_content, new String(new char[256]).replace('\0', '字'));
        submit(feedback);
        assertEquals(feedback.getString(R.string.mkz_feedback_content_long), ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.et_feedback_content, "好看");
        Object types = ((AdapterView<?>) feedback.findViewById(R.id.grid_feedback)).getAdapter();
        // setSelectedIndex is not public, so it is called by reflection; -1 leaves no type chosen.
        Method select = types.getClass().getDeclaredMethod("setSelectedIndex", int.class);
        select.setAccessible(true);
        select.invoke(types, -1);
        submit(feedback);
        assertEquals(feedback.getString(R.string.mkz_feedback_no_type), ShadowToast.getTextOfLatestToast());

        // Every refusal keeps the screen open and only shows a toast.
        assertFalse(feedback.isFinishing());
        assertEquals(0, kept().size());
    }

    @Test
    public void theReadersReportOpensTheFeedbackScreenFrom110WithTheChapter() throws Exception {
        // Waits for the reader fragment and its page controller to reach load status 2 before
        // opening the menu.
        NovelReadActivity reader = Steps.open(NovelReadActivity.class, "xmtj://xsh/read?novelId=1001&chapterId=1001002");
        Wait.until(() -> {
            NovelReadFragment read = (NovelReadFragment) reader.getSupportFragmentManager().findFragmentById(R.id.read_container);
            return read != null && read.pageController != null && read.pageController.getLoadStatus() == 2;
        });
        reader.findViewById(R.id.read_more).performClick();
        // read_more opens a popup window; its feedback entry starts the feedback screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.read_more_feedback).performClick();
        FeedbackActivity feedback = Steps.open(FeedbackActivity.class, shadowOf(app).getNextStartedActivity());
        type(feedback, R.id.et_feedback_content, "这一章内容重复了");
        // No type is picked here, yet the submission goes through and the screen finishes.
        submit(feedback);
        Wait.until(feedback::isFinishing);
        JsonObject sent = kept().get(0).getAsJsonObject();
        assertEquals("110", sent.get("from").getAsString());
        // from_detail is a JSON string holding the novel and chapter that were open in the reader.
        assertEquals("{\"story_id\":\"1001\",\"chapter_id\":\"1001002\"}", sent.get("from_detail").getAsString());
    }
}
