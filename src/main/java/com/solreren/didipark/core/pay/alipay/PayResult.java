/*
 * Splits the raw string at ";" and keeps the text inside the braces of each known key.
 */
package com.solreren.didipark.core.pay.alipay;

/**
 * The answer of a payment, "resultStatus={9000};memo={...};result={...}": 9000 paid, 8000 being
 * confirmed, anything else failed.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // Takes the text between the first "key={" and the last "}": "memo={ok}" gives "ok".
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
