/*
 * Stand-in for the Alipay SDK's PayTask (a payment service that can't be had here). pay() is
 * called off the main thread and answers in Alipay's result format; it never pays, so the answer
 * is "user cancelled" (6001) unless a test sets answer itself. See README.md, "Stand-ins".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static volatile String answer = "resultStatus={6001};memo={操作已经取消。};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer;
    }
}
