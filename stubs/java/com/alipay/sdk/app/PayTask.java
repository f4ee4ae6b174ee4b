package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (no registry serves the SDK): no Alipay app or cashier
 * exists here, so every payment comes back unpaid, as the user cancelling it (resultStatus "6001").
 * Only a test may make it answer paid ("9000"), by its own call to {@link #setPaidForTests}.
 */
public class PayTask {
    private static boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes every later payment answer paid, false cancelled again. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paidForTests ? "9000" : "6001");
        result.put("memo", paidForTests ? "" : "用户取消");
        result.put("result", "");
        return result;
    }
}
