/*
 * Shows toasts and builds the library's dialogs from its layout resources. Each dialog method
 * follows the same path: inflate a layout, fill each title, message or button from its argument or
 * hide it when that argument is empty, wire clicks that dismiss the dialog and then call the
 * caller's listener, show the dialog only while the activity is not finishing, and then adjust the
 * window. The privacy and two-button dialogs do all of this inside runOnUiThread, so they may be
 * called from any thread. The other dialog methods build the dialog on the calling thread.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetec.library.R;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.views.LoadingDialog;

import java.util.Arrays;

public class DialogToastUtils {
    /**
     * Returns a toast without showing it, so the caller must call show(), or returns null for a
     * null context. An Integer msg is taken as a string resource id, any other object goes through
     * String.valueOf, and null becomes empty text. Unlike showToast, the text is not passed
     * through StringUtils.toDisplayText.
     */
    public static Toast makeToast(Context context, Object msg, boolean longDuration) {
        if (context == null) {
            return null;
        }
        String text;
        if (msg instanceof Integer) {
            text = context.getString((int) msg);
        } else {
            text = msg != null ? String.valueOf(msg) : "";
        }
        return Toast.makeText(context, text, longDuration ? 1 : 0);
    }

    /**
     * Uses the same text rules as makeToast, but passes the text through StringUtils.toDisplayText
     * and shows the toast at once; a null context does nothing.
     */
    public static void showToast(Context context, Object msg, boolean longDuration) {
        if (context == null) {
            return;
        }
        String text;
        if (msg instanceof Integer) {
            text = context.getString((int) msg);
        } else {
            text = msg != null ? String.valueOf(msg) : "";
        }
        Toast.makeText(context, StringUtils.toDisplayText(text), longDuration ? 1 : 0).show();
    }

    /**
     * Shows the message in the library's own toast layout, which must contain a TextView with id
     * text. The message is set as given, with no resource lookup and no null-to-empty mapping, and
     * a null context does nothing.
     */
    public static void showCustomToast(Context context, String toastMessage, boolean longDuration) {
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context);
        if (longDuration) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(17, 0, 0);
        View toastView = LayoutInflater.from(context).inflate(R.layout.mkz_layout_toast, null);
        ((TextView) toastView.findViewById(R.id.text)).setText(toastMessage);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Thin wrapper over LoadingDialog.create, where all of the loading dialog's behaviour lives.
     */
    public static Dialog createLoadingDialog(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return LoadingDialog.create(context, message, cancelable, cancelListener);
    }

    /**
     * Null-safe dismiss that acts only while the dialog is showing, so it can be called twice or
     * on a dialog that never appeared.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows items as a tappable list; tapping one calls listener with the dialog and the item's
     * position. items must not be null, because Arrays.asList rejects a null array, and listener
     * is called without a null check. The cancel view only dismisses and gives no callback.
     */
    public static void showListDialog(final Activity activity, String title, String[] items, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.mkz_progress_dialog);
        View content = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_dialog_list_conner, null);
        content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleTextView = (TextView) content.findViewById(R.id.title);
        titleTextView.setText(title);
        // An empty or null title hides the title view, and the same emptiness flag is passed to
        // the adapter.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(8);
        }
        ListView listView = (ListView) content.findViewById(R.id.list);
        ListAdapter adapter = new com.solmetec.library.ui.StringListAdapter(activity, Arrays.asList(items), TextUtils.isEmpty(title));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so it sees the dialog still open.
                listener.onClick(dialog, position);
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        // Showing is skipped for a finishing activity, but the window setup below still runs on
        // the unshown dialog.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // Window attributes are set after show. Width is the screen width less 30 dp and y is
        // offset by 15 dp; for example, if the screen is 1080 px wide and dp2px turns 30 dp into
        // 90 px, the width is 990 px.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.mkz_ani_push_top);
            window.setBackgroundDrawableResource(17170445);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = 81;
            wl.width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 30.0f);
            wl.height = -2;
            wl.dimAmount = 0.6f;
            wl.y = DisplayUtils.dp2px(activity, 15.0f);
            window.setAttributes(wl);
        }
    }

    /**
     * General dialog with optional title, message and two buttons, where any empty text hides its
     * view, so empty strings for both buttons leave none. cancelable controls whether the back key
     * closes it. The width is fixed at 290 dp after showing.
     */
    public static void showCommonDialog(Activity activity, String title, CharSequence msg, boolean cancelable, String sureStr, String cancelStr, final DialogInterface.OnClickListener sureListener, final DialogInterface.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(activity);
        // The window feature must be requested before setContentView, as Android requires.
        dialog.requestWindowFeature(1);
        View content = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_dialog_common, null);
        TextView titleTV = (TextView) content.findViewById(R.id.title);
        if (TextUtils.isEmpty(title)) {
            titleTV.setVisibility(8);
        } else {
            titleTV.setText(title);
        }
        TextView msgTV = (TextView) content.findViewById(R.id.msg);
        if (TextUtils.isEmpty(msg)) {
            msgTV.setVisibility(8);
        } else {
            msgTV.setText(msg);
        }
        TextView cancelTV = (TextView) content.findViewById(R.id.cancel);
        TextView sureTV = (TextView) content.findViewById(R.id.sure);
        if (TextUtils.isEmpty(sureStr)) {
            sureTV.setVisibility(8);
        } else {
            sureTV.setText(sureStr);
            // Each button dismisses first and then calls its listener, passing 0 for the sure
            // button and 1 for cancel so that one listener can tell them apart; with a null
            // listener the button just dismisses.
            sureTV.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogToastUtils.dismissDialog(dialog);
                    if (sureListener != null) {
                        sureListener.onClick(dialog, 0);
                    }
                }
            });
        }
        if (TextUtils.isEmpty(cancelStr)) {
            cancelTV.setVisibility(8);
        } else {
            cancelTV.setText(cancelStr);
            cancelTV.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogToastUtils.dismissDialog(dialog);
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, 1);
                    }
                }
            });
        }
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = 17;
            wl.width = DisplayUtils.dp2px(activity, 290.0f);
            wl.height = -2;
            wl.dimAmount = 0.6f;
            window.setAttributes(wl);
        }
    }

    /**
     * Follows the same flow as showCommonDialog with the novel layout. It differs in that the
     * buttons are recoloured in code, and the window gets a drawable background before showing
     * instead of size and dim changes.
     */
    public static void showNovelDialog(Activity activity, String title, CharSequence msg, boolean cancelable, String sureStr, String cancelStr, final DialogInterface.OnClickListener sureListener, final DialogInterface.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        View content = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_dialog_common_novel, null);
        TextView titleTV = (TextView) content.findViewById(R.id.title);
        if (TextUtils.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setText(title);
        }
        TextView msgTV = (TextView) content.findViewById(R.id.msg);
        if (TextUtils.isEmpty(msg)) {
            msgTV.setVisibility(View.GONE);
        } else {
            msgTV.setText(msg);
        }
        TextView cancelTV = (TextView) content.findViewById(R.id.cancel);
        TextView sureTV = (TextView) content.findViewById(R.id.sure);
        // Colours are applied before the empty-text checks, so hidden buttons still get them.
        cancelTV.setTextColor(activity.getResources().getColor(R.color.mkz_color_999999));
        cancelTV.setBackgroundResource(R.drawable.mkz_shape_bg_coner_9999);
        sureTV.setTextColor(activity.getResources().getColor(R.color.mkz_white));
        sureTV.setBackgroundResource(R.drawable.mkz_bg_novel_green_circle_conner_16dp);
        if (TextUtils.isEmpty(sureStr)) {
            sureTV.setVisibility(View.GONE);
        } else {
            sureTV.setText(sureStr);
            sureTV.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogToastUtils.dismissDialog(dialog);
                    if (sureListener != null) {
                        sureListener.onClick(dialog, 0);
                    }
                }
            });
        }
        if (TextUtils.isEmpty(cancelStr)) {
            cancelTV.setVisibility(View.GONE);
        } else {
            cancelTV.setText(cancelStr);
            cancelTV.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogToastUtils.dismissDialog(dialog);
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, 1);
                    }
                }
            });
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.mkz_bg_dialog);
        }
        dialog.setCancelable(cancelable);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Non-cancelable common dialog that takes the sure and cancel labels from the library's string
     * resources; an empty title or msg hides that view.
     */
    public static void showConfirmDialog(Activity activity, String title, CharSequence msg, DialogInterface.OnClickListener sureListener, DialogInterface.OnClickListener cancelListener) {
        showCommonDialog(activity, title, msg, false, activity.getString(R.string.mkz_sure), activity.getString(R.string.mkz_cancel), sureListener, cancelListener);
    }

    /**
     * Privacy consent dialog that neither the back key nor an outside touch can close, so the user
     * must act through its buttons. The dialog is built inside runOnUiThread, so this method may
     * return before the dialog exists.
     */
    public static void showPrivacyDialog(final Activity activity, final DismissListener dismissListener, final DialogActionListener actionListener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setCanceledOnTouchOutside(false);
                View content = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_privacy, null);
                TextView viewTv = (TextView) content.findViewById(R.id.view_tv);
                TextView agreeTv = (TextView) content.findViewById(R.id.agree_tv);
                TextView contentTv1 = (TextView) content.findViewById(R.id.content_tv1);
                TextView contentTv2 = (TextView) content.findViewById(R.id.content_tv2);
                TextView userAgreementTv = (TextView) content.findViewById(R.id.user_agreement_tv);
                TextView privacyAgreementTv = (TextView) content.findViewById(R.id.privacy_agreement_tv);
                // Fires on every dismissal, including the one the agree button causes.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss2();
                        }
                    }
                });
                // An empty click handler makes the root consume taps on it.
                content.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                contentTv1.setOnClickListener(null);
                contentTv2.setOnClickListener(null);
                userAgreementTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Builds help page 10012 from AppConfig.helpUrl and appends the translated
                        // title unencoded. If that address is http or https, UrlRouter.openUrl
                        // wraps it in the in-app web route.
                        UrlRouter.openUrl(String.format(AppConfig.helpUrl + "help/%s", new Object[]{"10012"}) + "?title=" + StringUtils.getString(R.string.xsh_user_xieyi1));
                    }
                });
                privacyAgreementTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        UrlRouter.openUrl(String.format(AppConfig.helpUrl + "help/%s", new Object[]{"10013"}) + "?title=" + StringUtils.getString(R.string.xsh_private_xieyi1));
                    }
                });
                // This button only reports onCancel and leaves the dialog open, so closing it is
                // up to the caller.
                viewTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onCancel(dialog);
                        }
                    }
                });
                agreeTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Dismisses only while the dialog is shown and the activity is alive, then
                        // calls onConfirm whether or not the dismiss happened.
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        if (actionListener != null) {
                            actionListener.onConfirm(dialog);
                        }
                    }
                });
                dialog.setContentView(content);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // The window background and size are set only after a successful show.
                if (!activity.isFinishing()) {
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.color.mkz_30_transparent);
                        WindowManager.LayoutParams wl = window.getAttributes();
                        wl.width = -1;
                        wl.height = -1;
                        window.setAttributes(wl);
                    }
                }
            }
        });
    }

    /**
     * Dialog with an optional title and subtitle and two buttons. Empty button texts keep the
     * layout's own labels rather than hiding the buttons. With a null listener the buttons do
     * nothing, not even dismiss, and because the dialog is cancelable a back press closes it with
     * no callback.
     */
    public static void showTwoButtonDialog(final Activity activity, final String title, final String subTitle, final String cancelText, final String confirmText, final DialogActionListener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                View content = LayoutInflater.from(activity).inflate(R.layout.mkz_conner_dialog_two_conner_btn, null);
                TextView titleTv = (TextView) content.findViewById(R.id.title);
                TextView subTitleTv = (TextView) content.findViewById(R.id.sub_title);
                TextView cancelTv = (TextView) content.findViewById(R.id.cancel);
                TextView confirmTv = (TextView) content.findViewById(R.id.sure);
                if (!TextUtils.isEmpty(title)) {
                    titleTv.setText(title);
                } else {
                    titleTv.setVisibility(8);
                }
                if (!TextUtils.isEmpty(subTitle)) {
                    subTitleTv.setText(subTitle);
                } else {
                    subTitleTv.setVisibility(8);
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    cancelTv.setText(cancelText);
                }
                if (!TextUtils.isEmpty(confirmText)) {
                    confirmTv.setText(confirmText);
                }
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            // The dialog is dismissed before the callback runs.
                            dialog.dismiss();
                            listener.onConfirm(dialog);
                        }
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            dialog.dismiss();
                            listener.onCancel(dialog);
                        }
                    }
                });
                dialog.setContentView(content);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_white_round_conner_dialog);
                }
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Callbacks for the privacy and two-button dialogs; each receives the dialog, which may
     * already be dismissed.
     */
    public interface DialogActionListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    /**
     * Called from the privacy dialog's dismiss listener.
     */
    public interface DismissListener {
        void onDismiss2();
    }
}
