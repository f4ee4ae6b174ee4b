/*
 * Shows a top-up screen with the user's name and gold balance, a grid of charge amounts fetched
 * from the server, and a grid of two pay types. onCreate binds the views, fills the header, starts
 * the amount request and registers for EventBus messages, which onDestroy unregisters. Picking an
 * amount rebuilds the pay button's label and click handler. A click maps the selected pay type to
 * a PayChannel and hands the price to PayHelper. A successful payment asks NovelUserManager to
 * refresh user data, and an EventBus message with code 58 redraws the header.
 */
package com.solmetec.novel.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.midafen.novel.pay.PaymentMoney;
import com.midafen.novel.view.MyGridView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.novel.pro.NovelUserManager;
import com.umeng.novel.pro.MobclickUtils;
import rx.Observer;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.Callback;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.novel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeMoneyActivity extends BaseToolBarActivity {

    private View userInfoLayout;
    private TextView usernameView;
    private TextView goldView;
    private MyGridView moneyGrid;
    private MyGridView payTypeGrid;
    private View emptyView;
    private TextView payButton;


    private PayTypeAdapter payTypeAdapter;


    /**
     * Filled by loadPaymentOptions from the two parallel arrays below. Index i of payTypeIcons
     * pairs with index i of payTypeNames, so both must keep the same length and order. The
     * position in this list is what startPay maps to a channel.
     */
    private List<Map<String, Object>> payTypeItems = new ArrayList<Map<String, Object>>();
    int[] payTypeIcons = new int[]{R.drawable.mkz_icon_pay_wx, R.drawable.mkz_icon_pay_zfb};
    String[] payTypeNames = new String[]{"微信支付", "支付宝"};


    /**
     * Fills the header from the user and fund info NovelUserManager holds when called, which is
     * why onMainEvent calls it again. The balance is the gold count followed by the currency word,
     * so 120 gives "120书币".
     */
    private void createLayout() {
        NovelUserManager manager = NovelUserManager.getInstance();
        UserInfo userInfo = manager.getUserInfo();
        userInfoLayout.setVisibility(View.VISIBLE);
        usernameView.setText(userInfo.getUsername());

        BaseUserFundInfo fundInfo = manager.getUserFundInfo();
        goldView.setText(String.valueOf(fundInfo.getGold()) + "书币");
    }

    /**
     * 展示支付方式
     */
    private void loadPaymentOptions() {

        //构建支付渠道数据
        for (int i = 0; i < payTypeIcons.length; i++) {
            // Each item carries the label under "name" and the drawable id under "res", the keys
            // handed to PayTypeAdapter.
            Map<String, Object> item = new HashMap<>();
            item.put("name", payTypeNames[i]);
            item.put("res", payTypeIcons[i]);
            payTypeItems.add(item);
        }
        //设置支付渠道数据
        payTypeAdapter = new PayTypeAdapter(this, payTypeItems, 0);
        payTypeGrid.setAdapter(payTypeAdapter);
        payTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // startPay later reads this selected position: 1 leads to AliApp, and any other
                // position leads to WxApp.
                payTypeAdapter.select(position);
            }
        });

        // The amount list is requested on the io scheduler and delivered on the main thread, so
        // the callbacks below may touch views.
        NovelApiClient.getInstance().getPaymentMoneyList()
                .compose(this.<List<PaymentMoney>>bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<PaymentMoney>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request swaps the grid for the empty view, whose refresh button
                        // (wired in onCreate) runs this method again.
                        moneyGrid.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<PaymentMoney> paymentMoneys) {
                        showPaymentMoneys(paymentMoneys);
                        moneyGrid.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean bean = new RecordLookBean();
        bean.setModule("11");
        bean.setPage("1");
        return bean;
    }

    @Override
    public boolean isRecordLookEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_charge_money);
        // Registration here is paired with unregister in onDestroy; without it onMainEvent
        // receives nothing.
        EventBus.getDefault().register(this);
        setDividerVisibility(View.GONE);
        setTitle(R.string.mkz_charge_money);
        showBackIcon(R.drawable.mkz_icon_close);

        // Views must be bound before createLayout and loadPaymentOptions run below, since both
        // write to them.
        userInfoLayout = findViewById(R.id.mkz_user_info_layout);
        usernameView = (TextView) findViewById(R.id.mkz_txt_username);
        goldView = (TextView) findViewById(R.id.mkz_txt_gold);
        moneyGrid = (MyGridView) findViewById(R.id.mkz_grid_money);
        payTypeGrid = (MyGridView) findViewById(R.id.mkz_grid_pay_type);
        emptyView = findViewById(R.id.mkz_view_empty_data);
        emptyView.findViewById(R.id.mkz_btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPaymentOptions();
            }
        });
        payButton = (TextView) findViewById(R.id.mkz_txt_pay_action);

        createLayout();
        loadPaymentOptions();
        MobclickAgent.onEvent(this, "chargeGold");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. A null message is ignored, and only code 58 triggers a header
     * redraw; other codes are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean == null) {
            return;
        }
        if (msgBean.getCode() == 58) {
            createLayout();
        }
    }

    private void showPaymentMoneys(List<PaymentMoney> paymentMoneys) {

        // A fresh adapter is built for each response, given the last index as its starting
        // position. The pay button is shown for that initial amount at once, so it works without a
        // tap.
        final PaymentMoneyAdapter moneyAdapter = new PaymentMoneyAdapter(this, paymentMoneys, paymentMoneys.size() - 1);
        moneyGrid.setAdapter(moneyAdapter);
        moneyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap updates the selection and rebuilds the pay button, so the button pays
                // the amount most recently chosen.
                moneyAdapter.select(position);
                showPayButton(moneyAdapter.getSelectedMoney());
            }
        });
        showPayButton(moneyAdapter.getSelectedMoney());
    }


    /**
     * Maps the pay-type selection to a channel: 1 gives AliApp, 2 gives QqPacket, and anything
     * else stays WxApp. The price is passed on unchanged, in the units PaymentMoney reports.
     */
    private void startPay(PaymentMoney money) {
        PayChannel payChannel = PayChannel.WxApp;
        if (payTypeAdapter.getSelectedPosition() == 1) {
            payChannel = PayChannel.AliApp;
        } else if (payTypeAdapter.getSelectedPosition() == 2) {
            payChannel = PayChannel.QqPacket;
        }

        // Both callbacks make the pay button clickable again. On success, the user data refresh is
        // started with the application instance.
        PayHelper.create(this).pay(payChannel, money.getPrice(), new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                payButton.setClickable(true);
                NovelUserManager.getInstance().refreshAllUserData(BaseApplication.getInstance());
            }

            @Override
            public void onFailure(String failure) {
                payButton.setClickable(true);
            }
        });
    }

    /**
     * Replaces any earlier click listener with one that captures this amount. The label divides
     * the price by 100 with integer division, so both 600 and 650 show "6".
     */
    private void showPayButton(final PaymentMoney money) {
        payButton.setClickable(true);
        payButton.setText(String.format(getString(R.string.mkz_btn_pay_action_format), money.getPrice() / 100 + ""));
        payButton.setBackgroundResource(R.drawable.xmtj_btn_big_red_selector);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickUtils.logEvent("buycoinconfirmpayment");
                startPay(money);
            }
        });
    }
}
