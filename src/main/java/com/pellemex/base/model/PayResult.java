/*
 * Copies three entries out of the raw result map into public fields.
 */
package com.pellemex.base.model;

import java.util.Map;

/**
 * The outcome of an Alipay payment, read from the map the pay task returns.
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    /**
     * A null map leaves all three fields null, and any missing key leaves its own field null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }
}
