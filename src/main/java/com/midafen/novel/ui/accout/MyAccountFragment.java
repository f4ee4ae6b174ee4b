/*
 * Shows the user's balances: gold, vouchers, voucher expiry and recommendation tickets. The values
 * are read from the fund info that NovelUserManager holds, on each resume and on each refresh, and
 * there is no separate network call. Taps open the charge, record, voucher and ticket screens
 * through UrlRouter deep links. The record list can call scrollTo to slide the content up, and
 * pull-to-refresh is then turned off.
 */
package com.midafen.novel.ui.accout;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.account.ScrollCallback;
import rx.Observable;
import com.umeng.novel.pro.NovelUserManager;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.fragment.BaseRefreshDetailFragment;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

/**
 * 我的账户(我的钱钱)
 */
public class MyAccountFragment extends BaseRefreshDetailFragment<BaseUserFundInfo> implements ScrollCallback, View.OnClickListener {

    private TextView buyGoldText;
    private TextView goldValueText;
    private TextView integralValueText;
    private TextView expireText;
    private TextView monthTicketText;
    private TextView recordButton;
    private View contentLayout;
    private LinearLayout integralLayout;
    private LinearLayout monthTicketLayout;
    /**
     * Largest distance, in pixels, that scrollTo may move the content up; read from a dimension
     * resource in onViewCreated.
     */
    private int headerHeight;
    /**
     * Makes the first load use the cache whatever the caller passes.
     */
    private boolean firstLoad = true;
    private NovelUserManager userManager;

    @Override protected View createInnerView() {
        // fillViewport makes the inflated content stretch to the full height of the scroll
        // container even when it is shorter.
        refreshView.getRefreshableView().setFillViewport(true);
        return inflater.inflate(R.layout.mkz_fragment_account, null);
    }

    @Override
    protected void onDataReceived(BaseUserFundInfo userInfo) {
        if (userInfo != null) {
            showFundInfo(userInfo);
        }
    }

    @Override protected void onRequestError(Throwable error) {
    }

    /**
     * When logged out, pull-to-refresh is disabled, the state is set to 1 and no request is made.
     * showFundInfo(null) leaves the texts as they are.
     */
    @Override protected void fetchData(boolean isRefresh) {
        if (UserManager.hasToken()) {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            super.fetchData(isRefresh);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            setState(1);
            showFundInfo(null);
        }
    }

    @Override protected void loadData(boolean needCache) {
        // Only the first call is forced to use the cache. Later calls pass needCache through.
        super.loadData(firstLoad ? true : needCache);
        firstLoad = false;
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.acoount_record) {
            openAccountRecord();
        } else if (id == R.id.buy_gold_tv || id == R.id.go_to_charge) {
            openCharge();
        } else if (id == R.id.integral_ll) {
            openIntegralRecord();
        } else if (id == R.id.month_ticket_ll) {
            openMonthTicketVotes();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = NovelUserManager.getInstance();
        showInnerOnly = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        // Redisplays the fund info held by NovelUserManager each time the screen returns, so
        // changes made on other screens show up.
        showFundInfo(userManager.getUserFundInfo());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(UserManager.hasToken()) {
            // Records when the account screen was last opened, in a preference whose key is the
            // login token followed by "myaccount_time".
            PreferenceUtils.putLong(UserManager.getToken() + "myaccount_time", System.currentTimeMillis());
        }
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.mkz_account_tab_header_height);
        contentLayout = view.findViewById(R.id.content_layout);
        view.findViewById(R.id.account_layout_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getActivity().finish();
            }
        });
        goldValueText = (TextView) view.findViewById(R.id.gold_value_tv);
        integralValueText = (TextView) view.findViewById(R.id.integral_value_tv);
        expireText = (TextView) view.findViewById(R.id.integral_expire_value_tv);
        monthTicketText = (TextView) view.findViewById(R.id.month_ticket_value_tv);
        buyGoldText = (TextView) view.findViewById(R.id.buy_gold_tv);
        integralLayout = (LinearLayout) view.findViewById(R.id.integral_ll);
        monthTicketLayout = (LinearLayout) view.findViewById(R.id.month_ticket_ll);
        recordButton = (TextView) view.findViewById(R.id.acoount_record);

        // 前往充值
        view.findViewById(R.id.go_to_charge).setOnClickListener(this);
        // 前往查看账户记录
        recordButton.setOnClickListener(this);
        // 前往购买书币
        buyGoldText.setOnClickListener(this);
        // 查看我的代金券
        integralLayout.setOnClickListener(this);
        // 查看我的推荐票
        monthTicketLayout.setOnClickListener(this);
    }

    /**
     * Clamps the content shift to the range from -headerHeight to 0. With headerHeight 200, a
     * scroll of 50 gives -50, a scroll of 500 gives -200, and a negative scroll gives 0.
     * Pull-to-refresh stays on only while the content is fully down. Nothing happens when logged
     * out.
     */
    @Override public void scrollTo(int oldScroll, int tabIndex) {
        if (UserManager.hasToken()) {
            float trans = Math.min(0, Math.max(-oldScroll, -headerHeight));
            contentLayout.setTranslationY(trans);
            if (trans >= 0) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override protected Observable<BaseUserFundInfo> createRequest(boolean useCache) {
        // Emits the fund info that NovelUserManager currently holds.
        return Observable.just(userManager.getUserFundInfo());
    }

    /**
     * 显示用户钱包信息
     * @param info
     */
    private void showFundInfo(BaseUserFundInfo info) {
        // Can be called from onResume or fetchData before the view exists. The field views are
        // only bound once onViewCreated has run.
        if (getView() == null) return;
        if (info != null) {
            goldValueText.setText("书币：" + String.valueOf(info.getGold()));
            integralValueText.setText("代金券：" + String.valueOf(info.getVoucher()));
            // The expiry line is hidden when its value is zero or less.
            if (info.getVoucher_expire() <= 0) {
                expireText.setVisibility(View.GONE);
            }else  {
                expireText.setVisibility(View.VISIBLE);
                expireText.setText(getString(R.string.mkz_number_intergral_expire, String.valueOf(info.getVoucher_expire())));
            }
            monthTicketText.setText("推荐票：" + String.valueOf(info.getRecom_ticket()));
        }
    }

    /**
     * 在我的账户中点击 购买书币 前往充值模块
     */
    private void openCharge(){
        UrlRouter.openUrl("xmtj://xsh/charge");
    }

    /**
     * 跳转到推荐票界面
     */
    private void openMonthTicketVotes(){
        UrlRouter.openUrl("xmtj://xsh/recom/votes");
    }

    /**
     * 跳转到代金券记录
     */
    private void openIntegralRecord(){
        // The position query value chooses which record tab opens: 1 here, 0 for the general
        // account record.
        UrlRouter.openUrl(String.format("xmtj://xsh/accout/record?position=%s", 1));
    }

    /**
     * 跳转到登录界面
     */
    private void openLogin(){
        UrlRouter.openUrl("xmtj://xsh/login");
    }

    /**
     * 我的账户->查看记录
     */
    private void openAccountRecord(){

        // Sends logged-out users to the login screen instead of the record screen.
        if(!UserManager.hasToken()) {
            openLogin();
            return;
        }
        UrlRouter.openUrl(String.format("xmtj://xsh/accout/record?position=%s", 0));
    }
}
