package com.solmetec.novel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.server.LocalServer;
import com.midafen.novel.support.Steps;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;
import com.midafen.novel.ui.WebViewActivity;
import com.solmetec.library.utils.UserManager;
import com.solmetec.novel.R;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The same server hands out page addresses, verify tickets and the SMS codes it has sent.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = TestNovelApplication.server();
        server.reset();
        NovelUserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Toasts are posted to the main looper, so it is idled before the latest text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginActivity openLogin() {
        return Steps.open(LoginActivity.class, "xmtj://xsh/login");
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** The slider page's part: its button reports a ticket through the screen's "verify" interface. */
    private void passSliderVerify(Activity host) throws Exception {
        // The host starts the slide page for a result; taking it here also removes it from the
        // queue.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        SlideVerifyActivity slide = Robolectric.buildActivity(SlideVerifyActivity.class, started.intent).setup().get();
        WebView webView = find(slide.getWindow().getDecorView(), WebView.class);
        // The slide page loads the server's register/afs.html.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.url() + "register/afs.html"));
        Object bridge = shadowOf(webView).getJavascriptInterface("verify");
        // The interface object is called by method name, with the ticket's three parts in the
        // order the server returns them.
        String[] ticket = server.issueVerifyTicket();
        bridge.getClass().getMethod("onResult", String.class, String.class, String.class).invoke(bridge, ticket[0], ticket[1], ticket[2]);
        shadowOf(Looper.getMainLooper()).idle();
        // The slide screen finishes once it has reported the ticket.
        assertTrue(slide.isFinishing());
        // Robolectric does not deliver activity results by itself, so the slide screen's result
        // code and intent are handed to the host here; only then does the host ask the server for
        // the code.
        shadowOf(host).receiveResult(started.intent, shadowOf(slide).getResultCode(), shadowOf(slide).getResultIntent());
    }

    /**
     * Depth-first search: returns the first view of the type in child order, or null when none
     * exists.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logInFromTheMineTabShowsTheAccountAndTheAgreementFromTheLocalServer() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Mine tab's id comes from the com.midafen.novel resources, while the other ids here
        // come from com.solmetec.novel.
        main.findViewById(com.midafen.novel.R.id.home_ll_3).performClick();
        TextView username = main.findViewById(R.id.tv_username);
        assertEquals("未登录", username.getText().toString());

        main.findViewById(R.id.btn_login).performClick();
        // The Mine tab starts the log-in screen for a result, so its intent is taken from the main
        // activity.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("xmtj://xsh/login", intent.getDataString());
        LoginActivity login = Steps.open(LoginActivity.class, intent);
        login.findViewById(R.id.tv_user_agreement).performClick();
        WebViewActivity agreement = Steps.open(WebViewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String page = shadowOf(find(agreement.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The agreement page is served by the local server.
        assertTrue(page, page.startsWith(server.url() + "help/10012"));
        // Fetching the page with OkHttp checks that the server really returns the agreement
        // heading.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().body().string()
                .contains("<h3>用户协议</h3>"));
        logIn(login, "13800000001", "123456");
        // A successful log-in finishes the screen; the Mine tab then shows the account's name and
        // its 1280 gold.
        Wait.until(login::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals("书虫小明", username.getText().toString());
        assertEquals("1280", ((TextView) main.findViewById(R.id.tv_mine_gold)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());

        // Logging out updates the Mine tab at once, with no wait.
        NovelUserManager.getInstance().logout(main);
        assertEquals("未登录", username.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void anEmptyPhoneOrAWrongPasswordLogsNobodyIn() {
        LoginActivity login = openLogin();
        logIn(login, "", "123456");
        // An empty phone is refused on the screen with a toast before any request.
        assertEquals(login.getString(R.string.phone_not_filled), toast());

        // QQ log-in is not offered and only shows a message.
        login.findViewById(R.id.iv_qq).performClick();
        assertEquals(login.getString(R.string.unsupport_qq), toast());

        logIn(login, "13800000001", "654321");
        // A wrong password gets an error toast from the server's answer, and the screen stays open
        // with no session.
        Wait.until(() -> login.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void registerANewPhoneThenLogInWithIt() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("xmtj://xsh/register", intent.getDataString());
        RegisterActivity register = Steps.open(RegisterActivity.class, intent);

        type(register, R.id.et_phone, "13800000001");
        register.findViewById(R.id.tv_get_code).performClick();
        // This phone is already an account, so after the slider the server refuses to send a code.
        passSliderVerify(register);
        Wait.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_phone, "13912345678");
        register.findViewById(R.id.tv_get_code).performClick();
        passSliderVerify(register);
        // A new phone gets a code, which the server keeps for the test to read.
        Wait.until(() -> server.smsCode("13912345678") != null);

        type(register, R.id.et_code, server.smsCode("13912345678"));
        type(register, R.id.et_password, "secret88");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        register.findViewById(R.id.tv_register).performClick();
        Wait.until(register::isFinishing);
        // The log-in screen behind it may toast its own success when the account refresh arrives.
        Wait.until(() -> ShadowToast.showedToast(register.getString(R.string.register_succeed)));

        // Logging out and in again with the new phone and password shows the account was really
        // created.
        NovelUserManager.getInstance().logout(register);
        LoginActivity again = openLogin();
        logIn(again, "13912345678", "secret88");
        Wait.until(again::isFinishing);
        assertEquals("13912345678", NovelUserManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_pwd_login).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("xmtj://xsh/forget", intent.getDataString());
        ForgetActivity forget = Steps.open(ForgetActivity.class, intent);

        // Another existing test account has its password reset.
        type(forget, R.id.phoneInput, "13800000002");
        forget.findViewById(R.id.getCodeButton).performClick();
        passSliderVerify(forget);
        Wait.until(() -> server.smsCode("13800000002") != null);

        type(forget, R.id.codeInput, server.smsCode("13800000002"));
        type(forget, R.id.passwordInput, "newpass66");
        forget.findViewById(R.id.submitButton).performClick();
        Wait.until(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));

        LoginActivity fresh = openLogin();
        logIn(fresh, "13800000002", "newpass66");
        Wait.until(fresh::isFinishing);
        // The new password opens a session, so the reset took effect on the server.
        assertTrue(UserManager.isLoggedIn());
    }
}
