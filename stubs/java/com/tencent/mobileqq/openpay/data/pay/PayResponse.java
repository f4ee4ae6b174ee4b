package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ wallet SDK's payment result (no registry serves the SDK). Without mobile QQ
 * none is ever handed back, and none would say paid.
 */
public class PayResponse extends BaseResponse {

    public boolean isSuccess() {
        return false;
    }
}
