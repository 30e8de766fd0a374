/*
 * Handles the pay request reply for OpenMemberActivity. The loading dialog is closed first. When
 * the reply decodes, the returned body is stored as the pay info and message 100 goes to the
 * activity's UI handler. On a network failure a toast shows the formatted error code.
 */
package unnamed;

import com.example.dezhiwkc.jsonfor.JsonForAboutAliPay;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class OpenMemberPayCallback implements PostManager.ICallBack {
    final OpenMemberActivity activity;

    public OpenMemberPayCallback(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void onFailed(Integer statusCode) {
        TispToastFactory.getToast(this.activity, Err.formatError(statusCode)).show();
        if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
            OpenMemberActivity.getLoadingDialog(this.activity).close();
        }
    }

    @Override
    public void onSuccess(String content) {
        if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
            OpenMemberActivity.getLoadingDialog(this.activity).close();
        }
        JsonForAboutAliPay json = new JsonForAboutAliPay();
        P.systemOut("支付宝支付服务器返回------->" + content);
        // A reply that does not decode gets no toast and no message. Only the dialog is closed, so
        // no further pay step happens.
        if (json.decodeJson(content)) {
            P.systemOut("支付宝支付相关信息------->" + json.getBody());
            // The body is stored as the pay info before message 100 is sent, so the handler finds
            // it already set.
            OpenMemberActivity.setPayInfo(this.activity, json.getBody());
            OpenMemberActivity.getUiHandler(this.activity).sendEmptyMessage(100);
        }
    }
}
