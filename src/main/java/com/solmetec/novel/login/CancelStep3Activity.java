/*
 * Final cancellation step. The back button closes the screen, and the cancel button opens a
 * full-screen confirmation dialog. Confirming sends the cancellation request on an IO thread and
 * handles the reply on the main thread, bound to this activity's lifecycle; a successful reply
 * logs the user out and finishes the screen. The dialog is shown only while the activity is not
 * finishing, and its own cancel button both dismisses it and closes the screen.
 */
package com.solmetec.novel.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.novel.pro.NovelUserManager;
import com.umeng.novel.pro.ValueSubscriber;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.novel.R;

public class CancelStep3Activity extends BaseToolBarActivity {

    private TextView backButton;
    private TextView cancelButton;

    private void createLayout() {
        backButton = (TextView) findViewById(R.id.backButton);
        cancelButton = (TextView) findViewById(R.id.cancelButton);
    }

    private void showConfirmDialog() {
        // A new dialog is built on each cancel click, and its listeners reach it through this
        // final local.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_user_layout, null);
        // This local shadows the activity's cancelButton field; it is the dialog's own cancel
        // button.
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.dialogCancelButton);
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.confirmButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining in the dialog leaves the cancellation flow, not just the dialog.
                finish();
            }
        });
        // Tapping the dialog's root view dismisses the dialog, but only while it is showing and
        // the activity is not finishing.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the cancellation request with the current uid and token, bound to this
                // screen through bindLifecycle. The server's message is shown whatever the
                // outcome. Only on success is the user manager's logout called with this activity and
                // the screen finished.
                NovelApiClient.getInstance().cancelAccount(UserManager.token, UserManager.tempUserId)
                        .compose(bindLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ValueSubscriber<BaseResult>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The error text is shown after the base subscriber's own error
                                // handling; the dialog stays open, so the user can confirm again.
                                DialogToastUtils.showToast(CancelStep3Activity.this, e.getMessage(), false);
                            }

                            @Override
                            protected void handleValue(BaseResult baseResult) {
                                DialogToastUtils.showToast(CancelStep3Activity.this, baseResult.getMessage(), false);
                                // On failure only the toast appears, and the dialog stays open.
                                if (baseResult.isSuccess()) {
                                    NovelUserManager userManager = NovelUserManager.getInstance();
                                    userManager.logout(CancelStep3Activity.this);
                                    // The dialog is checked before dismissing because the user may
                                    // already have closed it.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    finish();
                                }
                            }
                        });
            }
        });

        dialog.setContentView(dialogView);
        // Touching outside or pressing back cancels the dialog, which closes it but leaves the
        // activity open.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dialog is shown only while the activity is not finishing, so it is never attached to
        // a window that is going away.
        if (!isFinishing()) {
            dialog.show();
            // Window attributes are set after show(), making the dialog fill the screen on a
            // half-transparent background with the common dialog animation.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.Common_Dialog_Anim);
                window.setBackgroundDrawableResource(R.color.half_transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_user_cancel3);
        setTitle(R.string.user_cancel_title);
        createLayout();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }
}
