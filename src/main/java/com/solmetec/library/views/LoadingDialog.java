package com.solmetec.library.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmetec.library.R;

/**
 * The small "please wait" dialog shown while a request runs: a spinner and an optional message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.mkz_progress_dialog);
        setContentView(R.layout.mkz_progress_dialog);
    }

    /**
     * Builds the dialog and shows it at once; the caller dismisses it when the work is done. An
     * empty message shows the spinner alone. Like the other dialogs of DialogToastUtils, it is not
     * shown for an Activity that is finishing.
     */
    public static Dialog create(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        TextView textView = (TextView) dialog.findViewById(R.id.loading_text);
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
