/*
 * Shows a non-cancelable update prompt filled from an AppUpdateInfo. On the update button it
 * either hands off to a listener or checks the install-unknown-apps permission before downloading
 * the package. setUpdateInfo must run before the first show(), because onCreate calls
 * populateViews, which reads the info and wires the buttons. startDownload uses updateButton, so
 * the dialog must already have been created.
 */
package com.midafen.novel.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.R;
import com.umeng.novel.pro.ApkDownloader;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DialogToastUtils;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {
    private BaseRxActivity activity;
    private AppUpdateInfo updateInfo;
    private View updateButton;
    /**
     * When true, the update button only notifies callback and skips both the permission check and
     * the download.
     */
    private boolean callbackEnabled;
    UpdateActionListener callback;

    public AppUpdateDialog(BaseRxActivity context) {
        super(context, R.style.mkz_update_dialog);
        setCancelable(false);
        activity = context;
    }

    /**
     * Needs updateInfo with a non-null update log, since the log is split without a null check.
     */
    private void populateViews() {
        ((TextView) findViewById(R.id.tv_new_version))
                .setText(TextUtils.isEmpty(updateInfo.getLatestVersionName()) ? "" : "V" + updateInfo.getLatestVersionName());

        String updateLog = updateInfo.getUpdateLog();
        // Full-width semicolons are normalised first, so "a；b;c" splits into three entries and
        // renders as "a<br>b</br><br>c</br>", one entry per line.
        String[] logs = updateLog.replaceAll("；", ";").split(";");
        TextView updateLogTV = ((TextView) findViewById(R.id.tv_update_log));
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < logs.length; i++) {
            if (i == 0) {
                stringBuilder.append(logs[i]);
            } else {
                stringBuilder.append("<br>").append(logs[i]).append("</br>");
            }
        }
        updateLogTV.setText(Html.fromHtml(stringBuilder.toString()));

        updateButton = findViewById(R.id.btn_update);
        updateButton.setOnClickListener(this);

        View updateCloseButton = findViewById(R.id.btn_close);
        // For a forced update the close button is hidden and gets no listener; with
        // setCancelable(false) the user then cannot close the dialog.
        if (updateInfo.isForceUdpate()) {
            updateCloseButton.setVisibility(View.GONE);
        } else {
            updateCloseButton.setVisibility(View.VISIBLE);
            updateCloseButton.setOnClickListener(this);
        }
    }

    public void setUpdateInfo(AppUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            if (callbackEnabled) {
                if (callback != null) {
                    callback.onDownloadRequested();
                }
            } else {
                checkInstallPermission(activity);
            }
        } else if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Repeated here together with the touch-outside flag, so neither the back key nor an
        // outside tap closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.mkz_dialog_app_update);
        populateViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public void checkInstallPermission(BaseRxActivity activity) {
        // From API 26 the app needs the per-app unknown-sources grant to install the downloaded
        // package; older versions download straight away.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = BaseApplication.getInstance().getPackageManager().canRequestPackageInstalls();
            if (b) {
                startDownload();
            } else {
                final BaseRxActivity fActivity = activity;
                DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the unknown-sources settings page scoped to this package, started
                        // through the host activity so the result arrives there.
                        Uri packageURI = Uri.parse("package:" + BaseApplication.getInstance().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        fActivity.startActivityForResult(intent, 240);
                    }
                };
                DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the confirmation; the update dialog stays open.
                        dialog.dismiss();
                    }
                };
                DialogToastUtils.showConfirmDialog(this.activity, "", "安装应用需要打开未知来源权限，请去设置中开启权限", positiveListener, negativeListener);
            }
        } else {
            startDownload();
        }
    }

    public void startDownload() {
        // For a forced update the dialog stays up with the update button disabled, so a second
        // download cannot be started; otherwise it closes before the download begins.
        if (updateInfo.isForceUdpate()) {
            updateButton.setClickable(false);
            DialogToastUtils.showToast(getContext(), R.string.mkz_downloading_package, true);
        } else {
            dismiss();
        }
        new ApkDownloader(getContext(), updateInfo.getDownloadUrl()).start();
    }

    public interface UpdateActionListener {

        void onDownloadRequested();
    }
}
