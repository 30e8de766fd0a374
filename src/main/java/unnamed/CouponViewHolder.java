/*
 * Holds the text view of one coupon row, so CouponAdapter can reuse it through the row's tag
 * instead of looking it up again.
 */
package unnamed;

import android.widget.TextView;

class CouponViewHolder {
    final CouponAdapter adapter;
    public TextView text;

    CouponViewHolder(CouponAdapter couponAdapter) {
        this.adapter = couponAdapter;
    }
}
