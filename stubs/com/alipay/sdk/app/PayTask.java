// Stand-in for the Alipay SDK's PayTask (billing; Maven Central doesn't serve the SDK): it answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * There is no Alipay app or service here, so no order gets paid: every payment answers
 * resultStatus "6002" (network error). Only a test may set the next answer.
 */
public class PayTask {

    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** Sets the resultStatus the next payV2 answers (tests only). */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Pays the signed order string; the map holds resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading go unused here, unlike Alipay's SDK, which pays that order.
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", testResultStatus != null ? testResultStatus : "6002");
        answer.put("result", "");
        answer.put("memo", testResultStatus != null ? "" : "Alipay is not available here");
        testResultStatus = null;
        return answer;
    }
}
