/*
 * Reads an Alipay authorization result map. resultStatus is taken directly, while result_code and
 * auth_code are parsed out of the ampersand-joined result string.
 */
package com.albenex.pay.alipay;

import java.util.Map;

/**支付宝授权结果：result 为 "key=value&key=value" 形式
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map, or a map with no result entry, leaves the parsed fields null.
        if (rawResult == null)
            return;
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null)
            return;
        for (String pair : result.split("&")) {
            // Pairs without "=" are skipped. Splitting at the first "=" keeps any later "=" inside
            // the value.
            int index = pair.indexOf("=");
            if (index < 0)
                continue;
            String value = pair.substring(index + 1);
            // Example with removeBrackets: auth_code="ab12" gives ab12. A lone quote character is
            // kept, because the length must exceed 1.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1)
                value = value.substring(1, value.length() - 1);
            // Keys other than these two are ignored. A repeated key keeps its last value.
            switch (pair.substring(0, index)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
