package com.solmetec.novel.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * Receives the QQ wallet result and forwards it, made or not, to PayHelper by local broadcast. It
 * then closes in every case.
 */
public class QqPacketCallbackActivity extends Activity implements IOpenApiListener {
    private IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = OpenApiFactory.getInstance(this, PayHelper.QQ_PACKET_APP_ID);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled when this activity is
        // reused.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        boolean success = false;
        // A failed payment or a response that is not a PayResponse is handed on as a failure.
        if (response instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) response;
            success = payResponse.isSuccess();
        }
        Intent intent = new Intent();
        // This action must match one in the filter built by PayHelper.registerResultReceiver.
        intent.setAction(PayHelper.QQ_PAY_RESULT_ACTION);
        intent.putExtra(PayHelper.EXTRA_PAY_SUCCESS, success);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
