/*
 * Handles the order-number reply for SaasOpenMemberAct and starts the chosen payment. A decoded
 * reply stores the order number. Then, for a non-zero pay amount, it sends message 99 (Alipay) or
 * 89 (WeChat) to SaasOpenMemberHandler, according to the pay channel set by PayTypeCheckListener.
 * The two session-expiry messages open an alert, and other failures show the server message as a
 * toast.
 */
package unnamed;

import com.example.dezhiwkc.jsonfor.JsonForGetOrderNo;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.SaasOpenMemberAct;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class OrderNoCallback implements PostManager.ICallBack {
    final SaasOpenMemberAct activity;

    public OrderNoCallback(SaasOpenMemberAct saasOpenMemberAct) {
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
        P.systemOut("*****获取订单号 ==>" + content);
        JsonForGetOrderNo json = new JsonForGetOrderNo();
        if (json.decodeJson(content)) {
            if (SaasOpenMemberAct.getLoadingDialog(this.activity) != null) {
                SaasOpenMemberAct.getLoadingDialog(this.activity).close();
            }
            // The order id is stored before the pay message is queued, so it is already set when
            // the handler runs.
            SaasOpenMemberAct.setOrderId(this.activity, json.getOrderno());
            // With a pay amount of 0 the order number is stored, but no payment starts and nothing
            // is shown.
            if (SaasOpenMemberAct.getPayAmount(this.activity) != 0) {
                // Channel 1 means Alipay and 2 means WeChat; any other value sends nothing.
                if (SaasOpenMemberAct.getPayChannel(this.activity) == 1) {
                    SaasOpenMemberAct.getHandler(this.activity).sendEmptyMessage(99);
                } else if (SaasOpenMemberAct.getPayChannel(this.activity) == 2) {
                    // WeChat pay needs the WeChat app installed; without it only a toast asks the
                    // user to install it.
                    if (SaasOpenMemberAct.isWxAppInstalledOf(this.activity)) {
                        SaasOpenMemberAct.getHandler(this.activity).sendEmptyMessage(89);
                    } else {
                        TispToastFactory.getToast(this.activity, "请先安装微信客户端").show();
                    }
                }
            }
        } else if (json.getMsg().equals("你的帐号已在其它设备上登录") || json.getMsg().equals("登录超时")) {
            if (SaasOpenMemberAct.getLoadingDialog(this.activity) != null) {
                SaasOpenMemberAct.getLoadingDialog(this.activity).close();
            }
            MyUtil.showMyAlertDialog(this.activity, json.getMsg(), SaasOpenMemberAct.getHandler(this.activity));
        } else {
            TispToastFactory.getToast(this.activity, json.getMsg()).show();
            if (SaasOpenMemberAct.getLoadingDialog(this.activity) != null) {
                SaasOpenMemberAct.getLoadingDialog(this.activity).close();
            }
        }
    }
}
