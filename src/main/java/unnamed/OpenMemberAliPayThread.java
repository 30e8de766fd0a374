package unnamed;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.P;

/**
 * Runs the Alipay pay call off the main thread, using the stored pay info string.
 */
class OpenMemberAliPayThread extends Thread {
    final UiHandler handler;

    OpenMemberAliPayThread(UiHandler uiHandler) {
        this.handler = uiHandler;
    }

    @Override
    public void run() {
        String result = new AliPay(this.handler.activity, this.handler.activity.handler).pay(OpenMemberActivity.getPayInfo(this.handler.activity));
        P.systemOut("result = >" + result);
        Message msg = new Message();
        // what 1 is the case that CallbackHandler treats as a pay result.
        msg.what = 1;
        msg.obj = result;
        this.handler.activity.handler.sendMessage(msg);
    }
}
