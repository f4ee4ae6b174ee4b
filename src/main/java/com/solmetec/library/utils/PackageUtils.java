/*
 * Reports whether an app is installed: PackageManager returns its application info when it exists
 * and throws NameNotFoundException when it does not, which maps to false.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
