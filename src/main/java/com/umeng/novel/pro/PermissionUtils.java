/*
 * Static helpers for runtime permissions: checking one permission, and requesting several with a
 * single yes/no callback. When access is denied, a dialog can be offered that opens the app's
 * system settings page. A request for write storage is rewritten to ask for
 * MANAGE_EXTERNAL_STORAGE instead.
 */
package com.umeng.novel.pro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.solmetec.library.R;
import com.solmetec.library.utils.DialogToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {

    /**
     * 打开权限设置页面
     */
    public static void openAppSettings(Activity activity) {
        // A null activity is ignored quietly, as is an empty message in showSettingsDialog.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the app-details settings screen is addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO){
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        activity.startActivity(intent);
    }

    /**
     * 显示禁用了权限的文字提示
     * @param activity
     * @param message
     */
    public static void showSettingsDialog(final Activity activity, String message) {
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Confirm opens the settings page, and cancel does nothing beyond what the dialog helper
        // does itself.
        DialogToastUtils.showTwoButtonDialog(activity, message, "",
                activity.getString(R.string.mkz_cancel), "去设置", new DialogToastUtils.DialogActionListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        openAppSettings(activity);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                });

    }

    public static boolean isWriteStoragePermitted(Activity activity) {
        return hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return PermissionRequest.with(activity).isGranted(permission);
    }

    public static void requestPermissions(Activity activity, final PermissionCallback callback, String ...permissions) {
        // Arrays.asList returns a fixed-size list, so the swap is done on the copy made next.
        List<String> requestList = Arrays.asList(permissions);
        List<String> writeStoragePermissions = new ArrayList<>(requestList);
        // 写入存储权限改为申请 MANAGE_EXTERNAL_STORAGE 权限
        if (requestList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Removes only the first occurrence, so a duplicated entry would stay in the request.
            writeStoragePermissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            writeStoragePermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
        PermissionRequest permissionRequester = PermissionRequest.with(activity);
        permissionRequester.permissions(writeStoragePermissions);
        // The grant callback passes isAllGranted, so a partial grant still reports false, and any
        // denial reports false.
        permissionRequester.callback(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                callback.onResult(isAllGranted);

            }

            @Override
            public void onDenied(List<String> permissions, boolean hasDeniedPermissionPermanently) {
                callback.onResult(false);
            }
        });
    }

    public interface PermissionCallback {
        void onResult(Boolean granted);
    }
}
