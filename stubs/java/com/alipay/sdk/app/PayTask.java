/* Stand-in for the Alipay SDK (com.alipay.sdk), which no package registry serves: there is no payment service
   here, so payV2 answers "not paid" (resultStatus 6001, user cancelled). Only a test's own call to
   setResultForTest can set another answer; the app never calls it. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String testResultStatus;
    private static String testResult;

    public PayTask(Activity activity) {
    }

    //仅供测试：之后 payV2 给出这个结果；resultStatus 为 null 时恢复未支付
    public static void setResultForTest(String resultStatus, String result) {
        testResultStatus = resultStatus;
        testResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        if (testResultStatus != null) {
            map.put("resultStatus", testResultStatus);
            map.put("result", testResult);
            map.put("memo", "");
        } else {
            map.put("resultStatus", "6001");
            map.put("result", "");
            map.put("memo", "用户取消");
        }
        return map;
    }
}
