package com.solmetec.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmetec.library.base.BaseApplication;

public final class PreferenceUtils {

    /**
     * All default preferences live in the file named "mkz".
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        return getPreferences(context, "mkz");
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        // The context argument is not used; the application instance always supplies the
        // preferences, so any caller gets the same file.
        return BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }


}
