/*
 * Builds two full-window dialogs for the sign-in screen. One lists the rewards just granted along
 * with the day count; the other shows rule text parsed from HTML. Each posts its work to the
 * activity's UI thread, so callers may use it from any thread. Neither dialog is shown while the
 * activity is finishing.
 */
package com.midafen.novel.ui.sign;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.sign.SignAwardListBean;
import com.solmetec.library.utils.DialogToastUtils;

import java.util.List;

public class SignDialogs extends DialogToastUtils {

    /**
     * The awards fill an AwardAdapter row list, and continuityCount fills the
     * mkz_sign_success_desc format string. signTicketSuccess hides tv_close, and clickListener,
     * which may be null, runs after tv_close dismisses the dialog.
     */
    public static void showSignSuccessDialog(final Activity act, final List<SignAwardListBean.AwardBean> awards, String continuityCount, final boolean signTicketSuccess, final View.OnClickListener clickListener) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Dialog dialog = new Dialog(act);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(act).inflate(R.layout.xsh_dialog_sign_success, null);
                ImageView closeView = (ImageView) view.findViewById(R.id.close_iv);
                TextView closeTExt = (TextView) view.findViewById(R.id.tv_close);
                TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                TextView titleDesc = (TextView) view.findViewById(R.id.tv_title_desc);
                RecyclerView rvAwards = (RecyclerView) view.findViewById(R.id.ll_award_list);

                // String.format places the day text passed in, such as "3" from SignActivity's
                // label, into the description's placeholder.
                titleDesc.setText(String.format(act.getResources().getString(R.string.mkz_sign_success_desc), continuityCount));

                AwardAdapter absteactLabelAdapter = new AwardAdapter(awards, act);
                rvAwards.setAdapter(absteactLabelAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvAwards.setLayoutManager(linearLayoutManager);

                // When tv_close is hidden, close_iv is the only way out, because back and outside
                // touches are disabled below.
                closeTExt.setVisibility(signTicketSuccess ? View.GONE : View.VISIBLE);

                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses only while the dialog is showing and the activity is not
                        // finishing, so a tap during teardown does nothing.
                        if (dialog.isShowing() && !act.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                closeTExt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !act.isFinishing()) {
                            dialog.dismiss();
                        }

                        // The dialog is dismissed before the listener runs, so a reward video
                        // started from here opens with this dialog already gone.
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });

                dialog.setContentView(view);
                // Neither an outside touch nor the back key closes it; only close_iv or tv_close
                // does.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                // show() is skipped for a finishing activity. The window is set up only after
                // show(), and only when getWindow returns one.
                if (!act.isFinishing()) {
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.mkz_ani_alpha);//设置窗口弹出动画
                        window.setBackgroundDrawableResource(R.color.mkz_20_transparent);//设置对话框背景为透明
                        WindowManager.LayoutParams wl = window.getAttributes();
                        // MATCH_PARENT in both directions makes the dialog window fill the screen
                        // over the background color set above.
                        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(wl);
                    }
                }
            }
        });
    }

    /**
     * Shows content as HTML in tv_rule. Only tv_close dismisses it, with the same guards, flags
     * and full-window setup as the success dialog.
     */
    public static void showSignRuleDialog(final Activity act, String content) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Dialog dialog = new Dialog(act);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(act).inflate(R.layout.xsh_dialog_sign_rule, null);
                TextView closeText = (TextView) view.findViewById(R.id.tv_close);
                TextView ruleText = (TextView) view.findViewById(R.id.tv_rule);

                closeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !act.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });

                // Html.fromHtml turns the help entry's markup into styled text before the dialog
                // is shown.
                ruleText.setText(Html.fromHtml(content));

                dialog.setContentView(view);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                if (!act.isFinishing()) {
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.mkz_ani_alpha);//设置窗口弹出动画
                        window.setBackgroundDrawableResource(R.color.mkz_20_transparent);//设置对话框背景为透明
                        WindowManager.LayoutParams wl = window.getAttributes();
                        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(wl);
                    }
                }
            }
        });
    }
}
