package com.brivetro.literature.entity;

import java.util.Map;

/**
 * The map that Alipay's AuthTask.authV2 returns. Its result is a "key=value&amp;key=value" text
 * from which result_code and auth_code are taken; with removeBrackets the quotes around each
 * value are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        for (String item : result.split("&")) {
            if (item.startsWith("result_code=")) {
                resultCode = removeBrackets(item.substring("result_code=".length()), removeBrackets);
            } else if (item.startsWith("auth_code=")) {
                authCode = removeBrackets(item.substring("auth_code=".length()), removeBrackets);
            }
        }
    }

    private String removeBrackets(String value, boolean remove) {
        if (remove) {
            if (value.startsWith("\"")) {
                value = value.substring(1);
            }
            if (value.endsWith("\"")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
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
