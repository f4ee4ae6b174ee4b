/*
 * Lets a user attach a phone number to an account, in one of two modes picked by oauthId, which
 * onCreate reads from the launching Intent's data URI. With oauthId at 0, the user is already
 * signed in: the send-code button asks for a bind code, and submit calls bindMobile and then
 * stores the number in the cached user info. With oauthId above 0, the send-code button asks for a
 * registration code, and submit registers a new account from phone, code and password, saves it,
 * and then binds the third-party account with the saved uid and sign. updateSendButton and a
 * 60-second CountDownTimer share isCounting, which keeps the send button locked from a successful
 * code request until the countdown ends.
 */
package com.solmetec.novel.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midafen.novel.bean.user.AccountInfo;
import com.midafen.novel.bean.user.RegisterGetNumBean;
import rx.functions.Action1;
import com.umeng.novel.pro.NovelUserManager;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseConvertResult;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.ValidationUtils;

public class BindPhoneActivity extends BaseToolBarActivity implements View.OnClickListener{

    private EditText phoneEditText;
    private EditText codeEditText;
    private NovelUserManager userManager;
    private TextView sendCodeButton;
    private CountDownTimer timer;//倒计时的
    private boolean isCounting;//是否倒计时中
    private TextView submitView;
    private TextView tipText;
    private EditText passwordEditText;
    /**
     * Stays 0 unless onCreate parses an oauthId query parameter; any value above 0 switches both
     * buttons to the third-party flow and shows the password field.
     */
    private int oauthId;
    /**
     * Read once in onCreate from the "oauth_user_json" preference, which is then cleared, and sent
     * only with bindOauthAccount.
     */
    private String deviceId;
    /**
     * Kept in a field, unlike the local dialogs in the other requests, because the dialog opened
     * by bindPhoneWithOauthCode stays up across two chained requests and is dismissed in
     * bindOauthAccount.
     */
    private Dialog loadingDialog;

    @Override
    public void onClick(View v) {
        // The send-code button and the submit button both dispatch on oauthId, so each click
        // follows the mode chosen in onCreate.
        if (v.getId() == R.id.bindPhoneCreateLayout) { //发送验证码
            if (oauthId > 0) {
                checkPhoneRegistered(); //第三方登录绑定手机
            } else {
                createLayout(); //绑定手机
            }
        } else if (v.getId() == R.id.bindPhoneSubmit) { //提交绑定
            if (oauthId > 0)
                bindPhoneWithOauthCode();
            else
                bindPhoneWithPassword();
        }
    }

