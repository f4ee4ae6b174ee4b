/*
 * Runs the login screen, which signs a user in either with a typed account and password or through
 * QQ, WeChat or Sina Weibo authorization via UMShareAPI. A password login goes from onClick to
 * login() and then NovelApiClient.loginByAccount. A third-party login goes from onClick to
 * loginQq, loginWeChat or loginSina, then through authListener to handleAuthResult, which fetches
 * the platform profile off the main thread and sends it to NovelApiClient.loginByOauth. On success
 * the account is saved and event 55 is posted, but the screen stays open until onMainEvent
 * receives code 58. An OAuth reply with code "103" opens a bind-phone screen, and its result comes
 * back through onActivityResult.
 */
package com.solmetec.novel.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.bean.user.AccountInfo;
import com.midafen.novel.bean.user.WeChatBean;
import com.midafen.novel.ui.history.HistorySyncManager;
import com.solmetec.library.base.AppConfig;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import rx.functions.Action1;
import com.solmetec.library.utils.CommonUtils;
import com.umeng.novel.pro.NovelUserManager;
import com.umeng.novel.pro.HttpsClient;
import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.novel.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.EditTextWithClearButton;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseRxActivity implements View.OnClickListener {

    private TextView loginButton;
    private TextView registerLink;
    private TextView forgetPasswordLink;
    TextView helpLink;
    CheckBox agreementCheckBox;
    private TextView userAgreement;
    private ImageView qqLoginButton;
    private ImageView weChatLoginButton;
    private ImageView sinaLoginButton;
    private EditText phoneInput;
    private EditTextWithClearButton passwordInput;
    private ImageView passwordToggle;
    private UMShareAPI shareApi;
    /**
     * Starts true because initViews masks the password from the start, so the first toggle reveals
     * it.
     */
    private boolean passwordHidden = true;

    /**
     * Shared by all three platform logins; only a completed authorization moves forward, while
     * start, error and cancel are just logged.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("@@", "onStart");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Drops results that arrive after the screen has begun closing, so no loading flow or
            // network request starts for a finishing activity.
            if (!isFinishing()) {
                handleAuthResult(platform, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.d("@@", String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.d("@@", "onCancel");
        }
    };

    /**
     * Asks UMShareAPI whether the WeChat client is installed and shows a toast instead of starting
     * authorization when it is not.
     */
    private void loginWeChat() {
        boolean install = shareApi.isInstall(this, SHARE_MEDIA.WEIXIN);
        if (install)
            shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        else
            DialogToastUtils.showToast(LoginActivity.this, R.string.unsupport_weixin, false);
    }


    /**
     * Static so any view can be passed; the system service lookup is null-checked and the keyboard
     * is hidden from that view's window.
     */
    public static void hideKeyboard(View view) {
        final Context context = view.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    /**
     * Must run before any third-party login button is tapped, because loginQq, loginWeChat and
     * loginSina all use shareApi.
     */
    private void initShareApi() {
        shareApi = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // Makes the SDK run authorization on each getPlatformInfo call, so authListener receives
        // fresh auth data such as access_token and openid every time.
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditTextWithClearButton) findViewById(R.id.et_password);
        // 完全隐藏
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordToggle = (ImageView) findViewById(R.id.iv_password_visible);
        loginButton = (TextView) findViewById(R.id.tv_login);
        registerLink = (TextView) findViewById(R.id.tv_register);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);

        helpLink = (TextView) findViewById(R.id.tv_help);
        helpLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpLink.getPaint().setAntiAlias(true);
        forgetPasswordLink = (TextView) findViewById(R.id.tv_forget_pwd_login);
        userAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreement.getPaint().setAntiAlias(true);
        qqLoginButton = (ImageView) findViewById(R.id.iv_qq);
        weChatLoginButton = (ImageView) findViewById(R.id.wechat);
        sinaLoginButton = (ImageView) findViewById(R.id.sina);

        loginButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        forgetPasswordLink.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        helpLink.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        weChatLoginButton.setOnClickListener(this);
        sinaLoginButton.setOnClickListener(this);
        passwordInput.setClearButton(R.drawable.ic_clearbutton);
    }

    /**
     * Validates the two fields, then calls loginByAccount on the IO scheduler and handles the
     * result on the main thread; bindLifecycle ties the subscription to this activity's lifecycle.
     */
    private void login() {
        String account = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        // An account made only of spaces counts as empty, for example "   " trims to "" and is
        // rejected.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account.trim())) {
            DialogToastUtils.showToast(LoginActivity.this, R.string.phone_not_filled, false);
            return;
        }
        // The password is only checked for emptiness, so a password of spaces is sent as typed.
        if (TextUtils.isEmpty(password)) {
            DialogToastUtils.showToast(LoginActivity.this, R.string.password_not_filled, false);
            return;
        }
        showLoading();
        NovelApiClient.getInstance().loginByAccount(account, password)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccountInfo>() {
                    @Override
                    public void call(AccountInfo accountInfo) {
                        // A reply is accepted only if it carries both a uid and a sign; if either
                        // is empty the user gets the login_error toast and nothing is saved.
                        if (!TextUtils.isEmpty(accountInfo.getUid()) && !TextUtils.isEmpty(accountInfo.getSign())) {
                            NovelUserManager.getInstance().saveAccountInfo(LoginActivity.this, accountInfo);
                            // The screen does not finish here; it closes later in onMainEvent when
                            // an event with code 58 arrives.
                            CommonUtils.postEvent(55, null);
                            NovelUserManager.getInstance().refreshAllUserData(BaseApplication.getInstance());
                        } else {
                            Log.d("login", "一键登录成功 oneKeyLogin 失败 返回的uid或者sign为空");
                            reportRecordLook();
                            DialogToastUtils.showToast(LoginActivity.this, R.string.login_error, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportRecordLook();
                        DialogToastUtils.showToast(LoginActivity.this, R.string.str_no_network, false);
                    }
                });
    }

    void reportRecordLook() {

    }

    private void loginQq() {
        boolean install = shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.QQ);
        if (install) {
            shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
        } else {
            DialogToastUtils.showToast(this, R.string.unsupport_qq, false);
        }
    }

    /**
     * Flips passwordHidden and switches both the eye icon and the transformation method to match.
     */
    private void togglePasswordVisibility() {
        passwordHidden = !passwordHidden;
        // Changing the transformation method moves the cursor, so the old selection end is saved
        // here and restored afterwards to keep the caret where the user left it.
        int selectionEnd = passwordInput.getSelectionEnd();
        if (!passwordHidden) {
            // 显示
            passwordToggle.setImageResource(R.drawable.ic_eye_true);
            passwordInput.setTransformationMethod(null);
        } else {
            // 隐藏
            passwordToggle.setImageResource(R.drawable.ic_eye_false);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordInput.setSelection(selectionEnd);
    }

    void showLoading() {
    }

    /**
     * Unlike the QQ and WeChat paths, no install check runs before the authorization request.
     */
    private void loginSina() {
        shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
    }

    @SuppressLint("StaticFieldLeak")
    void handleAuthResult(final SHARE_MEDIA platform, final Map<String, String> data) {
        showLoading();
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                // Platforms are compared by enum ordinal; for WeChat the access_token and openid
                // from the auth map go into a user-info request whose raw response is returned.
                if (platform.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                    String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + data.get("access_token") + "&openid=" + data.get("openid") + "&lang=zh_CN";
                    return HttpsClient.requestHttps(url, "GET", null);
                }
                if (platform.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                    // The QQ request goes through the Tencent SDK, and onPostExecute expects its
                    // result to be a JSONObject.
                    String url = "https://graph.qq.com/user/get_user_info?access_token=" + data.get("access_token") + "&oauth_consumer_key=YOUR_QQ_APP_ID" + "&openid=" + data.get("openid");
                    Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);
                    try {
                        return mTencent.request(url, null, "GET");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (HttpUtils.NetworkUnavailableException e) {
                        e.printStackTrace();
                    } catch (HttpUtils.HttpStatusException e) {
                        e.printStackTrace();
                    }
                    // Each of the four caught exceptions only prints its trace, so any failed QQ
                    // request ends here and returns null.
                    return null;
                }
                if (platform.ordinal() == SHARE_MEDIA.SINA.ordinal()) {
                    String url = "https://api.weibo.com/2/users/show.json?access_token=" + data.get("access_token") + "&uid=" + data.get("uid");
                    return HttpsClient.executeRequest(url);
                }
                // Any platform other than the three handled above yields null, which onPostExecute
                // reports as a failed profile fetch.
                return null;
            }

            @Override
            protected void onPostExecute(Object response) {
                // A null response covers failed requests and unhandled platforms; the user gets
                // get_user_info_failed and no OAuth login is attempted.
                if (response == null) {
                    reportRecordLook();
                    DialogToastUtils.showToast(LoginActivity.this, R.string.get_user_info_failed, false);
                    return;
                }
                // userJson stays null and platformType stays 0 unless a branch below matches the
                // response type; both are still passed to loginByOauth.
                String userJson = null;
                int platformType = 0;
                // WeChat gets platform number 202, but only when the response is a String;
                // otherwise platformType keeps 0.
                if (platform.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                    if (response instanceof String) {
                        WeChatBean weChatBean = new Gson().fromJson((String) response, WeChatBean.class);
                        weChatBean.setAccessToken(data.get("access_token"));
                        weChatBean.setScope(data.get("scope"));
                        // A missing or unparsable expires_in becomes 0 through the default
                        // argument.
                        weChatBean.setExpiresIn(ParseUtils.parseSecondsToInt(data.get("expires_in"), 0));
                        weChatBean.setRefreshToken(data.get("refresh_token"));
                        userJson = new Gson().toJson(weChatBean);
                        platformType = 202;
                    }
                } else if (platform.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                    platformType = 102;
                    // QQ is tagged 102 even before the type check, so a non-JSONObject response
                    // still sends 102 with a null userJson.
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject jsonObject = (JSONObject) response;
                            Set<String> keys = data.keySet();
                            // Every auth-map entry is written into the profile object, so an auth
                            // value replaces a profile value that has the same key.
                            for (String key : keys) {
                                jsonObject.put(key, data.get(key));
                            }
                            userJson = jsonObject.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (platform.ordinal() == SHARE_MEDIA.SINA.ordinal()) {
                    platformType = 302;
                    if (response instanceof String) {
                        String userData = (String) response;
                        try {
                            // 合并数据
                            JSONObject dataJson = new JSONObject(data);
                            dataJson.put("openid",data.get("uid"));
                            JSONObject userJsonObject = new JSONObject(userData);
                            Iterator<String> keys = userJsonObject.keys();
                            String key;
                            while (keys.hasNext()) {
                                key = keys.next();
                                dataJson.put(key, userJsonObject.get(key));
                            }
                            userJson = dataJson.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // platformType and userJson are reassigned above and so cannot be captured by the
                // anonymous subscriber; these copies are what it reads.
                int finalPlatformType = platformType;
                String finalUserJson = userJson;
                NovelApiClient.getInstance().loginByOauth(platformType, userJson)
                        .compose(LoginActivity.this.bindLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<AccountInfo>() {
                            @Override
                            public void call(AccountInfo accountInfo) {
                                // On success the flow matches the password login: save the
                                // account, post event 55, refresh the user data.
                                if (accountInfo.isSuccess()) {
                                    NovelUserManager.getInstance().saveAccountInfo(LoginActivity.this, accountInfo);
                                    CommonUtils.postEvent(55, null);

                                    NovelUserManager.getInstance().refreshAllUserData(BaseApplication.getInstance());
                                } else if (TextUtils.equals(accountInfo.getCode(), "103")) {
                                    PreferenceUtils.putString("oauth_user_json", finalUserJson);
                                    // Request code 1001 is what onActivityResult checks to pick up
                                    // the bound phone number.
                                    UrlRouter.openActivityForResult(LoginActivity.this, "xmtj://xsh/bindphone?oauthId=" + finalPlatformType, 1001);
                                } else {
                                    reportRecordLook();
                                    DialogToastUtils.showToast(LoginActivity.this, accountInfo.getMessage(), false);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                reportRecordLook();
                                DialogToastUtils.showToast(LoginActivity.this, R.string.get_user_info_failed, false);
                            }
                        });
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // After a successful bind-phone screen, a non-empty "phone" extra is put into the phone
        // field; an empty or missing extra leaves the field as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                String phone = data.getExtras().getString("phone", "");
                if (!TextUtils.isEmpty(phone)) {
                    phoneInput.setText(phone);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_register) {
            UrlRouter.openUrl("xmtj://xsh/register");
        } else if (id == R.id.tv_forget_pwd_login) {
            UrlRouter.openUrl("xmtj://xsh/forget");
        } else if (id == R.id.tv_login) {
            // Password login needs the agreement box ticked; the keyboard is hidden before the
            // request starts.
            if(agreementCheckBox.isChecked()){
                hideKeyboard(passwordInput);
                login();
            }else{
                DialogToastUtils.showCustomToast(this, "请同意服务条款", false);
            }
        } else if (id == R.id.iv_qq) {
            loginQq();
        } else if (id == R.id.wechat) {
            loginWeChat();
        } else if (id == R.id.sina) {
            loginSina();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_password_visible) {
            togglePasswordVisibility();
        } else if (id == R.id.tv_user_agreement) {
            UrlRouter.openUrl(AppConfig.helpUrl + "help/10012");
        } else if (id == R.id.tv_help) {
            UrlRouter.openUrl(AppConfig.helpUrl + "help/10013");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard stays hidden when the screen opens, and pan mode keeps the focused
        // field visible once it shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtils.setStatusBar(this, false);
        // The EventBus registration here and the unregister in onDestroy form a pair, so
        // onMainEvent only receives events while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login);
        // setContentView must come before initViews, which looks up every view by id.
        initShareApi();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean != null) {
            // Code 59 shows a network error and passes this screen to NovelUserManager.logout. Code 58 confirms
            // the login, syncs reading history and closes the screen.
            if (msgBean.getCode() == 59) {
                DialogToastUtils.showToast(this, R.string.str_no_network, false);
                NovelUserManager.getInstance().logout(this);
            } else if (msgBean.getCode() == 58) {
                DialogToastUtils.showToast(this, R.string.login_succeed, false);
                //同步历史记录
                HistorySyncManager.getInstance().syncHistory();
                finish();
            }
        }
    }
}
