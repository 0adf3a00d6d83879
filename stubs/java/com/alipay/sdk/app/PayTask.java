// Stand-in for the payment SDK's pay call. It is a billing service, so it always answers unpaid
// (status 6001) unless a test has called setAnswerPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean answerPaid;

    /**
     * The activity is ignored; the real PayTask opens its pay page from it.
     */
    public PayTask(Activity activity) {
    }

    /** Only for tests: make pay answer paid (true) or unpaid (false, the default). */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /** Answers at once, in the form resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={not paid: payment stand-in};result={}";
    }
}
