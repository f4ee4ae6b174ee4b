package com.solmetec.library.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The root that BaseRxActivity puts around a screen: a status-bar spacer above the content.
 */
public class StatusRootLinearLayout extends LinearLayout {

    public StatusRootLinearLayout(Context context) {
        super(context);
    }
}
