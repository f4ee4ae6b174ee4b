/*
 * Resets a password using an SMS code. Tapping get-code checks the phone number and opens
 * SlideVerifyActivity for a result. When that screen returns a token, session id and signature,
 * sendSmsCode requests a code with them and, on success, starts a countdown on a main-looper
 * Handler that re-posts itself each second until the get-code button reappears. Submitting checks
 * the phone, code and password, shows a loading dialog and calls the reset endpoint, finishing the
 * screen two seconds after success. Network calls run on IO threads, are observed on the main
 * thread and are bound to the activity lifecycle; onDestroy clears pending countdown messages.
 */
package com.solmetec.novel.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.bean.user.RegisterGetNumBean;
import com.umeng.socialize.UMShareAPI;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.ValidationUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.novel.R;

public class ForgetActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * Request code for the slide verification screen. CODE_COUNTDOWN is the handler message code;
     * the two share a value but are checked in separate places, request codes in onActivityResult
     * and message codes in the handler.
     */
    private static final int CODE_VERIFY_SLIDE = 17;
    private static final int CODE_COUNTDOWN = 17;
    private static final String SLIDE_VERIFY_JS_URL = "https://verify.novel-site.example/register/afs.html";
    /**
     * Extra keys under which the verification screen returns its results; all three must be
     * non-empty before a code is requested.
     */
    private static final String EXTRA_VERIFY_TOKEN = "verify_token";
    private static final String EXTRA_VERIFY_SESSIONID = "verify_sessionid";
    private static final String EXTRA_VERIFY_SIG = "verify_sig";

    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView countdownText;
    private EditText passwordInput;
    private TextView submitButton;
    private ImageView closeButton;
    /**
     * Created anew on each submit and dismissed in both the success and the error callback.
     */
    private Dialog loadingDialog;

    /**
     * Null until the first code is sent, which is why onDestroy checks for null.
     */
    private Handler countdownHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are first forwarded to the social share API, then checked for a verification
        // reply.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A cancelled result, a different request code, or null data or extras all leave the
        // screen unchanged.
        if (resultCode == RESULT_OK && requestCode == CODE_VERIFY_SLIDE && data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            String token = extras.getString(EXTRA_VERIFY_TOKEN, "");
            String sessionid = extras.getString(EXTRA_VERIFY_SESSIONID, "");
            String sig = extras.getString(EXTRA_VERIFY_SIG, "");
            LogUtils.log("onActivityResult:" +
                    "requestCode == CODE_VERIFY_SLIDE");
            // Missing values default to empty strings and block the request; e.g. a result without
            // a sig sends nothing.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(sessionid) && !TextUtils.isEmpty(sig)) {
                sendSmsCode(token, sessionid, sig);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.getCodeButton) {
            startSlideVerify();
        } else if (id == R.id.submitButton) {
            submitForm();
        } else if (id == R.id.closeButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout around the keyboard and keeps the keyboard hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtils.setStatusBar(this, false);
        setContentView(R.layout.activity_forget_layout);

        // Finds the views and sets the click listeners; it must run after setContentView so
        // findViewById can find them.
        reportRecordLook();
    }

    @Override
    protected void onDestroy() {
        if (countdownHandler != null) {
            // Dropping all pending messages stops the countdown from touching views after the
            // activity is destroyed.
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    void reportRecordLook(){
        phoneInput = (EditText) findViewById(R.id.phoneInput);
        codeInput = (EditText) findViewById(R.id.codeInput);
        getCodeButton = (TextView) findViewById(R.id.getCodeButton);
        countdownText = (TextView) findViewById(R.id.countdownText);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        submitButton = (TextView) findViewById(R.id.submitButton);
        closeButton = (ImageView) findViewById(R.id.closeButton);

        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void updateCountdown(int remain) {
        // At zero the countdown text is hidden and the get-code button is restored, so a new code
        // can be requested.
        if (remain == 0) {
            countdownText.setVisibility(View.INVISIBLE);
            getCodeButton.setVisibility(View.VISIBLE);
        } else {
            // Shows remain, then schedules the next tick with remain minus one in arg1 a second
            // later; e.g. 60 shows 60, then 59 after a second, and reaches 0 after 60 seconds.
            countdownText.setText(getString(R.string.countdown_text, remain));
            Message message = countdownHandler.obtainMessage(CODE_COUNTDOWN, --remain, 0);
            countdownHandler.sendMessageDelayed(message, 1000);
        }
    }

    private void startSlideVerify() {
        String phoneNumber = phoneInput.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            DialogToastUtils.showToast(this, "请输入手机号", false);
        } else if (!ValidationUtils.isValidPhone(phoneNumber)) {
            DialogToastUtils.showToast(this, R.string.prompt_phone_error, false);
        } else {
            // Opens the verification page with fixed parameters; its result arrives in
            // onActivityResult under CODE_VERIFY_SLIDE.
            Intent intent = SlideVerifyActivity.newIntent(SLIDE_VERIFY_JS_URL,
                    "",
                    1,
                    true,
                    "正在加载");
            startActivityForResult(intent, CODE_VERIFY_SLIDE);
            // Fade transition for opening the verification screen.
            overridePendingTransition(R.anim.anim_activity_alpha_in, R.anim.anim_activity_alpha_out);
        }
    }

    private void initHandler() {
        // Bound to the main looper so updateCountdown can touch views; each message's arg1 carries
        // the seconds left.
        countdownHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == CODE_COUNTDOWN) {
                    int remain = msg.arg1;
                    ForgetActivity.this.updateCountdown(remain);
                }
                // Every message is reported as handled, including those with other what values.
                return true;
            }
        });
    }

    private void sendSmsCode(String token, String sessionid, String sig) {
        final String phone = phoneInput.getText().toString();
        // The number is read and checked again because the user may have edited it while
        // verifying.
        if (!ValidationUtils.isValidPhone(phone)) {
            DialogToastUtils.showToast(this, R.string.prompt_phone_error, false);
            return;
        }
        NovelApiClient.getInstance().getForgotCodeAfs(AppConfig.countryCode,
                phone, sessionid, token, sig)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegisterGetNumBean>() {

                    @Override
                    public void call(RegisterGetNumBean resultBean) {
                        if (resultBean.isSuccess()) {
                            DialogToastUtils.showToast(ForgetActivity.this, R.string.prompt_send_code_success, false);
                            // The countdown length comes from getExpiresIn in the server's reply.
                            int countdown = resultBean.getExpiresIn();
                            // initHandler must run before updateCountdown, which posts to
                            // countdownHandler.
                            initHandler();
                            updateCountdown(countdown);

                            countdownText.setVisibility(View.VISIBLE);
                            // Code entry is enabled only once a code has been sent.
                            codeInput.setEnabled(true);
                            getCodeButton.setVisibility(View.INVISIBLE);
                        } else {
                            DialogToastUtils.showToast(ForgetActivity.this, resultBean.getMessage(), false);
                            TextUtils.equals(resultBean.getCode(), "102");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request shows a generic send-failed toast.
                        DialogToastUtils.showToast(ForgetActivity.this, R.string.prompt_send_code_failed, false);
                    }
                });
    }

    private void submitForm() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();

        // Checks run in order and stop at the first failure, so each tap shows at most one prompt.
        if (!ValidationUtils.isValidPhone(phone)) {
            DialogToastUtils.showToast(this, R.string.prompt_phone_error, false);
            return;
        } else if (StringUtils.isEmpty(code)) {
            DialogToastUtils.showToast(this, R.string.prompt_code_empty, false);
            return;
        } else if (!ValidationUtils.isValidPassword(password)) {
            DialogToastUtils.showToast(this, R.string.prompt_password_error, false);
            return;
        }

        // Shown before the request so that both callbacks can dismiss it.
        loadingDialog = DialogToastUtils.createLoadingDialog(this, "", true, null);
        NovelApiClient.getInstance().resetPassword(phone, code, password)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult resultBean) {
                        loadingDialog.dismiss();
                        // The server's message is shown on both success and failure.
                        DialogToastUtils.showToast(ForgetActivity.this, resultBean.getMessage(), false);
                        if (resultBean.isSuccess()) {
                            // Finishes two seconds after a successful reset, posted through
                            // phoneInput so it runs on the main thread.
                            phoneInput.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ForgetActivity.this.finish();
                                }
                            }, 2000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the dialog closes and a generic request-failed toast appears;
                        // the screen stays open for another try.
                        loadingDialog.dismiss();
                        DialogToastUtils.showToast(ForgetActivity.this, R.string.prompt_request_failed, false);
                    }
                });
    }
}
