/*
 * Process-wide singleton that holds the most recently set Activity through a WeakReference, so
 * tracking it does not keep the Activity alive; getActivity returns null before any set, after
 * setActivity(null) or once the Activity is collected.
 */
package com.solmetec.library.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ActivityTracker {
    private static ActivityTracker instance = new ActivityTracker();
    private WeakReference<Activity> activityRef;

    private ActivityTracker() {
        new LinkedList<>();
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return this.activityRef != null ? (Activity) this.activityRef.get() : null;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }
}
