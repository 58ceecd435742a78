/*
 * Copies the resultStatus and result entries out of the raw map; a missing key leaves that field
 * null, and a null map throws.
 */
package sellebex.sellebex.Utils.pay;

import java.util.Map;

/**
 * 支付宝 payV2 的返回：resultStatus（9000 成功，8000 处理中，6001 取消）和 result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
