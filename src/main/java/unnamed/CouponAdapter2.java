/*
 * List adapter that renders each coupon as one text row. Items are cast to MyPackage_CardInfo in
 * getView. A coupon whose money is the string "0" shows a no-coupon notice instead of amount and
 * expiry. setCoupons only swaps the backing list, so the caller must notify the adapter for the
 * change to show.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.MyPackage_CardInfo;
import com.example.dezhiwkc.user.SaasOpenMemberAct;

import java.util.List;

public class CouponAdapter2 extends BaseAdapter {
		final SaasOpenMemberAct activity;
		private LayoutInflater inflater;
		private List coupons;

		public CouponAdapter2(SaasOpenMemberAct activity,Context context, List coupons) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
			this.coupons = coupons;
		}

		public void setCoupons(List coupons) {
			this.coupons = coupons;
		}

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the item's hashCode, so ids are only as unique and stable as that
			// hashCode.
			return coupons.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is created on every call and then replaced by the tagged one when a
			// recycled view is reused.
			ViewHolder holder = new ViewHolder(this);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_coupon_item, null);
				holder.moneyText = (TextView) convertView.findViewById(R.id.money_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MyPackage_CardInfo couponItem = (MyPackage_CardInfo) coupons
					.get(position);
			if (couponItem.getMoney().equals("0")) {
				holder.moneyText.setText("没有可用的代金券");
			} else {
				// For example, money "30" with expiry E renders as "30元     有效期至(E)".
				holder.moneyText.setText(couponItem.getMoney() + "元     "
						+ "有效期至" + "(" + couponItem.getExpiretime() + ")");
			}
			
			return convertView;
		}

	}
