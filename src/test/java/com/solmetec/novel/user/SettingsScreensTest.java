/*
 * Walks the account screens reached from the Mine tab of a freshly built MainActivity, each
 * against the reset test server. Robolectric does not launch started activities or route results
 * between them on its own. So each test takes the recorded intent, opens the next screen from it,
 * and hands back result codes with receiveResult wherever the caller waits for one. Helpers read
 * the header name, fill fields, click inside the latest dialog and look for toasts. Work that
 * reaches the server is awaited with Wait.until before anything is asserted.
 */
package com.solmetec.novel.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.update.AppUpdateDialog;
import com.solmetec.library.base.AppConfig;
import com.solmetec.novel.login.CancelActivity;
import com.solmetec.novel.login.CancelStep2Activity;
import com.solmetec.novel.login.CancelStep3Activity;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        // Logging out before MainActivity is built makes it start signed out. Tests that need an
        // account log in afterwards, and the header follows that change without the activity being
        // rebuilt.
        NovelUserManager.getInstance().logout(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // home_ll_3 switches to the tab that holds the header, settings and login views every test
        // uses.
        main.findViewById(com.midafen.novel.R.id.home_ll_3).performClick();
    }

    private String header() {
        return ((TextView) main.findViewById(R.id.tv_username)).getText().toString();
    }

    /**
     * Takes and consumes the next intent from the application-wide queue of started activities,
     * for screens started without a result. Robolectric gives null if none is queued.
     */
    private <T extends Activity> T openFromApp(Class<T> type) {
        return Steps.open(type, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Replaces the whole field text in one step rather than typing key by key.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Acts only on the most recent dialog, and fails the test if that dialog is no longer showing.
     */
    private static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    /**
     * True if any toast so far had this text, so a later toast cannot hide it, unlike
     * getTextOfLatestToast.
     */
    private static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    @Test
    public void renameFromTheMineTabShowsTheNewNameInTheHeader() {
        Steps.logIn("13800000002", "abcdef");
        main.findViewById(R.id.layout_userinfo).performClick();
        // The profile is started for a result, so its request is kept in order to hand the result
        // back to main later.
        ShadowActivity.IntentForResult profileStart = shadowOf(main).getNextStartedActivityForResult();
        UserSettingActivity profile = Steps.open(UserSettingActivity.class, profileStart.intent);

        profile.findViewById(R.id.username_item).performClick();
        Intent renameStart = shadowOf(profile).getNextStartedActivityForResult().intent;
        ModifyUsernameActivity rename = Steps.open(ModifyUsernameActivity.class, renameStart);
        type(rename, R.id.medtNewName, "夜读人");
        rename.findViewById(R.id.commonSubmitButton).performClick();
        assertTrue(rename.isFinishing());
        // The rename's result is not delivered to the profile automatically, so the test passes
        // its code and data on by hand.
        shadowOf(profile).receiveResult(renameStart, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        Wait.until(() -> toasted("修改成功"));
        // After a successful rename, the name row is disabled.
        assertFalse(profile.findViewById(R.id.username_item).isEnabled());

        profile.onBackPressed();
        // The back press sets the profile's result code, which main receives here with no data.
        // The header is then awaited to show the new name.
        shadowOf(main).receiveResult(profileStart.intent, shadowOf(profile).getResultCode(), null);
        Wait.until(() -> "夜读人".equals(header()));
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() {
        Steps.logIn("13800000001", "123456");
        main.findViewById(R.id.layout_userinfo).performClick();
        UserSettingActivity profile = Steps.open(UserSettingActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        profile.findViewById(R.id.modify_password_item).performClick();
        // The password screen is started without a result, so it is taken from the application
        // queue.
        ModifyPasswordActivity change = openFromApp(ModifyPasswordActivity.class);

        type(change, R.id.moPasswordOldEdit, "123456");
        type(change, R.id.moPasswordNewEdit, "123456");
        change.findViewById(R.id.commonSubmitButton).performClick();
        // Equal old and new passwords are refused at once: the toast is checked with no wait.
        assertEquals(change.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());

        type(change, R.id.moPasswordOldEdit, "654321");
        type(change, R.id.moPasswordNewEdit, "newpass1");
        change.findViewById(R.id.commonSubmitButton).performClick();
        // A wrong old password is refused by the server, so the toast is awaited and the screen
        // must stay open.
        Wait.until(() -> toasted("原密码错误"));
        assertFalse(change.isFinishing());

        // The new field still holds newpass1 from the last attempt, so only the old password is
        // retyped.
        type(change, R.id.moPasswordOldEdit, "123456");
        change.findViewById(R.id.commonSubmitButton).performClick();
        Wait.until(change::isFinishing);
        assertTrue(toasted("密码修改成功"));

        // Logging in again with newpass1 checks that the change reached the server's account.
        NovelUserManager.getInstance().logout(app);
        Steps.logIn("13800000001", "newpass1");
    }

    @Test
    public void logOutFromSettingsAfterTheConfirmDialog() {
        Steps.logIn("13800000001", "123456");
        assertEquals("书虫小明", header());
        main.findViewById(R.id.layout_settings).performClick();
        SettingActivity settings = openFromApp(SettingActivity.class);

        settings.findViewById(R.id.setting_act_logout_tv).performClick();
        // The sure button belongs to the library's confirm dialog, hence the library R class.
        clickInDialog(com.solmetec.library.R.id.sure);
        assertEquals("未登录", header());
        // Once signed out, the header reads 未登录 and the login button shows again.
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void clearTheCacheFromSettings() throws Exception {
        // A file in a subfolder of the cache directory gives the clear action something to delete.
        File cached = new File(app.getCacheDir(), "image_cache/cover.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        main.findViewById(R.id.layout_settings).performClick();
        SettingActivity settings = openFromApp(SettingActivity.class);

        settings.findViewById(R.id.setting_cache_rl).performClick();
        // The toast is checked at once. The subfolder must be gone, while the cache directory
        // itself remains.
        assertEquals(settings.getString(R.string.toast_for_cache_success), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.getParentFile().exists());
        assertTrue(app.getCacheDir().exists());
    }

    @Test
    public void theUpdateCheckOffersTheNewerVersionAndInstallsIt() throws Exception {
        main.findViewById(R.id.layout_settings).performClick();
        SettingActivity settings = openFromApp(SettingActivity.class);
        // Opening settings runs the update check. The wait ends when the new-version marker shows,
        // with V1.0.0 as the running version.
        Wait.until(() -> settings.findViewById(R.id.setting_update_new_v).isShown());
        assertEquals("V1.0.0", ((TextView) settings.findViewById(R.id.setting_version_tv)).getText().toString());

        settings.findViewById(R.id.setting_update_rl).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        AppUpdateDialog dialog = (AppUpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("V1.1.0", ((TextView) dialog.findViewById(com.midafen.novel.R.id.tv_new_version)).getText().toString());

        // Package installs are allowed first so the update button can reach the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(com.midafen.novel.R.id.btn_update).performClick();
        // peek leaves the intent queued for getNextStartedActivity. The downloaded file must match
        // the server's APK fixture byte for byte.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getCacheDir(), "update/novel.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/novel-1.1.0.apk")), Files.readAllBytes(apk.toPath()));

        // The static running version is swapped to 1.1.0 so a second check finds nothing newer.
        // The finally block restores it for later tests, even when the wait fails.
        String installed = AppConfig.versionName;
        AppConfig.versionName = "1.1.0";
        try {
            settings.findViewById(R.id.setting_update_rl).performClick();
            Wait.until(() -> toasted(settings.getString(R.string.mkz_is_latest_version)));
        } finally {
            AppConfig.versionName = installed;
        }
    }

    @Test
    public void bindingAPhoneWithEmptyFieldsAsksForTheNumberAndBlocksNothing() {
        Steps.logIn("13800000002", "abcdef");
        BindPhoneActivity bind = Steps.open(BindPhoneActivity.class, "xmtj://xsh/bindphone");
        // Dialogs shown before the click are counted, so the later check proves the empty submit
        // opened none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        bind.findViewById(R.id.bindPhoneSubmit).performClick();
        assertTrue(toasted(bind.getString(R.string.dialog_hint_phone)));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void deleteTheAccountInThreeStepsThenItCannotLogIn() {
        Steps.logIn("13800000002", "abcdef");
        // On the Mine tab, btn_logout opens CancelActivity, the first of the three deletion steps.
        main.findViewById(R.id.btn_logout).performClick();
        CancelActivity step1 = Robolectric.buildActivity(CancelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The agreement is ticked before next is pressed.
        step1.findViewById(R.id.agreeLayout).performClick();
        step1.findViewById(R.id.nextButton).performClick();
        CancelStep2Activity step2 = Robolectric.buildActivity(CancelStep2Activity.class, shadowOf(step1).getNextStartedActivity()).setup().get();
        step2.findViewById(R.id.nextButton).performClick();
        CancelStep3Activity step3 = Robolectric.buildActivity(CancelStep3Activity.class, shadowOf(step2).getNextStartedActivity()).setup().get();
        step3.findViewById(R.id.cancelButton).performClick();
        clickInDialog(R.id.confirmButton);

        Wait.until(step3::isFinishing);
        assertTrue(toasted("账号已注销"));
        assertEquals("未登录", header());
        // A direct API login, blocking for its first answer, shows that the server now refuses the
        // deleted account.
        assertEquals("账号或密码错误",
                NovelApiClient.getInstance().loginByAccount("13800000002", "abcdef").toBlocking().first().getMessage());
    }
}
