/*
 * Sets a password for the signed-in account. While the field is non-empty the save button has a
 * click listener; submit checks isValidPassword and sends updatePassword with the stored uid and
 * sign, the literal "old" as the old password, and the new one. On success it marks the cached
 * user info with setPasswordX("0"), persists it and the returned sign, and finishes.
 * pendingRequest and cancelListener drop an in-flight request on resubmit or when the loading
 * dialog is cancelled.
 */
package com.solmetec.novel.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import rx.functions.Action1;
import com.umeng.novel.pro.NovelUserManager;
import rx.schedulers.Schedulers;
import rx.Subscription;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.ModifyPasswordResult;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ValidationUtils;

public class SetPasswordActivity extends BaseToolBarActivity implements TextWatcher, View.OnClickListener {

    private EditText newPasswordEdit;
    private Button saveButton;
    private Dialog loadingDialog;
    /**
     * The subscription of the last updatePassword call, kept so resubmitting or cancelling the
     * dialog can unsubscribe it.
     */
    private Subscription pendingRequest;

    /**
     * Cancelling the loading dialog unsubscribes the request, so no result is applied after the
     * user backs out.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (pendingRequest != null && !pendingRequest.isUnsubscribed()) {
                pendingRequest.unsubscribe();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.password_set_em);
        setTitleBold(true);
        setContentView(R.layout.activity_set_password);
        newPasswordEdit = (EditText) findViewById(R.id.medtNewName);
        saveButton = (Button) findViewById(R.id.commonSubmitButton);
        newPasswordEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the click listener is toggled; the button itself is never disabled, so taps on an
        // empty field do nothing.
        if (!TextUtils.isEmpty(s)) {
            saveButton.setOnClickListener(this);
        } else {
            saveButton.setOnClickListener(null);
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commonSubmitButton) {
            String newPwd = newPasswordEdit.getText().toString();
            // Checks run in order (empty, then password rules), and each failure shows its own
            // toast and sends nothing.
            if (TextUtils.isEmpty(newPwd)) {
                DialogToastUtils.makeToast(this, getString(R.string.dialog_hint_user_password_nonull), false).show();
            } else {
                if (!ValidationUtils.isValidPassword(newPwd)) {
                    DialogToastUtils.showToast(this, R.string.validation_password, false);
                } else {
                    // Any earlier request still in flight is dropped so only the newest one's
                    // callbacks run.
                    if (pendingRequest != null && !pendingRequest.isUnsubscribed()) {
                        pendingRequest.unsubscribe();
                    }
                    final NovelUserManager manager = NovelUserManager.getInstance();
                    loadingDialog = DialogToastUtils.createLoadingDialog(this, "", true, cancelListener);
                    // The literal "old" goes in the old-password position, and the field text is
                    // read again for the new password.
                    pendingRequest = NovelApiClient.getInstance().updatePassword(manager.getUid(), manager.getSign(), "old", newPasswordEdit.getText().toString())
                            .compose(bindLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ModifyPasswordResult>() {
                                @Override
                                public void call(ModifyPasswordResult data) {
                                    if (data.isSuccess()) {
                                        DialogToastUtils.dismissDialog(loadingDialog);
                                        DialogToastUtils.showToast(SetPasswordActivity.this, R.string.password_set_success, false);
                                        // On success the cached user info is changed and saved
                                        // first, then the returned sign is stored, and only after
                                        // that does the activity finish.
                                        UserInfo info = manager.getUserInfo();
                                        info.setPasswordX("0");
                                        manager.saveUserInfo(SetPasswordActivity.this, info);
                                        manager.saveSign(SetPasswordActivity.this, data.getSign());
                                        finish();
                                    } else {
                                        DialogToastUtils.dismissDialog(loadingDialog);
                                        DialogToastUtils.showToast(SetPasswordActivity.this, data.getMessage(), false);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable data) {
                                    // On error the dialog is dismissed with a message, and the
                                    // screen stays open for another try.
                                    DialogToastUtils.dismissDialog(loadingDialog);
                                    DialogToastUtils.showToast(SetPasswordActivity.this, R.string.request_network_error, false);
                                }
                            });
                }
            }
        }
    }

}
