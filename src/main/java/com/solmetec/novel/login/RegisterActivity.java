/*
 * Runs the registration screen: a phone number is checked, a slide-verification screen proves the
 * user, then an SMS code is requested and a countdown blocks new requests until it ends. The
 * get-code tap goes through openSlideVerify, the verification result comes back in
 * onActivityResult, and requestSmsCode then calls getRegisterCodeAfs. On success, startCountdown
 * and a main-looper Handler count down one second per message. A separate tap on submit validates
 * phone, code and password and calls registerAccount. The account is saved and the screen closes
 * only when the server reports success.
 */
package com.solmetec.novel.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.bean.user.AccountInfo;
import com.midafen.novel.bean.user.RegisterGetNumBean;
import com.umeng.socialize.UMShareAPI;
import rx.functions.Action1;
import com.umeng.novel.pro.NovelUserManager;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.novel.R;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ValidationUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.EditTextWithClearButton;

public class RegisterActivity extends BaseRxActivity implements View.OnClickListener {

    TextView helpLink;
    CheckBox agreementCheckBox;
    private EditText phoneInput;
    private EditText codeInput;
    private EditTextWithClearButton passwordInput;
    private TextView getCodeButton;
    private TextView countdownText;
    private ImageView passwordToggle;
    private TextView submitButton;
    private TextView closeButton;
    private TextView userAgreement;
    private Handler handler;
    private Dialog loadingDialog;
    /**
     * Starts true, so the first tap on the eye icon sets it false and masks the password.
     */
    private boolean passwordVisible = true;

