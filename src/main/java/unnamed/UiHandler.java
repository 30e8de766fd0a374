package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.dezhiwkc.entity.MyPackage_CardInfo;
import com.example.dezhiwkc.user.OpenMemberActivity;

/**
 * Main-thread dispatcher for OpenMemberActivity. 89 pays by WeChat, 99 by Alipay, 100 starts
 * OpenMemberAliPayThread, and 500 rebuilds the coupon list and prices.
 */
public class UiHandler extends Handler {
    final OpenMemberActivity activity;

    public UiHandler(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 89:
                OpenMemberActivity.triggerWechatPay(this.activity);
                break;
            case 99:
                OpenMemberActivity.triggerAlipay(this.activity);
                break;
            case 100:
                // The pay call runs on its own thread, which posts its result to the activity's
                // handler.
                new OpenMemberAliPayThread(this).start();
                break;
            case 500:
                OpenMemberActivity.getUsableCoupons(this.activity).clear();
                OpenMemberActivity.setUsableCoupons(this.activity, OpenMemberActivity.filterCouponsOf(this.activity, OpenMemberActivity.getAllCoupons(this.activity)));
                OpenMemberActivity.setCouponAdapter(this.activity, new CouponAdapter(this.activity, this.activity, OpenMemberActivity.getUsableCoupons(this.activity)));
                OpenMemberActivity.getCouponList(this.activity).setAdapter(OpenMemberActivity.getCouponAdapter(this.activity));
                // All coupons are filtered again here. With none usable, the full month price is
                // shown, the discount text is "0" and the coupon row is hidden.
                if (OpenMemberActivity.filterCouponsOf(this.activity, OpenMemberActivity.getAllCoupons(this.activity)).size() == 0) {
                    OpenMemberActivity.getPriceText(this.activity).setText(OpenMemberActivity.getMonthPrice(this.activity));
                    OpenMemberActivity.getDiscountText(this.activity).setText("0");
                    OpenMemberActivity.getCouponLayout(this.activity).setVisibility(View.GONE);
                    return;
                }
                // The first usable coupon is applied by default. The month price minus its amount
                // is shown (30 and 5 give 25), and the discount text gets the coupon amount.
                OpenMemberActivity.getPriceText(this.activity).setText(String.valueOf(OpenMemberActivity.parsePrice(OpenMemberActivity.getMonthPrice(this.activity)) - OpenMemberActivity.parsePrice(((MyPackage_CardInfo) OpenMemberActivity.getUsableCoupons(this.activity).get(0)).getMoney())));
                OpenMemberActivity.getDiscountText(this.activity).setText(String.valueOf(OpenMemberActivity.parsePrice(((MyPackage_CardInfo) OpenMemberActivity.getUsableCoupons(this.activity).get(0)).getMoney())));
                OpenMemberActivity.getCouponLayout(this.activity).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
