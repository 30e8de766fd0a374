// Stand-in for the Alipay SDK pay entry: answers unpaid (6001) unless a test calls answerPaid(true).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    private static volatile boolean paid;

    public AliPay(Activity activity, Handler handler) {
    }

    public static void answerPaid(boolean value) {
        paid = value;
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={" + orderInfo + "}";
    }
}
