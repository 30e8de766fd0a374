/*
 * Network callback for the user center's coupon card request. A decoded reply stores the card list
 * on the activity and sends empty message 100 to its handler. A failed decode whose message is
 * either session error shows an alert tied to that handler. Any other failure message is dropped
 * without a toast. Each path closes the loading dialog if one exists.
 */
package unnamed;

import com.example.dezhiwkc.jsonfor.JsonForMyPackgeCard;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.UserCenterActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class MyPackageCallback implements PostManager.ICallBack {
		final UserCenterActivity activity;
		
		public MyPackageCallback(UserCenterActivity activity) {
	        this.activity = activity;
        }

		@Override
		public void onFailed(Integer error) {
			TispToastFactory.getToast(activity, Err.formatError(error)).show();
			if (UserCenterActivity.getLoadingDialog(activity) != null) {
				UserCenterActivity.getLoadingDialog(activity).close();
			}
		}

		@Override
		public void onSuccess(String json) {
			P.systemOut("优惠券--->" + json);
			JsonForMyPackgeCard jsonForMyPackgeCard = new JsonForMyPackgeCard();
			if (jsonForMyPackgeCard.decodeJson(json)) {
				// The list is set before message 100 is sent, so the handler's count loop sees the
				// new cards.
				UserCenterActivity.setCardList(activity, jsonForMyPackgeCard.getData_list());
				UserCenterActivity.getHandler(activity).sendEmptyMessage(100);
				if (UserCenterActivity.getLoadingDialog(activity) != null) {
					UserCenterActivity.getLoadingDialog(activity).close();
				}
			} else {
				if (jsonForMyPackgeCard.getmMessage().equals(
						"你的帐号已在其它设备上登录")
						|| jsonForMyPackgeCard.getmMessage()
								.equals("登录超时")) {
					if (UserCenterActivity.getLoadingDialog(activity) != null) {
						UserCenterActivity.getLoadingDialog(activity).close();
					}
					MyUtil.showMyAlertDialog(activity,
							jsonForMyPackgeCard.getmMessage(),
							UserCenterActivity.getHandler(activity));
				} else {
					// Unlike CollectionCallback, other server messages here only close the dialog
					// and show nothing to the user.
					if (UserCenterActivity.getLoadingDialog(activity) != null) {
						UserCenterActivity.getLoadingDialog(activity).close();
					}
				}
			}
		}

	}
