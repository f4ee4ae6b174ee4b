/*
 * Changes the signed-in user's password. While both fields are non-empty the submit button has a
 * click listener; submit checks that the two passwords differ, sends updatePassword with the
 * stored uid and sign, and on success saves the sign that comes back and closes. pendingRequest
 * holds the in-flight subscription, and both a new submit and cancelling the loading dialog
 * unsubscribe it before anything else happens.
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
import com.solmetec.library.utils.DialogToastUtils;

public class ModifyPasswordActivity extends BaseToolBarActivity implements TextWatcher, View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private Button submitButton;
    private Dialog loadingDialog;
    /**
     * The subscription of the last updatePassword request, so it can be dropped on resubmit or
     * when the dialog is cancelled.
     */
    private Subscription pendingRequest;

    /**
     * Passed to the loading dialog as its cancel listener; cancelling the dialog unsubscribes the
     * request, so neither callback runs afterwards.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if(pendingRequest != null && !pendingRequest.isUnsubscribed()){
                pendingRequest.unsubscribe();
            }
        }
    };

    @Override
    public void afterTextChanged(Editable e) {
        // One watcher serves both fields, so the listener state always reflects both. The button
        // is never disabled; with either field empty it just has no click listener, so taps do
        // nothing.
        if (TextUtils.isEmpty(oldPasswordEdit.getText()) || TextUtils.isEmpty(newPasswordEdit.getText())) {
            submitButton.setOnClickListener(null);
        } else {
            submitButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The switch has a single case, reached only from the submit button.
        switch (v.getId()) {
            case R.id.commonSubmitButton:
                createLayout();
        }
    }

    private void createLayout() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        // The emptiness check runs again at click time; an empty field gets the non-null hint and
        // no request is sent.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            DialogToastUtils.makeToast(this, getString(R.string.dialog_hint_user_password_nonull), false).show();
        } else if (TextUtils.equals(oldPassword, newPassword)) {
            DialogToastUtils.showToast(this, R.string.password_not_same, false);
        } else {
            // Any earlier request still in flight is dropped so only the newest one's callbacks
            // run.
            if(pendingRequest != null && !pendingRequest.isUnsubscribed()){
                pendingRequest.unsubscribe();
            }
            final NovelUserManager manager = NovelUserManager.getInstance();
            loadingDialog = DialogToastUtils.createLoadingDialog(this, getString(R.string.dialog_changing_password), true, cancelListener);
            pendingRequest = NovelApiClient.getInstance().updatePassword(manager.getUid(), manager.getSign(), oldPassword, newPassword)
                    .compose(bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ModifyPasswordResult>() {
                        @Override
                        public void call(ModifyPasswordResult data) {
                            if (data.isSuccess()) {
                                DialogToastUtils.dismissDialog(loadingDialog);
                                DialogToastUtils.showToast(ModifyPasswordActivity.this, data.getMessage(), false);
                                // The result carries a sign, and it is saved in place of the old
                                // one, which later requests read back through manager.getSign().
                                manager.saveSign(ModifyPasswordActivity.this, data.getSign());
                                finish();
                            } else {
                                DialogToastUtils.dismissDialog(loadingDialog);
                                DialogToastUtils.showToast(ModifyPasswordActivity.this, data.getMessage(), false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable data) {
                            // On error the dialog is dismissed with a message, and the screen
                            // stays open for another try.
                            DialogToastUtils.dismissDialog(loadingDialog);
                            DialogToastUtils.showToast(ModifyPasswordActivity.this, R.string.request_network_error, false);
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.password_modify);
        setTitleBold(true);
        setTitleSize(19);
        setContentView(R.layout.activity_modify_password);
        oldPasswordEdit = (EditText) findViewById(R.id.moPasswordOldEdit);
        newPasswordEdit = (EditText) findViewById(R.id.moPasswordNewEdit);
        // The activity registers itself on both fields, so afterTextChanged runs for either one.
        oldPasswordEdit.addTextChangedListener(this);
        newPasswordEdit.addTextChangedListener(this);
        submitButton = (Button) findViewById(R.id.commonSubmitButton);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
