/*
 * Runs one payment through WeChat, Alipay or the QQ wallet and reports the outcome to a Callback.
 * pay stores the callback and rejects WeChat or QQ when the app is missing or too old.
 * requestOrder then asks the server for an order on the io scheduler, and dispatchOrder hands it
 * to the channel's SDK on the main thread. WeChat and QQ outcomes come back as local broadcasts
 * caught by a receiver registered just before the SDK call. Alipay runs payV2 on a new thread and
 * posts its result map to a main-looper handler.
 */
package com.solmetec.novel.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.midafen.novel.pay.OrderInfo;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.Callback;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.novel.R;

import java.util.Map;

public class PayHelper {

    /**
     * The QQ app id is also appended to QQ_WALLET_SCHEMA to form the callbackScheme set on the
     * wallet request.
     */
    static final String QQ_PACKET_APP_ID = "YOUR_QQ_APP_ID";
    static final String QQ_WALLET_SCHEMA = "qwallet";
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Both result actions go into one IntentFilter, so a single receiver handles either channel;
     * senders must set EXTRA_PAY_SUCCESS on them.
     */
    public static final String WX_PAY_RESULT_ACTION = "com.solmetec.mkz.wx.PAY_RESULT";
    static final String QQ_PAY_RESULT_ACTION = "com.solmetec.mkz.qq.PAY_RESULT";
    /**
     * The result broadcasts' flag: true for a payment made, false for one cancelled or failed.
     */
    public static final String EXTRA_PAY_SUCCESS = "pay_success";
    /**
     * Tags the Alipay result message posted to the handler; handleMessage ignores any other what
     * value.
     */
    private static final int WHAT_ALI_PRY = 16;

