/*
 * Handles the coupon list reply for SaasOpenMemberAct. On success the decoded list replaces the
 * activity's stored coupons, and message 500 asks SaasOpenMemberHandler to rebuild the usable list
 * and the price. The two session-expiry messages open an alert dialog instead. Any other decode
 * failure still sends 500, so the screen is recomputed from the coupons already stored. Every path
 * closes the loading dialog if one exists.
 */
package unnamed;

import com.example.dezhiwkc.jsonfor.JsonForMyPackgeCard;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.SaasOpenMemberAct;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class CouponListCallback2 implements PostManager.ICallBack {
    final SaasOpenMemberAct activity;

    public CouponListCallback2(SaasOpenMemberAct saasOpenMemberAct) {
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
        P.systemOut("优惠券-----》" + content);
        if (SaasOpenMemberAct.getLoadingDialog(this.activity) != null) {
            SaasOpenMemberAct.getLoadingDialog(this.activity).close();
        }
        JsonForMyPackgeCard json = new JsonForMyPackgeCard();
        if (json.decodeJson(content)) {
            if (SaasOpenMemberAct.getAllCoupons(this.activity) != null) {
                SaasOpenMemberAct.getAllCoupons(this.activity).clear();
            }
            SaasOpenMemberAct.setAllCoupons(this.activity, json.getData_list());
            SaasOpenMemberAct.getHandler(this.activity).sendEmptyMessage(500);
        } else if (json.getmMessage().equals("你的帐号已在其它设备上登录") || json.getmMessage().equals("登录超时")) {
            if (SaasOpenMemberAct.getLoadingDialog(this.activity) != null) {
                SaasOpenMemberAct.getLoadingDialog(this.activity).close();
            }
            MyUtil.showMyAlertDialog(this.activity, json.getmMessage(), SaasOpenMemberAct.getHandler(this.activity));
        } else {
            // Sending 500 on failure makes the handler refilter whatever coupons are stored and
            // reset the price and coupon row from them.
            SaasOpenMemberAct.getHandler(this.activity).sendEmptyMessage(500);
            if (SaasOpenMemberAct.getLoadingDialog(this.activity) != null) {
                SaasOpenMemberAct.getLoadingDialog(this.activity).close();
            }
        }
    }
}
