/*
 * Copies three known keys out of a raw map into fields that only have getters. Any other key is
 * ignored, and a null map leaves all three fields null.
 */
package com.valtarex.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus、result、memo 三项。
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Each key is compared with TextUtils.equals, so a null key matches none of the three
        // literals and is skipped.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Absent fields print as the word null inside their braces, e.g. resultStatus={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
