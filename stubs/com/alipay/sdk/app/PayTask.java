// Stand-in for the Alipay SDK's PayTask (billing, not served here). No Alipay app or server is
// reachable, so every payment ends as cancelled by the user (resultStatus 6001) and nothing is
// paid; whether an order was paid is only ever told by the SDK backend's order status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Alipay's result code of a payment the user left without paying. */
    public static final String RESULT_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers the result of paying orderInfo: always cancelled, with the order string echoed back
     * as the result text.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("memo", "用户取消支付");
        result.put("result", orderInfo == null ? "" : orderInfo);
        return result;
    }
}
