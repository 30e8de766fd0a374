/*
 * Click handler for the coupon list on the member-purchase screen. It records the clicked coupon's
 * id and integer amount. Then, for package type 1, 2 or 3, it takes the month, half-year or year
 * price and writes into the price text either that full price or the price minus a coupon's
 * amount. Afterwards it fills the coupon and discount texts, hides the list, and stores list state
 * 1 and the selected index. All state lives in the activity and is reached through its static
 * accessors.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.example.dezhiwkc.entity.MyPackage_CardInfo;
import com.example.dezhiwkc.user.SaasOpenMemberAct;
import com.example.dezhiwkc.utils.P;

import java.util.List;

// ListView 代金券项点击
	public class CouponItemClickListener implements AdapterView.OnItemClickListener {
		final SaasOpenMemberAct activity;
		
		public CouponItemClickListener(SaasOpenMemberAct activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The id and amount come from getFilteredCoupons, while the price cases subtract an
			// amount taken from filterCouponsOf's result. Both are indexed by the same click
			// position, so the two lists must share order and length.
			SaasOpenMemberAct.setCouponId(activity, SaasOpenMemberAct.getFilteredCoupons(activity).get(position).getId());
			SaasOpenMemberAct.setCouponMoney(activity, SaasOpenMemberAct.parseIntValue(SaasOpenMemberAct.getFilteredCoupons(activity).get(position)
					.getMoney()));
			// Any package type other than 1, 2 or 3 leaves the price text and the coupon info
			// layout unchanged.
			switch (SaasOpenMemberAct.getPackageType(activity)) {

			case 1:
				List<MyPackage_CardInfo> monthCoupons = SaasOpenMemberAct.filterCouponsOf(activity,SaasOpenMemberAct.getAllCoupons(activity));
				// An empty filtered list shows the undiscounted month price and hides the coupon
				// info row.
				if (monthCoupons.size() == 0) {
					SaasOpenMemberAct.getPriceText(activity).setText(String.valueOf(SaasOpenMemberAct.getPriceMonth()));
					SaasOpenMemberAct.getCouponInfoLayout(activity).setVisibility(View.GONE);
				} else {

					// Example: month price "100" and coupon money "20" put 80 in the price text,
					// after both strings go through parseIntValue.
					SaasOpenMemberAct.getPriceText(activity).setText(String.valueOf(SaasOpenMemberAct.parseIntValue(SaasOpenMemberAct.getPriceMonth())
							- SaasOpenMemberAct.parseIntValue(monthCoupons.get(position)
									.getMoney())));
					SaasOpenMemberAct.getCouponInfoLayout(activity).setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				List<MyPackage_CardInfo> halfYearCoupons = SaasOpenMemberAct.filterCouponsOf(activity,SaasOpenMemberAct.getAllCoupons(activity));

				// Same rule as the month case, applied to the half-year price.
				if (halfYearCoupons.size() == 0) {
					SaasOpenMemberAct.getPriceText(activity).setText(String.valueOf(SaasOpenMemberAct.getPriceHalfYear()));
					SaasOpenMemberAct.getCouponInfoLayout(activity).setVisibility(View.GONE);
				} else {
					SaasOpenMemberAct.getPriceText(activity).setText(String.valueOf(SaasOpenMemberAct.parseIntValue(SaasOpenMemberAct.getPriceHalfYear())
							- SaasOpenMemberAct.parseIntValue(halfYearCoupons.get(position)
									.getMoney())));
					SaasOpenMemberAct.getCouponInfoLayout(activity).setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				List<MyPackage_CardInfo> yearCoupons = SaasOpenMemberAct.filterCouponsOf(activity,SaasOpenMemberAct.getAllCoupons(activity));
				// Same rule again, applied to the year price.
				if (yearCoupons.size() == 0) {
					SaasOpenMemberAct.getPriceText(activity).setText(String.valueOf(SaasOpenMemberAct.getPriceYear()));
					SaasOpenMemberAct.getCouponInfoLayout(activity).setVisibility(View.GONE);
				} else {
					SaasOpenMemberAct.getPriceText(activity).setText(String.valueOf(SaasOpenMemberAct.parseIntValue(SaasOpenMemberAct.getPriceYear())
							- SaasOpenMemberAct.parseIntValue(yearCoupons.get(position)
									.getMoney())));
					SaasOpenMemberAct.getCouponInfoLayout(activity).setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
			// The coupon text and the discount text both show the coupon's money. The list is
			// then hidden and list state 1 is set.
			SaasOpenMemberAct.getCouponText(activity).setText("优惠" + SaasOpenMemberAct.getFilteredCoupons(activity).get(position).getMoney() + "元");
			SaasOpenMemberAct.getDiscountText(activity).setText(SaasOpenMemberAct.getFilteredCoupons(activity).get(position).getMoney());
			SaasOpenMemberAct.getCouponList(activity).setVisibility(View.GONE);
			SaasOpenMemberAct.setListVisibleState(activity, 1);
			// The index is stored after the views are updated; the log line then reads it back.
			SaasOpenMemberAct.setSelectedCouponIndex(activity, position);
			P.systemOut("点击了-------》" + SaasOpenMemberAct.getSelectedCouponIndex(activity));
		}

	}
