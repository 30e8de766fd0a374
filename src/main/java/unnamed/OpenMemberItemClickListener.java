/*
 * Reacts to a tap on a coupon row in OpenMemberActivity. The tapped entry of the filtered coupon
 * list becomes the chosen coupon, as its id and parsed amount. The price text is then recomputed
 * for the current package type (1, 2 or 3, each with its own base price) by subtracting a coupon
 * amount, and the coupon list is hidden. All state is read and written through the activity's
 * static accessors, so the filtered list must match the rows on screen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.example.dezhiwkc.entity.MyPackage_CardInfo;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.P;

import java.util.List;

public class OpenMemberItemClickListener implements AdapterView.OnItemClickListener {
    final OpenMemberActivity activity;

    public OpenMemberItemClickListener(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes getFilteredCoupons, so that list must hold the same entries, in the
        // same order, as the adapter that shows the rows.
        OpenMemberActivity.setCouponId(this.activity, ((MyPackage_CardInfo) OpenMemberActivity.getFilteredCoupons(this.activity).get(position)).getId());
        OpenMemberActivity.setCouponMoney(this.activity, OpenMemberActivity.parsePrice(((MyPackage_CardInfo) OpenMemberActivity.getFilteredCoupons(this.activity).get(position)).getMoney()));
        List coupons;
        // The three types differ only in which base price they use. A type outside 1 to 3 skips
        // the price update, but the coupon texts and list state below are still set.
        switch (OpenMemberActivity.getPackageType(this.activity)) {
            case 1:
                // The full coupon list is filtered again. If nothing passes, the plain base price
                // is shown and the coupon row is hidden.
                coupons = OpenMemberActivity.filterCouponsOf(this.activity, OpenMemberActivity.getAllCoupons(this.activity));
                if (coupons.size() == 0) {
                    OpenMemberActivity.getPriceText(this.activity).setText(String.valueOf(OpenMemberActivity.getMonthPrice(this.activity)));
                    OpenMemberActivity.getCouponLayout(this.activity).setVisibility(View.GONE);
                    break;
                } else {
                    // The shown price is the parsed base price minus the amount of the entry at
                    // the same position in this freshly filtered list. With a base of 30 and a
                    // coupon of 5, the text is the string form of 25.
                    OpenMemberActivity.getPriceText(this.activity).setText(String.valueOf(OpenMemberActivity.parsePrice(OpenMemberActivity.getMonthPrice(this.activity)) - OpenMemberActivity.parsePrice(((MyPackage_CardInfo) coupons.get(position)).getMoney())));
                    OpenMemberActivity.getCouponLayout(this.activity).setVisibility(View.VISIBLE);
                    break;
                }
            case 2:
                coupons = OpenMemberActivity.filterCouponsOf(this.activity, OpenMemberActivity.getAllCoupons(this.activity));
                if (coupons.size() == 0) {
                    OpenMemberActivity.getPriceText(this.activity).setText(String.valueOf(OpenMemberActivity.getHalfYearPrice(this.activity)));
                    OpenMemberActivity.getCouponLayout(this.activity).setVisibility(View.GONE);
                    break;
                } else {
                    OpenMemberActivity.getPriceText(this.activity).setText(String.valueOf(OpenMemberActivity.parsePrice(OpenMemberActivity.getHalfYearPrice(this.activity)) - OpenMemberActivity.parsePrice(((MyPackage_CardInfo) coupons.get(position)).getMoney())));
                    OpenMemberActivity.getCouponLayout(this.activity).setVisibility(View.VISIBLE);
                    break;
                }
            case 3:
                coupons = OpenMemberActivity.filterCouponsOf(this.activity, OpenMemberActivity.getAllCoupons(this.activity));
                if (coupons.size() == 0) {
                    OpenMemberActivity.getPriceText(this.activity).setText(String.valueOf(OpenMemberActivity.getYearPrice(this.activity)));
                    OpenMemberActivity.getCouponLayout(this.activity).setVisibility(View.GONE);
                    break;
                } else {
                    OpenMemberActivity.getPriceText(this.activity).setText(String.valueOf(OpenMemberActivity.parsePrice(OpenMemberActivity.getYearPrice(this.activity)) - OpenMemberActivity.parsePrice(((MyPackage_CardInfo) coupons.get(position)).getMoney())));
                    OpenMemberActivity.getCouponLayout(this.activity).setVisibility(View.VISIBLE);
                    break;
                }
        }
        // Both texts come from the tapped filtered entry. The coupon row reads 优惠, then the
        // amount, then 元, and the discount text holds the raw amount string.
        OpenMemberActivity.getCouponText(this.activity).setText("优惠" + ((MyPackage_CardInfo) OpenMemberActivity.getFilteredCoupons(this.activity).get(position)).getMoney() + "元");
        OpenMemberActivity.getDiscountText(this.activity).setText(((MyPackage_CardInfo) OpenMemberActivity.getFilteredCoupons(this.activity).get(position)).getMoney());
        // The list is hidden, the toggle is set to 1 and the tapped position is stored as the
        // selected coupon, whatever the package type.
        OpenMemberActivity.getCouponList(this.activity).setVisibility(View.GONE);
        OpenMemberActivity.setListToggle(this.activity, 1);
        OpenMemberActivity.setSelectedCoupon(this.activity, position);
        P.systemOut("点击了-------》" + OpenMemberActivity.getSelectedCoupon(this.activity));
    }
}
