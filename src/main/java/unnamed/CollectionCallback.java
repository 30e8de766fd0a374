/*
 * Network callback for the user center's favourites request. A decoded reply stores the package
 * and course lists on the activity and sends empty message 200 to the activity's handler. A reply
 * that fails to decode is routed by its message text. Every path, including onFailed, closes the
 * loading dialog when one exists.
 */
package unnamed;

import com.example.dezhiwkc.jsonfor.JsonForCollection;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.UserCenterActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class CollectionCallback implements PostManager.ICallBack{
		final UserCenterActivity activity;
		
		public CollectionCallback(UserCenterActivity activity) {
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
			P.systemOut("收藏列表---->" + json);
			JsonForCollection jsonForCollection = new JsonForCollection();
			// When decoding fails, getMsg selects the branch: the two session messages, other
			// login and login timeout, get an alert tied to the activity's handler, and any other
			// message gets a toast.
			if (jsonForCollection.decodeJson(json)) {
				UserCenterActivity.setPacksList(activity, jsonForCollection.getPacks_list());
				UserCenterActivity.setCoursesList(activity, jsonForCollection.getCours_list());
				// Both lists are stored before message 200 is sent, so whatever handles that
				// message reads the new lists.
				UserCenterActivity.getHandler(activity).sendEmptyMessage(200);
				if (UserCenterActivity.getLoadingDialog(activity) != null) {
					UserCenterActivity.getLoadingDialog(activity).close();
				}
			} else {
				if (jsonForCollection.getMsg()
						.equals("你的帐号已在其它设备上登录")) {
					if (UserCenterActivity.getLoadingDialog(activity) != null) {
						UserCenterActivity.getLoadingDialog(activity).close();
					}
					// The alert gets the activity's handler, so its response can reach the same
					// handler that receives message 200.
					MyUtil.showMyAlertDialog(activity,jsonForCollection.getMsg(), UserCenterActivity.getHandler(activity));
				} else if (jsonForCollection.getMsg().equals(
						"登录超时")) {
					if (UserCenterActivity.getLoadingDialog(activity) != null) {
						UserCenterActivity.getLoadingDialog(activity).close();
					}
					MyUtil.showMyAlertDialog(activity,jsonForCollection.getMsg(), UserCenterActivity.getHandler(activity));
				} else {
					TispToastFactory.getToast(activity,jsonForCollection.getMsg()).show();
					if (UserCenterActivity.getLoadingDialog(activity) != null) {
						UserCenterActivity.getLoadingDialog(activity).close();
					}
				}
			}
		}

	}
