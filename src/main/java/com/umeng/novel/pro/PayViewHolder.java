/*
 * Binds a reading-pay item layout. The constructor looks up the title, price, balance, login,
 * auto-buy, ticket, advert and tip views once by id and keeps them in public fields for the
 * binding code to fill. It also gives one caller-supplied click listener to the five interactive
 * views, so every tap on them reaches that single handler.
 */
package com.umeng.novel.pro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;

public class PayViewHolder extends BaseViewHolder<NovelPage> {

    public LinearLayout payRoot;
    public TextView chapterTitle;
    public TextView chapterAbort;
    public TextView price;
    public TextView goldAndTicket;
    public TextView needLoginBuyVip;
    public Button needLogin;

    public TextView autoBuyCheck;
    public Button useReadTicketBtn;
    public RelativeLayout novelReadViewAd;
    public View novelReadSpace;
    public Button readViewAdTicketBtn;
    public TextView novelReadPayTips;
    public LinearLayout chapterPriceLayout;
    public TextView chapterPrice;

    /**
     * Each lookup casts to the widget type the layout is expected to use; a different type throws
     * ClassCastException. A missing id leaves the field null, and for the five views given a
     * listener below that fails at once.
     */
    public PayViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        payRoot = (LinearLayout) itemView.findViewById(R.id.read_pay_root);
        chapterTitle = (TextView) itemView.findViewById(R.id.chapter_title);
        chapterAbort = (TextView) itemView.findViewById(R.id.chapter_abort);
        price = (TextView) itemView.findViewById(R.id.price);
        goldAndTicket = (TextView) itemView.findViewById(R.id.gold_and_ticket);
        needLoginBuyVip = (TextView) itemView.findViewById(R.id.need_login_buy_vip);
        needLogin = (Button) itemView.findViewById(R.id.need_login);

        autoBuyCheck = (TextView) itemView.findViewById(R.id.auto_buy_check);
        useReadTicketBtn = (Button) itemView.findViewById(R.id.use_read_ticket_btn);
        novelReadViewAd = (RelativeLayout) itemView.findViewById(R.id.novel_read_view_ad);
        novelReadSpace = itemView.findViewById(R.id.novel_read_space);
        readViewAdTicketBtn = (Button) itemView.findViewById(R.id.read_view_ad_ticket_btn);
        novelReadPayTips = (TextView) itemView.findViewById(R.id.novel_read_pay_tips);
        chapterPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent_chapter_price);
        chapterPrice = (TextView) itemView.findViewById(R.id.chapter_price);
        TextView chapterVoucherCount = (TextView) itemView.findViewById(R.id.chapter_voucher_count);


        // The listener gets the clicked View, so it alone must tell apart the ad ticket button,
        // auto-buy text, read-ticket button, login-to-buy text and login button. The other views
        // get no click handling here.
        readViewAdTicketBtn.setOnClickListener(onClickListener);
        autoBuyCheck.setOnClickListener(onClickListener);
        useReadTicketBtn.setOnClickListener(onClickListener);
        needLoginBuyVip.setOnClickListener(onClickListener);
        needLogin.setOnClickListener(onClickListener);
    }
}