    // 已登录绑定手机
    private void bindPhoneWithPassword() {
        // This path checks only that phone and code are non-empty; the phone format is checked
        // when the code is sent, in createLayout.
        final String phone = phoneEditText.getText().toString();
        String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            DialogToastUtils.makeToast(this, getString(R.string.dialog_hint_phone), false).show();
            return;
        } else if (TextUtils.isEmpty(code)) {
            DialogToastUtils.makeToast(this, getString(R.string.dialog_hint_set_phone_code), false).show();
            return;
        }
        // The dialog is held in a local, and both the success and the error callback dismiss it.
        Dialog dialog = DialogToastUtils.createLoadingDialog(this, "", false, null);
        // Sends the signed-in uid and sign from the manager. The work runs on the io scheduler,
        // and results come back on the main thread so the callbacks can touch views and finish the
        // activity.
        NovelApiClient.getInstance().bindMobile(userManager.getUid(), userManager.getSign(), phone, code, "86")
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseConvertResult>() {
                    @Override
                    public void call(BaseConvertResult data) {
                        DialogToastUtils.dismissDialog(dialog);
                        if (data.isSuccess()) {
                            DialogToastUtils.showToast(BindPhoneActivity.this, data.getMessage(), false);
                            // The number is written into the cached user info and persisted before
                            // the activity returns RESULT_OK, so the caller sees the new mobile on
                            // return.
                            userManager.getUserInfo().setMobile(phone);
                            userManager.saveUserInfo(BindPhoneActivity.this, userManager.getUserInfo());
                            setResult(RESULT_OK);
                            finish();
                        } else
                            DialogToastUtils.showToast(BindPhoneActivity.this, R.string.bind_phone_failed, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable data) {
                        DialogToastUtils.showToast(BindPhoneActivity.this, R.string.bind_phone_failed, false);
                        DialogToastUtils.dismissDialog(dialog);
                    }
                });
    }

    // 绑定手机-发验证码
    private void createLayout() {
        final String phone = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            DialogToastUtils.makeToast(this, getString(R.string.dialog_hint_phone), false).show();
            return;
        }
        // Emptiness is checked first, so an empty field gets the "enter phone" hint and not the
        // format error.
        if (!ValidationUtils.isValidPhone(phone)) {
            DialogToastUtils.showToast(this, R.string.accout_phone_bind_error_hint, false);
            return;
        }
        Dialog dialog = DialogToastUtils.createLoadingDialog(this, getString(R.string.dialog_sending_code), false, null);
        NovelApiClient.getInstance().getMobileBindCode(userManager.getUid(), userManager.getSign(), phone, "86")
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseConvertResult>() {
                    @Override
                    public void call(BaseConvertResult data) {
                        DialogToastUtils.dismissDialog(dialog);
                        // The server message is shown whether or not the request worked; only
                        // success starts the countdown through updateSendButton(false, true).
                        DialogToastUtils.showToast(BindPhoneActivity.this, data.getMessage(), false);
                        if (data.isSuccess()) {
                            updateSendButton(false,true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable data) {
                        // A failed request only closes the dialog; no countdown starts, so the
                        // button stays clickable for another try.
                        DialogToastUtils.dismissDialog(dialog);
                    }
                });
    }

    // 三方登陆绑定手机
    private void bindPhoneWithOauthCode() {
        final String phone = phoneEditText.getText().toString();
        String code = codeEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        // Checks run in a fixed order (phone format, then a non-blank code, then password rules),
        // and the first one that fails shows its toast and stops.
        if (!ValidationUtils.isValidPhone(phone)) {
            DialogToastUtils.showToast(this, R.string.accout_phone_bind_error_hint, false);
            return;
        }

        if (StringUtils.isBlank(code)) {
            DialogToastUtils.showToast(this, R.string.code_not_null, false);
            return;
        }

        if (!ValidationUtils.isValidPassword(password)) {
            DialogToastUtils.showToast(this, R.string.validation_password, false);
            return;
        }
        // The dialog goes into the shared field because on success it is left open while
        // bindOauthAccount runs.
        loadingDialog = DialogToastUtils.createLoadingDialog(this, "", true, null);
        NovelApiClient.getInstance().registerAccount(phone, code, password)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccountInfo>() {
                    @Override
                    public void call(AccountInfo data) {
                        if (data.isSuccess()) {
                            // The returned account is handed to the manager before
                            // bindOauthAccount runs, because that request reads getUid()/getSign()
                            // from the manager.
                            NovelUserManager.getInstance().saveAccountInfo(BindPhoneActivity.this, data);
                            bindOauthAccount();
                        } else {
                            // A rejected registration ends the chain here, so the dialog is closed
                            // and the server message is shown.
                            DialogToastUtils.dismissDialog(loadingDialog);
                            DialogToastUtils.showToast(BindPhoneActivity.this, data.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable data) {
                        DialogToastUtils.dismissDialog(loadingDialog);
                        DialogToastUtils.showToast(BindPhoneActivity.this, R.string.request_network_error, false);
                    }
                });
    }

    //第三方登录绑定手机-第一步，获取注册验证码
    private void checkPhoneRegistered() {
        final String phone = phoneEditText.getText().toString();
        if (!ValidationUtils.isValidPhone(phone)) {
            DialogToastUtils.showToast(this, R.string.accout_phone_bind_error_hint, false);
            return;
        }
        // No loading dialog is shown for this request; the code type comes from
        // AppConfig.registerCodeType.
        NovelApiClient.getInstance().getRegisterCode(com.solmetec.library.base.AppConfig.registerCodeType, phone)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegisterGetNumBean>() {
                    @Override
                    public void call(RegisterGetNumBean data) {
                        if (data.isSuccess()) {
                            data.getExpiresIn();
                            // A successful request locks the send button and starts the 60-second
                            // countdown.
                            updateSendButton(false,true);
                        }else if(TextUtils.equals(data.getCode(), "102")) {
                            DialogToastUtils.showToast(BindPhoneActivity.this, data.getMessage(), false);
                            Intent rs = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phone);
                            rs.putExtras(bundle);
                            setResult(RESULT_OK, rs);
                            finish();
                        } else {
                            // Any other failure code shows a fixed send-failed string, just as a
                            // thrown error does.
                            DialogToastUtils.showToast(BindPhoneActivity.this, R.string.send_code_failed, false);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable data) {
                        DialogToastUtils.showToast(BindPhoneActivity.this, R.string.send_code_failed, false);
                    }
                });
    }

    //第三方登录绑定手机-第二步绑定接口
    private void bindOauthAccount() {
        // Reads uid and sign from userManager, the NovelUserManager.getInstance() object kept
        // since onCreate, which is the same accessor used just before to save the new account.
        NovelApiClient.getInstance().bindOauthAccount(userManager.getUid(), userManager.getSign(), oauthId, deviceId)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult data) {
                        // The dialog opened in bindPhoneWithOauthCode is closed here on both
                        // outcomes.
                        DialogToastUtils.dismissDialog(loadingDialog);
                        if (data.isSuccess()) {
                            // User data is refreshed with the application object instead of this
                            // activity, which finishes on the next lines.
                            NovelUserManager.getInstance().refreshAllUserData(BaseApplication.getInstance());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            DialogToastUtils.showToast(BindPhoneActivity.this, R.string.request_network_error, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable data) {
                        DialogToastUtils.dismissDialog(loadingDialog);
                        DialogToastUtils.showToast(BindPhoneActivity.this, R.string.request_network_error, false);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.manage_account);
        setTitleBold(true);
        setTitleSize(19);
        userManager = NovelUserManager.getInstance();
        setTitle(R.string.password_set);
        setContentView(R.layout.activity_bind_phone);
        // A data URI without an oauthId, or with a non-numeric one, makes parseInt throw
        // NumberFormatException. That is caught, so oauthId stays 0, deviceId is not read, and the
        // signed-in flow is used.
        try {
            if (getIntent().getData() != null) { //从跳转数据中读取第三方账号 id
                // For example, a data URI ending in ?oauthId=15 gives oauthId 15 and the
                // third-party flow.
                oauthId = Integer.parseInt(getIntent().getData().getQueryParameter("oauthId"));
                deviceId = PreferenceUtils.getString("oauth_user_json", "");
                PreferenceUtils.putString("oauth_user_json", "");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        tipText = (TextView) findViewById(R.id.bindPhoneTip);
        phoneEditText = (EditText) findViewById(R.id.bindPhoneEdit);
        codeEditText = (EditText) findViewById(R.id.bindPhoneCode);
        sendCodeButton = (TextView) findViewById(R.id.bindPhoneCreateLayout);
        passwordEditText = (EditText) findViewById(R.id.bindPhonePassword);
        submitView = (TextView) findViewById(R.id.bindPhoneSubmit);
        // Only submit gets its listener here; the send-code button gets one only when
        // updateSendButton enables it after the phone field becomes non-empty.
        submitView.setOnClickListener(this);

        // The password field is shown only in the third-party flow, where bindPhoneWithOauthCode
        // uses it to register the account.
        passwordEditText.setVisibility(oauthId > 0 ? View.VISIBLE : View.GONE);
        tipText.setText((oauthId > 0 ? R.string.register_null_hint : R.string.account_bind_hint));
        //设置输入改变事件监听
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty phone field makes the button idle and disabled, and any text makes it
                // clickable; while a countdown runs, both calls leave the button as it is.
                if (TextUtils.isEmpty(s)) {
                    updateSendButton(false, false);
                } else {
                    updateSendButton(true, false);
                }
            }
        });
        // The code and password watchers have empty bodies; those fields are read only at submit
        // time.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its tick and finish callbacks don't keep updating the button
        // after the activity is destroyed.
        if(timer!=null){
            timer.cancel();
        }
    }

    /**
     * 更新“获取验证码”按钮的状态 3个状态
     * @param canClick 按钮可点击
     * @param isCountFromApi 是否发起接口后的
     */
    private void updateSendButton(boolean canClick, boolean isCountFromApi){
        // Gives three button states: enabled with the yellow style and a click listener; counting,
        // which is grey and disabled with a running timer; and idle, which keeps the yellow style
        // but is disabled with no listener.
        if(canClick&&!isCounting){ //可点击 并且非倒计时中
            sendCodeButton.setText(R.string.pass_code);
            sendCodeButton.setTextColor(getResources().getColor(R.color.fff85a));
            sendCodeButton.setBackgroundResource(R.drawable.yellow_hollow_shape);
            sendCodeButton.setEnabled(true);
            sendCodeButton.setOnClickListener(this);
            // Stops any earlier timer when the button becomes clickable again.
            if (timer != null) {
                timer.cancel();
            }
        }else {
            // Only callers whose code request succeeded pass true, so a countdown starts only
            // after the server accepted a send.
            if (isCountFromApi) { //作为开始倒计时的信号
                sendCodeButton.setTextColor(getResources().getColor(R.color.ding_hint_color_gray));
                sendCodeButton.setBackgroundResource(R.drawable.gray_light_hollow_shape);
                sendCodeButton.setEnabled(false);
                sendCodeButton.setOnClickListener(null);

                // Runs for 60000 ms with 1000 ms ticks. Each tick shows the whole seconds left, so
                // 45500 ms remaining shows 45.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        isCounting=true;
                        sendCodeButton.setText(getString(R.string.dialog_send_code_again, millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        isCounting=false;
                        // At the end isCounting is false, so this call takes the canClick branch
                        // and brings back the enabled yellow button.
                        updateSendButton(true, false);
                    }
                };
                timer.start();
            }else {
                // While a countdown runs, edits to the phone field leave the countdown display
                // untouched.
                if(!isCounting) { //非倒计时中
                    sendCodeButton.setText(R.string.pass_code);
                    sendCodeButton.setTextColor(getResources().getColor(R.color.fff85a));
                    sendCodeButton.setBackgroundResource(R.drawable.yellow_hollow_shape);
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setOnClickListener(null);
                }
            }
        }
    }
}
