/*
 * Stand-in for the Alipay SDK's PayTask. Payment goes through the Alipay app or Alipay's servers,
 * which are a host here, so every payment ends unpaid as if the user backed out: resultStatus
 * "6001", memo "用户中途取消", empty result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