    /**
     * Adds one shared watcher to the phone, code and password fields. After any edit the eye icon
     * is clickable only while the password field has text, so it cannot be toggled on an empty
     * password. It must run after initViews, because it uses the bound fields.
     */
    private void reportRecordLook() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordToggle.setOnClickListener(null);
                } else {
                    passwordToggle.setOnClickListener(RegisterActivity.this);
                }

            }
        };
        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
    }

    /**
     * The phone is checked for emptiness and then for format before the slide-verification screen
     * opens, so an invalid number never starts verification.
     */
    private void openSlideVerify() {
        String phone = phoneInput.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            DialogToastUtils.showToast(RegisterActivity.this, "请输入手机号", false);
            return;
        }

        if (!ValidationUtils.isValidPhone(phone)) {
            DialogToastUtils.showToast(RegisterActivity.this, R.string.phone_error, false);
            return;
        }

        Intent intent = SlideVerifyActivity.newIntent("https://verify.novelapp.example/register/afs.html", "", 1, true, "正在加载");
        // The result of this request comes back in onActivityResult under CODE_VERIFY_SLIDE, where
        // its verify extras lead to requestSmsCode.
        startActivityForResult(intent, CODE_VERIFY_SLIDE);
        overridePendingTransition(R.anim.anim_slide_from_right, R.anim.anim_slide_to_left);
    }

    private static final int CODE_VERIFY_SLIDE = 17;

    /**
     * The callback turns each message 16 back into a startCountdown call with arg1 as the
     * remaining seconds, which drives the loop one tick per message.
     */
    private void initHandler() {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 16) {
                    int second = msg.arg1;
                    startCountdown(second);
                }
                // Returning true marks every message as handled, including ones with other what
                // values.
                return true;
            }
        });
    }


    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        passwordInput = (EditTextWithClearButton) findViewById(R.id.et_password);
        passwordToggle = (ImageView) findViewById(R.id.iv_password_visible);
        submitButton = (TextView) findViewById(R.id.tv_register);
        closeButton = (TextView) findViewById(R.id.tv_close);

        userAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreement.getPaint().setAntiAlias(true);

        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        helpLink = (TextView) findViewById(R.id.tv_help);
        helpLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpLink.getPaint().setAntiAlias(true);

        // The back view is found again here only as a local variable; its click listener is set on
        // the first line of this method.
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        getCodeButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        helpLink.setOnClickListener(this);

        passwordInput.setClearButton(R.drawable.ic_clearbutton);
    }

    /**
     * The checks run in order (phone format, non-empty code, password format) and stop at the
     * first failure with a matching toast.
     */
    private void register() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (!ValidationUtils.isValidPhone(phone)) {
            DialogToastUtils.showToast(RegisterActivity.this, R.string.phone_error, false);
            return;
        } else if (StringUtils.isEmpty(code)) {
            DialogToastUtils.showToast(RegisterActivity.this, R.string.code_error, false);
            return;
        } else if (!ValidationUtils.isValidPassword(password)) {
            DialogToastUtils.showToast(RegisterActivity.this, R.string.password_not_format_string, false);
            return;
        }
        // The loading dialog shown here is dismissed on every path below: success, server refusal
        // and stream error.
        loadingDialog = DialogToastUtils.createLoadingDialog(this, "", true, null);
        NovelApiClient.getInstance().registerAccount(phone, code, password)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccountInfo>() {
                    @Override
                    public void call(AccountInfo accountInfo) {
                        // Only a successful reply saves the account, refreshes user data and
                        // closes the screen; otherwise the server message is shown and the user
                        // can retry.
                        if (accountInfo.isSuccess()) {
                            NovelUserManager.getInstance().saveAccountInfo(RegisterActivity.this, accountInfo);
                            NovelUserManager.getInstance().refreshAllUserData(BaseApplication.getInstance());
                            DialogToastUtils.dismissDialog(loadingDialog);
                            DialogToastUtils.showToast(RegisterActivity.this, R.string.register_succeed, false);
                            finish();
                        } else {
                            DialogToastUtils.dismissDialog(loadingDialog);
                            DialogToastUtils.showToast(RegisterActivity.this, accountInfo.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogToastUtils.dismissDialog(loadingDialog);
                        DialogToastUtils.showToast(RegisterActivity.this, R.string.register_failed, false);
                    }
                });

    }

    /**
     * Flips passwordVisible, then sets the eye icon and the transformation method to match.
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        // The selection end is saved because changing the transformation method moves the cursor;
        // it is restored once the switch is done.
        int i = passwordInput.getSelectionEnd();
        if (passwordVisible) {
            passwordToggle.setImageResource(R.drawable.ic_eye_true);
            //  显示密码
            passwordInput.setTransformationMethod(null);
        } else {
            // 隐藏密码
            passwordToggle.setImageResource(R.drawable.ic_eye_false);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 恢复光标位置
        passwordInput.setSelection(i);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed on to UMShareAPI before this screen checks for its own
        // request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CODE_VERIFY_SLIDE) {
            if (data != null && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                String token = extras.getString("verify_token", "");
                String sessionid = extras.getString("verify_sessionid", "");
                String sig = extras.getString("verify_sig", "");
                LogUtils.log("onActivityResult:requestCode == CODE_VERIFY_SLIDE" + "\ntoken = " + token + "\n sessionid = " + sessionid + "\nsig = " + sig);
                // An SMS code is requested only when all three verify values are non-empty; a
                // missing one silently stops the flow.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(sessionid) && !TextUtils.isEmpty(sig)) {
                    requestSmsCode(token, sessionid, sig);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_password_visible) {
            togglePasswordVisibility();
        } else if (id == R.id.tv_get_code) {
            openSlideVerify();
        } else if (id == R.id.tv_register) {
            // Registration needs the agreement box ticked; otherwise a custom toast asks the user
            // to accept the terms.
            if(agreementCheckBox.isChecked()){
                register();
            }else{
                DialogToastUtils.showCustomToast(this, "请同意服务条款", false);
            }
        } else if (id == R.id.iv_back || id == R.id.tv_close) {
            finish();
        } else if (id == R.id.tv_user_agreement) {
            UrlRouter.openUrl(AppConfig.helpUrl + "help/10012");
        } else if (id == R.id.tv_help) {
            UrlRouter.openUrl(AppConfig.helpUrl + "help/10013");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtils.setStatusBar(this, false);
        setContentView(R.layout.activity_register);
        initViews();
        // Must come after initViews, because the watchers are added to the fields bound there.
        reportRecordLook();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing pending message 16 stops the countdown chain, so no tick updates the views
            // after the activity is destroyed.
            handler.removeMessages(16);
        }
        super.onDestroy();
    }

    /**
     * Shows the remaining seconds and queues the next tick one second later with second minus one.
     * For example, 3 shows 3, then 2, then 1, and the tick with 0 hides the countdown and shows
     * the get-code button again. The handler must already exist, which requestSmsCode ensures by
     * calling initHandler first.
     */
    private void startCountdown(int second) {
        // Zero is the stop condition, so an expiresIn of 0 from the server ends the countdown at
        // once without a message being queued.
        if (second == 0) {
            countdownText.setVisibility(View.INVISIBLE);
            getCodeButton.setVisibility(View.VISIBLE);
            return;
        }
        countdownText.setText(getString(R.string.countdown, second));
        Message message = handler.obtainMessage(16, second - 1, 0);
        handler.sendMessageDelayed(message, 1000);
    }

    private void requestSmsCode(String token, String sessionid, String sig) {
        String phone = phoneInput.getText().toString();
        // The phone is checked again because the field can change while the verification screen is
        // open.
        if (!ValidationUtils.isValidPhone(phone)) {
            DialogToastUtils.showToast(RegisterActivity.this, R.string.phone_error, false);
            return;
        }
        NovelApiClient.getInstance().getRegisterCodeAfs(AppConfig.countryCode, phone, sessionid, token, sig)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegisterGetNumBean>() {
                    @Override
                    public void call(RegisterGetNumBean registerGetNumBean) {
                        if (registerGetNumBean.isSuccess()) {
                            DialogToastUtils.showToast(RegisterActivity.this, R.string.sms_code_sent, false);
                            int expiresIn = registerGetNumBean.getExpiresIn();
                            // initHandler must run before startCountdown, which posts through
                            // handler; then the countdown is shown, the code field is enabled and
                            // the get-code button is hidden until the countdown reaches zero.
                            initHandler();
                            startCountdown(expiresIn);
                            countdownText.setVisibility(View.VISIBLE);
                            codeInput.setEnabled(true);
                            getCodeButton.setVisibility(View.INVISIBLE);
                        } else {
                            // A refused request shows the server message and leaves the get-code
                            // button visible, so the user can verify again.
                            DialogToastUtils.showToast(RegisterActivity.this, registerGetNumBean.getMessage(), false);
                            if (TextUtils.equals(registerGetNumBean.getCode(), "102")) {

                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A stream error shows a generic data-error toast, and the countdown is
                        // not started.
                        DialogToastUtils.showToast(RegisterActivity.this, R.string.str_data_error, false);
                    }
                });
    }
}
