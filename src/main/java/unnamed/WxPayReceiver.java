/*
 * Maps the integer PAYCODE extra of a broadcast to a toast on OpenMemberActivity: -2 is cancelled,
 * -1 is failed and 0 is succeeded. Success also calls triggerPersonInfo, the same step
 * CallbackHandler takes for Alipay status 9000.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.TispToastFactory;

/**
 * Receives pay result broadcasts for OpenMemberActivity and toasts the outcome.
 */
public class WxPayReceiver extends BroadcastReceiver {
    final OpenMemberActivity activity;

    public WxPayReceiver(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 1, which falls to default, so such a broadcast is ignored.
        switch (intent.getIntExtra("PAYCODE", 1)) {
            case -2:
                TispToastFactory.getToast(this.activity, "已取消支付").show();
                return;
            case -1:
                TispToastFactory.getToast(this.activity, "支付失败").show();
                return;
            case 0:
                TispToastFactory.getToast(this.activity, "支付成功").show();
                OpenMemberActivity.triggerPersonInfo(this.activity);
                return;
            default:
                return;
        }
    }
}
