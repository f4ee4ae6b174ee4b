/*
 * Requests version info for the running app version off the main thread, then decides on the main
 * thread between three outcomes. It either reports whether the user meets the update conditions,
 * answers a manual check with a toast or dialog, or silently auto-shows a dialog. Results reach
 * the caller through UpdateCallback. The single shared instance keeps the auto-shown dialog so
 * downloadUpdate can start its download later, and remembers whether an auto dialog was already
 * shown.
 */
package com.midafen.novel.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.midafen.novel.R;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.google.gson.JsonObject;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.PreferenceUtils;

public class UpdateChecker {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UpdateChecker instance;
    /**
     * Only the auto-shown dialog is stored here; the field is cleared when that dialog is
     * dismissed.
     */
    private AppUpdateDialog dialog;
    /**
     * Once true, later auto dialogs are still created and stored but no longer shown.
     */
    private boolean dialogShown = false;

    public static UpdateChecker getInstance() {
        if (null == instance) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public void checkUpdate(final BaseRxActivity activity, final boolean currentMeetUpdateCondition,
                            final UpdateCallback callback, boolean showDefaultDialog) {
        int typeId = Integer.valueOf("104", 10);
        final String currentAppVersion = AppConfig.versionName;
        // The loading dialog exists only when showDefaultDialog is true, so the error path
        // dismisses it only in that case.
        Dialog loadingDialog = null;
        if (showDefaultDialog) {
            loadingDialog = DialogToastUtils.createLoadingDialog(activity, activity.getString(R.string.mkz_checking_update), true, null);
        }
        final Dialog fLoadingDialog = loadingDialog;
        final boolean fShowDefaultDialog = showDefaultDialog;
        NovelApiClient.getInstance().getAppVersionInfo(typeId, currentAppVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppUpdateInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Background checks fail silently; only a manual check reports the
                        // failure.
                        if (fShowDefaultDialog) {
                            DialogToastUtils.dismissDialog(fLoadingDialog);
                            DialogToastUtils.showToast(activity, R.string.mkz_check_update_failure, false);
                        }
                    }

                    @Override
                    public void onNext(AppUpdateInfo appUpdateInfo) {
                        DialogToastUtils.dismissDialog(fLoadingDialog);
                        // A response with a non-success code is shown as a toast only for manual
                        // checks.
                        if (appUpdateInfo.isSuccess()) {
                            handleUpdateResult(activity, currentAppVersion, appUpdateInfo, currentMeetUpdateCondition, callback, fShowDefaultDialog);
                        } else if (fShowDefaultDialog) {
                            DialogToastUtils.showToast(activity, appUpdateInfo.getMessage(), false);
                        }
                    }
                });
    }

    public void downloadUpdate() {
        if (this.dialog != null) {
            // Has no effect unless an auto-shown dialog is still held; dialogs from manual checks
            // are not stored here.
            this.dialog.startDownload();
        }
    }

    private boolean handleUpdateResult(final BaseRxActivity activity, String currentAppVersion,
                                       AppUpdateInfo updateInfo, boolean currentMeetUpdateCondition, UpdateCallback callback, boolean showDefaultDialog) {
        // An update exists only when compareVersions returns 2 for the current and latest names
        // and a download link is present.
        boolean hasUpdate = CommonUtils.compareVersions(currentAppVersion, updateInfo.getLatestVersionName()) == 2 && !TextUtils.isEmpty(updateInfo.getDownloadUrl());
        // Past this point a silent check always has an update, so the auto-show branch below never
        // offers a dialog to an up-to-date app.
        if (!hasUpdate && !showDefaultDialog && !currentMeetUpdateCondition) {
            return false;
        }
        JsonObject meetConditionJson = updateInfo.getMeetConditionJson();
        // The condition check takes precedence over the manual path and never shows any UI.
        if (currentMeetUpdateCondition) {
            checkMeetCondition(activity, callback, hasUpdate, meetConditionJson);
            return true;
        }

        if (showDefaultDialog) {
            showUpdateOrLatest(activity, updateInfo, callback, hasUpdate, meetConditionJson);
            return true;
        }

        boolean autoShow = false;
        boolean isForceUpdate = updateInfo.isForceUdpate();
        // A forced update is shown on every silent check. An optional one (is_update "0") is shown
        // only once per installed version: for example, version 2.3.0 uses the key
        // pref_novel_update_dialog_2.3.0, which is marked before the dialog appears.
        if (isForceUpdate) {
            autoShow = true;
        } else if (updateInfo.showUpdate()) {
            SharedPreferences preference = PreferenceUtils.getDefaultPreferences(BaseApplication.getInstance());
            String key = String.format("pref_novel_update_dialog_%s", currentAppVersion);
            boolean showUpdateBefore = preference.getBoolean(key, false);
            if (!showUpdateBefore) {
                autoShow = true;
                SharedPreferences.Editor editor = preference.edit();
                editor.putBoolean(key, true);
                editor.apply();
            }
        }

        if (autoShow) {
            dialog = new AppUpdateDialog(activity);
            // Info is set before show so that onCreate can populate the views.
            dialog.setUpdateInfo(updateInfo);
            if (!this.dialogShown) {
                dialog.show();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UpdateChecker.this.dialog = null;
                }
            });
            this.dialogShown = true;
        }

        return true;
    }

    private static void notifyCheckResult(UpdateCallback callback, boolean meetUpdateCondition) {
        if (callback != null) {
            callback.onCheckResult(meetUpdateCondition);
        }
    }

    private static void checkMeetCondition(BaseRxActivity activity, UpdateCallback callback, boolean hasUpdate,
                                           JsonObject meetConditionJson) {
        // With gating conditions and an update, the result comes from checkSpecialUser; without
        // conditions it is just hasUpdate.
        boolean meetTrialUpdateCondition = meetConditionJson != null && hasUpdate
                ? CommonUtils.checkSpecialUser(meetConditionJson)
                : hasUpdate;
        if (meetTrialUpdateCondition) {
            notifyCheckResult(callback, true);
        } else {
            notifyCheckResult(callback, false);
        }
    }

    private static void showUpdateOrLatest(BaseRxActivity activity, AppUpdateInfo appUpdateInfo, UpdateCallback
            callback, boolean hasUpdate, JsonObject meetConditionJson) {
        if (!hasUpdate) {
            DialogToastUtils.showToast(activity, R.string.mkz_is_latest_version, false);
            notifyCheckResult(callback, false);
            return;
        }
        // A gated update the user does not qualify for is reported exactly like being on the
        // latest version.
        boolean meetFinalUpdateCondition = meetConditionJson == null || CommonUtils
                .checkSpecialUser(meetConditionJson);
        if (!meetFinalUpdateCondition) {
            DialogToastUtils.showToast(activity, R.string.mkz_is_latest_version, false);
            notifyCheckResult(callback, false);
            return;
        }

        AppUpdateDialog updateDialog = new AppUpdateDialog(activity);
        // onDialogReady runs before the info is set and the dialog is shown, so the caller can
        // configure or keep the dialog first.
        if (callback != null) {
            callback.onDialogReady(updateDialog);
        }
        updateDialog.setUpdateInfo(appUpdateInfo);
        updateDialog.show();
    }

    /**
     * onCheckResult is called by the condition check and by manual checks that end without a
     * dialog; onDialogReady is called only when a manual check shows one.
     */
    public interface UpdateCallback {
        void onCheckResult(boolean meetUpdateCondition);

        void onDialogReady(AppUpdateDialog dialog);
    }
}
