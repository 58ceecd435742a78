/*
 * Stand-in for the Alipay payment SDK's PayTask, written for this project: there is no Alipay app or
 * service here, so every payment answers unpaid, as a cancelled payment does (resultStatus "6001").
 * It keeps no hook: tests that need a paid answer replace it with a Robolectric shadow of their own.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
