/*
 * Caches one coupon row's money TextView as that row view's tag.
 */
package unnamed;

import android.widget.TextView;

// View缓存类
class ViewHolder {
		public TextView moneyText;
		final CouponAdapter2 adapter;

		ViewHolder(CouponAdapter2 adapter) {
			this.adapter = adapter;
		}
	}
