package unnamed;

import com.example.dezhiwkc.jsonfor.JsonForAboutAliPay;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.SaasOpenMemberAct;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

/**
 * Pay request reply handler for SaasOpenMemberAct. A decoded body becomes the pay info string
 * that AliPayThread passes to AliPay.pay.
 */
public class SaasPayCallback implements PostManager.ICallBack {
    final SaasOpenMemberAct activity;

    public SaasPayCallback(SaasOpenMemberAct saasOpenMemberAct) {
        this.activity = saasOpenMemberAct;
    }

    @Override
    public void onFailed(Integer statusCode) {
        TispToastFactory.getToast(this.activity, Err.formatError(statusCode)).show();
        if (SaasOpenMemberAct.getLoadingDialog(this.activity) != null) {
            SaasOpenMemberAct.getLoadingDialog(this.activity).close();
        }
    }

    @Override
    public void onSuccess(String content) {
        if (SaasOpenMemberAct.getLoadingDialog(this.activity) != null) {
            SaasOpenMemberAct.getLoadingDialog(this.activity).close();
        }
        JsonForAboutAliPay json = new JsonForAboutAliPay();
        P.systemOut("支付宝支付服务器返回------->" + content);
        if (json.decodeJson(content)) {
            P.systemOut("支付宝支付相关信息------->" + json.getBody());
            SaasOpenMemberAct.setPayInfo(this.activity, json.getBody());
            // Message 100 starts AliPayThread, so the pay info must be set first. An undecoded
            // reply only closes the dialog.
            SaasOpenMemberAct.getHandler(this.activity).sendEmptyMessage(100);
        }
    }
}
