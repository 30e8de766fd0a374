/*
 * Started by SaasOpenMemberHandler on message 100, after the pay info has been stored. The string
 * returned by AliPay.pay is logged and then posted to the activity's resultHandler with what 1 and
 * the result as obj, so it is handled on that handler's looper thread.
 */
package unnamed;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.example.dezhiwkc.user.SaasOpenMemberAct;
import com.example.dezhiwkc.utils.P;

/**
 * Runs the Alipay pay call off the main thread, using the stored pay info string.
 */
class AliPayThread extends Thread {
    final SaasOpenMemberHandler handler;

    AliPayThread(SaasOpenMemberHandler saasOpenMemberHandler) {
        this.handler = saasOpenMemberHandler;
    }

    @Override
    public void run() {
        String result = new AliPay(this.handler.activity, this.handler.activity.resultHandler).pay(SaasOpenMemberAct.getPayInfo(this.handler.activity));
        P.systemOut("result = >" + result);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        this.handler.activity.resultHandler.sendMessage(msg);
    }
}