    /**
     * Set by each pay call and read by every result path, so pay must run before any of them.
     */
    Callback<Object> callback;
    private Activity activity;
    /**
     * At most one receiver is live per helper, because registering first releases the previous
     * one.
     */
    private BroadcastReceiver resultReceiver;


    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses the application's LocalBroadcastManager, the same instance registration uses. The field
     * is not cleared afterwards.
     */
    private void unregisterResultReceiver() {
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).unregisterReceiver(resultReceiver);
        }
    }

    /**
     * Created by initHandler just before the Alipay thread starts, so it is set by the time that
     * thread posts to it.
     */
    private Handler handler;


    private void startQqPay(OrderInfo order) {
        // Registered before the wallet opens, so the broadcast from QqPacketCallbackActivity has a
        // listener when it arrives.
        registerResultReceiver();
        Map<String, String> info = order.getInfo();
        PayApi api = new PayApi();
        api.appId = info.get("appId");
        api.nonce = info.get("nonce");
        // Long.parseLong throws if timeStamp is missing or not numeric. The same string is reused
        // as the serial number below.
        api.timeStamp = Long.parseLong(info.get("timeStamp"));
        api.tokenId = info.get("tokenId");
        api.pubAcc = info.get("pubAcc");
        api.pubAccHint = info.get("pubAccHint");
        api.bargainorId = info.get("bargainorId");
        api.sig = info.get("sig");
        api.sigType = info.get("sigType");
        api.callbackScheme = QQ_WALLET_SCHEMA + QQ_PACKET_APP_ID;
        api.serialNumber = info.get("timeStamp");
        // If the SDK rejects the fields, the receiver just registered is released and failure is
        // reported before the wallet is opened.
        if (!api.checkParams()) {
            unregisterResultReceiver();
            callback.onFailure("");
            DialogToastUtils.showToast(BaseApplication.getInstance(), R.string.muk_pay_failed, false);
            return;
        }
        IOpenApi openApi = OpenApiFactory.getInstance(activity, QQ_PACKET_APP_ID);
        openApi.execApi(api);
    }

    private void startWxPay(OrderInfo order) {
        // The receiver is registered before sendReq because the result arrives later as a
        // WX_PAY_RESULT_ACTION broadcast. The order fields here use all-lowercase keys, unlike the
        // camel-case keys read for QQ.
        registerResultReceiver();
        PayReq request = new PayReq();
        Map<String, String> info = order.getInfo();
        request.appId = info.get("appid");
        request.partnerId = info.get("partnerid");
        request.prepayId = info.get("prepayid");
        request.nonceStr = info.get("noncestr");
        request.timeStamp = info.get("timestamp");
        request.packageValue = info.get("package");
        request.sign = info.get("sign");

        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        api.sendReq(request);
    }

    public static PayHelper create(Activity activity) {
        return new PayHelper(activity);
    }

    /**
     * Only WeChat and QQ are checked up front. Each failed check calls onFailure and returns
     * without contacting the server, and other channels go straight to requestOrder.
     */
    void pay(PayChannel payChannel, int price, Callback<Object> callback) {
        this.callback = callback;
        if (payChannel == PayChannel.WxApp) {
            IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), WX_APP_ID);
            if (!api.isWXAppInstalled()) {
                this.callback.onFailure("");
                DialogToastUtils.showToast(BaseApplication.getInstance(), R.string.muk_pay_wx_not_installed, false);
                return;
            }
            // An installed WeChat whose supported API level is below the SDK's pay level is
            // treated as unable to pay.
            if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                this.callback.onFailure("");
                DialogToastUtils.showToast(BaseApplication.getInstance(), R.string.muk_pay_wx_not_support, false);
                return;
            }
        } else if (payChannel == PayChannel.QqPacket) {
            IOpenApi openApi = OpenApiFactory.getInstance(BaseApplication.getInstance(), QQ_PACKET_APP_ID);
            if (!openApi.isMobileQQInstalled()) {
                this.callback.onFailure("");
                DialogToastUtils.showToast(BaseApplication.getInstance(), R.string.muk_pay_qq_not_installed, false);
                return;
            }
            if (!openApi.isMobileQQSupportApi("pay")) {
                this.callback.onFailure("");
                DialogToastUtils.showToast(BaseApplication.getInstance(), R.string.muk_pay_qq_not_support, false);
                return;
            }
        }
        requestOrder(payChannel, price);
    }


    private void registerResultReceiver() {
        unregisterResultReceiver();
        // A new receiver is created on each call, after the earlier one is released above, so
        // repeated payments on one helper do not stack receivers.
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Either action carries the outcome; a failure also releases the receiver.
                if (intent.getBooleanExtra(EXTRA_PAY_SUCCESS, false)) {
                    // onPaySuccess releases the receiver itself, so both branches leave none
                    // registered.
                    onPaySuccess();
                } else {
                    unregisterResultReceiver();
                    callback.onFailure("");
                    DialogToastUtils.showToast(BaseApplication.getInstance(), R.string.muk_pay_failed, false);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WX_PAY_RESULT_ACTION);
        filter.addAction(QQ_PAY_RESULT_ACTION);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).registerReceiver(resultReceiver, filter);
    }

    /**
     * Shared by the broadcast and Alipay success paths. For Alipay no receiver was registered, so
     * the release is a no-op.
     */
    private void onPaySuccess() {
        unregisterResultReceiver();
        callback.onSuccess("");
        DialogToastUtils.showToast(BaseApplication.getInstance(), R.string.muk_pay_success, true);
    }

    private void requestOrder(final PayChannel payChannel, int price) {
        String uid = UserManager.getUserId();
        String token = UserManager.getToken();
        // UserManager holds the uid as its token and the sign as its user id.
        NovelApiClient.getInstance().payGold(token, uid, payChannel.getChannelCode(), price + "", "", "{}")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo order) {
                        // Any code other than 200 is a failure, even though the request itself
                        // completed.
                        if (order.getCode() != 200) {
                            callback.onFailure("");
                            DialogToastUtils.showToast(BaseApplication.getInstance(), R.string.muk_pay_failed, false);
                            return;
                        }
                        dispatchOrder(order, payChannel);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure("");
                        DialogToastUtils.showToast(BaseApplication.getInstance(), R.string.muk_pay_failed, false);
                    }
                });
    }


    private void dispatchOrder(OrderInfo order, PayChannel channel) {
        // AliWeb, AliSign and Yuanbao have no case, so an order for them starts nothing and the
        // callback is never called.
        switch (channel) {
            case AliApp:
                startAliPay(order);
                break;
            case WxApp:
                startWxPay(order);
                break;
            case QqPacket:
                startQqPay(order);
        }
    }

    private void startAliPay(OrderInfo order) {
        initHandler();
        // The value under "alipay_param" is cast to String and passed as is to payV2.
        final String alipayParam = (String) order.getInfo().get("alipay_param");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(alipayParam, true);
                Message msg = new Message();
                msg.what = WHAT_ALI_PRY;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // payV2 is run on a new thread, and initHandler above runs first so the thread has a
        // handler to post to.
        new Thread(payRunnable).start();
    }

    private void initHandler() {
        // The handler uses the main looper, so the callback and toast run on the UI thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WHAT_ALI_PRY) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String status = result.get("resultStatus");
                    String memo = result.get("memo");
                    // Only status "9000" counts as success. Any other status, including a missing
                    // one, reports failure and toasts the memo from the result map.
                    if (TextUtils.equals(status, "9000")) {
                        onPaySuccess();
                    } else {
                        callback.onFailure("");
                        DialogToastUtils.showToast(BaseApplication.getInstance(), memo, false);
                    }
                }
                return true;
            }
        });

    }

}
