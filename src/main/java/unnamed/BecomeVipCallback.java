/*
 * Turns an order-number reply into the next payment step for OpenMemberActivity, reaching the
 * activity's dialog, price, pay mode and handler through its static accessors. Every outcome
 * closes the loading dialog when one exists. A lost session leads to the re-login alert, and any
 * other failure leads to a toast.
 */
package unnamed;

import com.example.dezhiwkc.jsonfor.JsonForGetOrderNo;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

/**
 * Handles the order number reply for OpenMemberActivity and starts the chosen pay mode.
 */
public class BecomeVipCallback implements PostManager.ICallBack {
    final OpenMemberActivity activity;

    public BecomeVipCallback(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void onFailed(Integer statusCode) {
        // PostManager calls this on the main thread, so the toast and dialog calls need no thread
        // switch.
        TispToastFactory.getToast(this.activity, Err.formatError(statusCode)).show();
        if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
            OpenMemberActivity.getLoadingDialog(this.activity).close();
        }
    }

    @Override
    public void onSuccess(String content) {
        P.systemOut("*****获取订单号 ==>" + content);
        JsonForGetOrderNo json = new JsonForGetOrderNo();
        if (json.decodeJson(content)) {
            if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
                OpenMemberActivity.getLoadingDialog(this.activity).close();
            }
            // The order id is stored before a pay mode is chosen, so it is already in place
            // whenever message 99 or 89 is sent.
            OpenMemberActivity.setOrderId(this.activity, json.getOrderno());
            // A total price of 0 stores the order id but starts no payment. Mode 1 sends 99
            // (Alipay). Mode 2 sends 89 (WeChat) only when WeChat is installed. Other mode
            // values do nothing.
            if (OpenMemberActivity.getTotalPrice(this.activity) != 0) {
                if (OpenMemberActivity.getPayMode(this.activity) == 1) {
                    OpenMemberActivity.getUiHandler(this.activity).sendEmptyMessage(99);
                } else if (OpenMemberActivity.getPayMode(this.activity) == 2) {
                    if (OpenMemberActivity.checkWeChatAvailable(this.activity)) {
                        OpenMemberActivity.getUiHandler(this.activity).sendEmptyMessage(89);
                    } else {
                        TispToastFactory.getToast(this.activity, "请先安装微信客户端").show();
                    }
                }
            }
        } else if (json.getMsg().equals("你的帐号已在其它设备上登录") || json.getMsg().equals("登录超时")) {
            if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
                OpenMemberActivity.getLoadingDialog(this.activity).close();
            }
            // The alert sends 364 or 365 to the activity's UI handler.
            MyUtil.showMyAlertDialog(this.activity, json.getMsg(), OpenMemberActivity.getUiHandler(this.activity));
        } else {
            // Any other failure closes the dialog and toasts the server message.
            TispToastFactory.getToast(this.activity, json.getMsg()).show();
            if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
                OpenMemberActivity.getLoadingDialog(this.activity).close();
            }
        }
    }
}
