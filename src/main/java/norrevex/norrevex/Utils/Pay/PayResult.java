/*
 * Copies the three keys of an Alipay payV2 result map into fields. A missing key leaves its field
 * null, and toString then prints the text null inside the braces.
 */
package norrevex.norrevex.Utils.Pay;

import java.util.Map;

/**
 * 支付宝payV2返回结果: resultStatus(9000成功, 8000处理中, 6001取消), result(需要验证的信息), memo
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
