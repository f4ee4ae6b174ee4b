/*
 * Builds and shows a two-button confirmation dialog from settings collected by a builder. Callers
 * chain Builder setters and call build, which copies every builder field into the dialog. They
 * then call show or showWithLayout, which inflates a layout and hides the title, message and
 * buttons whose text is empty. It also applies any non-zero size, color, gravity and dimension,
 * and wires each button to dismiss the dialog before calling its listener. setActivity must be
 * called before showing, because the activity both creates the dialog and inflates its view.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solmetec.library.R;

public class CommonDialog {
    private Activity activity;
    private String title;//标题
    private String sureText;
    private String cancelText;
    private boolean cancelable;//是否可以取消
    private boolean showDividerLine;//是否显示分隔棒
    private String message;//提示信息
    /**
     * Int settings use 0 to mean unset; showWithLayout skips each one left at 0, so the layout's
     * own value stays.
     */
    private int cancelTextColor;
    private int cancelBackground;
    private int sureTextColor;
    private int sureBackground;
    private int width;//宽度
    private int height;//高度
    private int gravity;//提示信息,gravity placement
    private int titleTextSize;//title size
    private int messageTextSize;//message size
    private boolean titleBold;
    private DialogInterface.OnClickListener positiveListener = null;
    private DialogInterface.OnClickListener negativeListener = null;


    public CommonDialog(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.message = builder.message;
        this.cancelable = builder.cancelable;
        this.showDividerLine = builder.showDividerLine;
        this.cancelText = builder.cancelText;
        this.cancelTextColor = builder.cancelTextColor;
        this.cancelBackground = builder.cancelBackground;
        this.sureText = builder.sureText;
        this.sureTextColor = builder.sureTextColor;
        this.sureBackground = builder.sureBackground;
        this.width = builder.width;
        this.height = builder.height;
        this.gravity = builder.gravity;
        this.titleTextSize = builder.titleTextSize;
        this.messageTextSize = builder.messageTextSize;
        this.titleBold = builder.titleBold;
        this.positiveListener = builder.sureListener;
        this.negativeListener = builder.cancelListener;
    }

    /**
     * Same as showWithLayout(false): the common2 layout with the layout's own message text size.
     */
    public void show() {
        showWithLayout(false);
    }

    /**
     * showRead:为 true 时使用 mkz_layout_dialog_common_3 布局，并将提示信息字号设为 14
     */
    public void showWithLayout(boolean showRead) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_dialog_common2, null);

        if (showRead) {
            // This second inflation replaces the default view entirely, so every findViewById
            // below reads from the chosen layout; both layouts need the same ids for the lookups
            // below to find their views.
            view = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_dialog_common_3, null);
        }

        // title
        TextView titleView = view.findViewById(R.id.title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // message
        TextView msgView = view.findViewById(R.id.msg);
        if (TextUtils.isEmpty(message)) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(message);
        }

        if (gravity != 0) {
            msgView.setGravity(gravity);
        }

        // The fixed 14 (scaled pixels, the single-argument default unit) is applied first so that
        // a non-zero messageTextSize from the builder overrides it.
        if (showRead) {
            msgView.setTextSize(14);
        }

        if (messageTextSize != 0) {
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        }

        if (titleTextSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        }

        if (titleBold) titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        // The divider is shown unless showDividerLine is false; it starts true in the builder.
        if (!showDividerLine) {
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
        }

        // 取消按钮
        TextView cancelButton = view.findViewById(R.id.cancel);
        // An empty cancel text hides both the button and its container cancel_ll and attaches no
        // listener; the color and background below are still applied to the hidden button.
        if (TextUtils.isEmpty(cancelText)) {
            view.findViewById(R.id.cancel_ll).setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is already dismissed when the cancel listener runs; that listener
                    // receives which = 1, while the sure button passes 0.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, 1);
                    }
                }
            });
        }
        if (cancelTextColor != 0) {
            cancelButton.setTextColor(cancelTextColor);
        }
        if (cancelBackground != 0) {
            cancelButton.setBackgroundResource(cancelBackground);
        }
        //确定按钮
        TextView sureButton = view.findViewById(R.id.sure);
        if (TextUtils.isEmpty(sureText)) {
            view.findViewById(R.id.sure_ll).setVisibility(View.GONE);
            sureButton.setVisibility(View.GONE);
        } else {
            sureButton.setText(sureText);
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, 0);
                    }
                }
            });
        }
        if (sureTextColor != 0) {
            sureButton.setTextColor(sureTextColor);
        }
        if (sureBackground != 0) {
            sureButton.setBackgroundResource(sureBackground);
        }

        // Width or height of 0 keeps the window's current value; any other value replaces it,
        // including the MATCH_PARENT and WRAP_CONTENT constants.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.mkz_bg_dialog);
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            //调整大小
            if (width != 0) {
                p.width = width;
            }
            if (height != 0) {
                p.height = height;
            }
            window.setAttributes(p);
        }

        dialog.setCancelable(cancelable);
        // When the activity is finishing, the dialog is fully built above but never shown.
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Collects dialog settings through chained setters that each return this; cancelable and
     * showDividerLine start true and every int starts at 0, meaning unset. Fields without a setter
     * here keep these starting values in the built dialog.
     */
    public static class Builder {
        private Activity activity;
        private String title;//标题
        private String sureText;
        private String cancelText;
        private boolean cancelable = true;//是否可以取消
        private boolean showDividerLine = true;//是否显示分隔棒
        private String message;//提示信息
        private int cancelTextColor = 0;
        private int cancelBackground = 0;
        private int sureTextColor = 0;
        private int sureBackground = 0;
        private int width;//宽度
        private int height;//高度
        private int gravity;//提示信息,gravity placement
        private int titleTextSize;//title size
        private boolean titleBold;
        private int messageTextSize;//message size
        private DialogInterface.OnClickListener sureListener = null;
        private DialogInterface.OnClickListener cancelListener = null;

        public Builder() {
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * A null or empty sure text hides the confirm button and its container.
         */
        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTextSize(int textSize) {
            this.titleTextSize = textSize;
            return this;
        }

        /**
         * A null or empty cancel text hides the cancel button and its container.
         */
        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        /**
         * Takes a color value, not a resource id; 0 keeps the layout's color.
         */
        public Builder setSureTextColor(int sureTextColor) {
            this.sureTextColor = sureTextColor;
            return this;
        }

        /**
         * Gravity flags for the message text; 0 keeps the layout's gravity.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Size in scaled pixels; overrides the 14 that showWithLayout(true) sets.
         */
        public Builder setMessageTextSize(int textSize) {
            this.messageTextSize = textSize;
            return this;
        }

        public Builder setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        /**
         * Called after dismissal with which = 0.
         */
        public Builder setSureListener(DialogInterface.OnClickListener listener) {
            this.sureListener = listener;
            return this;
        }

        /**
         * Called after dismissal with which = 1.
         */
        public Builder setCancelListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Copies the builder's current values, so setter calls made afterwards do not change a
         * dialog already built.
         */
        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }

}
