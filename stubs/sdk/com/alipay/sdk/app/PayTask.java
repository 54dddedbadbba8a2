/*
 * Stand-in for Alipay's PayTask, a billing service that can't be had here: every payment answers
 * unpaid, as a user who cancelled (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付服务不可用，订单未支付");
        result.put("result", "");
        return result;
    }
}
