/*
 * Turns the coupon list reply into the activity's full coupon list, then asks the UI handler
 * through message 500 to rebuild the coupon and price views. onSuccess decodes the body with
 * JsonForMyPackgeCard. A decoded list replaces the stored one, and the two session messages open
 * an alert. Any other failed decode posts 500 with the old list left as it was. onFailed only
 * shows the formatted status and closes the dialog, so a request failure never rebuilds the views.
 */
package unnamed;

import com.example.dezhiwkc.jsonfor.JsonForMyPackgeCard;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

/**
 * Handles the coupon list reply for OpenMemberActivity. Both a decoded list and a plain failure
 * post message 500, so the price and coupon views are rebuilt either way.
 */
public class CouponListCallback implements PostManager.ICallBack {
    /**
     * The callbacks read and write this activity's state only through OpenMemberActivity's static
     * accessors.
     */
    final OpenMemberActivity activity;

    public CouponListCallback(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void onFailed(Integer statusCode) {
        // No message 500 is sent on this path, so the coupon and price views keep whatever they
        // showed before.
        TispToastFactory.getToast(this.activity, Err.formatError(statusCode)).show();
        if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
            OpenMemberActivity.getLoadingDialog(this.activity).close();
        }
    }

    @Override
    public void onSuccess(String content) {
        P.systemOut("优惠券-----》" + content);
        // The dialog is closed before decoding, so each branch below starts after this close and
        // its own close repeats the step.
        if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
            OpenMemberActivity.getLoadingDialog(this.activity).close();
        }
        JsonForMyPackgeCard json = new JsonForMyPackgeCard();
        // decodeJson reports success as a boolean. When it is false, getmMessage holds the reason
        // text that the branches below compare.
        if (json.decodeJson(content)) {
            // The old list is cleared in place, so anything still holding that same list also sees
            // it empty.
            if (OpenMemberActivity.getAllCoupons(this.activity) != null) {
                OpenMemberActivity.getAllCoupons(this.activity).clear();
            }
            // The decoded list becomes the full list, which the 500 handler in UiHandler filters
            // down to the usable coupons.
            OpenMemberActivity.setAllCoupons(this.activity, json.getData_list());
            OpenMemberActivity.getUiHandler(this.activity).sendEmptyMessage(500);
        } else if (json.getmMessage().equals("你的帐号已在其它设备上登录") || json.getmMessage().equals("登录超时")) {
            if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
                OpenMemberActivity.getLoadingDialog(this.activity).close();
            }
            // No message 500 is posted here, so the views are not rebuilt for a session message.
            MyUtil.showMyAlertDialog(this.activity, json.getmMessage(), OpenMemberActivity.getUiHandler(this.activity));
        } else {
            // The list is neither cleared nor replaced on this path, so the rebuild works from
            // whatever full list the activity already held.
            OpenMemberActivity.getUiHandler(this.activity).sendEmptyMessage(500);
            if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
                OpenMemberActivity.getLoadingDialog(this.activity).close();
            }
        }
    }
}
