package com.umeng.novel.pro;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: with(activity).isGranted(permission) tells whether one is held, and
 * with(activity).permissions(list).callback(listener) asks the user for them. The system dialog's
 * answer comes back to a view-less fragment added to the activity.
 */
public class PermissionRequest {
    private final Activity activity;
    private List<String> permissions = new ArrayList<>();

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(List<String> permissions) {
        this.permissions = permissions;
        return this;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions not held yet; the listener hears at once when all are held.
     */
    public void callback(PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted(permissions, true);
        } else if (Build.VERSION.SDK_INT < 23) {
            // Before Android 6 a permission is held from installation on, or never.
            listener.onDenied(missing, true);
        } else {
            ResultFragment fragment = new ResultFragment();
            fragment.asked = missing;
            fragment.listener = listener;
            // Kept with its fields when the activity is recreated while the system dialog shows.
            fragment.setRetainInstance(true);
            activity.getFragmentManager().beginTransaction().add(fragment, "permission_request").commit();
            activity.getFragmentManager().executePendingTransactions();
            fragment.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    public static class ResultFragment extends Fragment {
        List<String> asked;
        PermissionListener listener;

        /**
         * Reads the permissions' state again, so a dismissed system dialog counts as a refusal.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean permanently = false;
            for (String permission : asked) {
                if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    permanently |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            if (!granted.isEmpty()) {
                listener.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                listener.onDenied(denied, permanently);
            }
        }
    }
}
