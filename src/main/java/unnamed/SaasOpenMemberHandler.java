/*
 * Dispatches SaasOpenMemberAct's work by message code. 89 and 99 start WeChat or Alipay payment
 * and come from OrderNoCallback. 100 starts AliPayThread once the pay info is stored. 500 comes
 * from CouponListCallback2 and rebuilds the usable coupon list, its adapter and the price display.
 * Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.dezhiwkc.entity.MyPackage_CardInfo;
import com.example.dezhiwkc.user.SaasOpenMemberAct;

public class SaasOpenMemberHandler extends Handler {
    final SaasOpenMemberAct activity;

    public SaasOpenMemberHandler(SaasOpenMemberAct saasOpenMemberAct) {
        this.activity = saasOpenMemberAct;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 89:
                SaasOpenMemberAct.payWithWechatOf(this.activity);
                break;
            case 99:
                SaasOpenMemberAct.payWithAlipayOf(this.activity);
                break;
            case 100:
                // The pay call runs on a new thread, which reaches the activity through this
                // handler's activity field.
                new AliPayThread(this).start();
                break;
            case 500:
                // The current usable list is cleared before it is replaced, so getUsableCoupons
                // must not return null here.
                SaasOpenMemberAct.getUsableCoupons(this.activity).clear();
                SaasOpenMemberAct.setUsableCoupons(this.activity, SaasOpenMemberAct.filterCouponsOf(this.activity, SaasOpenMemberAct.getAllCoupons(this.activity)));
                // A new CouponAdapter2 is built over the fresh list and set on the list view,
                // instead of updating the old adapter.
                SaasOpenMemberAct.setCouponAdapter(this.activity, new CouponAdapter2(this.activity, this.activity, SaasOpenMemberAct.getUsableCoupons(this.activity)));
                SaasOpenMemberAct.getCouponList(this.activity).setAdapter(SaasOpenMemberAct.getCouponAdapter(this.activity));
                // All coupons are filtered again here. With none usable, the full month price is
                // shown, the discount text is "0" and the coupon row is hidden.
                if (SaasOpenMemberAct.filterCouponsOf(this.activity, SaasOpenMemberAct.getAllCoupons(this.activity)).size() == 0) {
                    SaasOpenMemberAct.getPriceText(this.activity).setText(SaasOpenMemberAct.getPriceMonth());
                    SaasOpenMemberAct.getDiscountText(this.activity).setText("0");
                    SaasOpenMemberAct.getCouponInfoLayout(this.activity).setVisibility(View.GONE);
                    return;
                }
                // The first usable coupon is applied by default. The month price minus its amount
                // is shown (30 and 5 give 25), and the discount text gets the coupon amount.
                SaasOpenMemberAct.getPriceText(this.activity).setText(String.valueOf(SaasOpenMemberAct.parseIntValue(SaasOpenMemberAct.getPriceMonth()) - SaasOpenMemberAct.parseIntValue(((MyPackage_CardInfo) SaasOpenMemberAct.getUsableCoupons(this.activity).get(0)).getMoney())));
                SaasOpenMemberAct.getDiscountText(this.activity).setText(String.valueOf(SaasOpenMemberAct.parseIntValue(((MyPackage_CardInfo) SaasOpenMemberAct.getUsableCoupons(this.activity).get(0)).getMoney())));
                SaasOpenMemberAct.getCouponInfoLayout(this.activity).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
