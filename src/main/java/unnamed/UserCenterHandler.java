/*
 * Handler for the user center activity that redraws counts and flags or ends the session, chosen
 * by msg.what. Code 100 counts usable coupons, 200 shows the favourites total and 400 toggles the
 * flag view. Code 364 exits through ApplicationManage, and 365 opens LoginActivity and finishes
 * the activity. Lists and views are read through the activity's static accessors, so senders must
 * store the lists before sending the message.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.dezhiwkc.ApplicationManage;
import com.example.dezhiwkc.entity.MyPackage_CardInfo;
import com.example.dezhiwkc.login.LoginActivity;
import com.example.dezhiwkc.user.UserCenterActivity;

public class UserCenterHandler extends Handler{
		final UserCenterActivity activity;
		
		public UserCenterHandler(UserCenterActivity activity) {
	        this.activity = activity;
        }

		// 根据Handler发送的事件改变UI 显示
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// A card counts when its use status is "0" and compareTime on its expiry returns
				// false. When the count is zero the text is blanked instead of showing 0.
				int num = 0;
				for (int i = 0; i < UserCenterActivity.getCardList(activity).size(); i++) {
					if (((MyPackage_CardInfo) UserCenterActivity.getCardList(activity).get(i)).getUsestatus()
							.equals("0")
							&& !activity.compareTime(((MyPackage_CardInfo) UserCenterActivity.getCardList(activity).get(i))
									.getExpiretime())) {
						num++;
					}
				}
				if (num == 0) {
					UserCenterActivity.getCouponCountText(activity).setText("");
				} else {
					UserCenterActivity.getCouponCountText(activity).setText(String.valueOf(num));
				}

				break;
			case 200:
				// Every branch yields the sum of both list sizes: 2 packs and 3 courses show 5, 2
				// packs and no courses show 2, and two empty lists show "0".
				if (!(UserCenterActivity.getPacksList(activity).size() == 0)
						&& !(UserCenterActivity.getCoursesList(activity).size() == 0)) {
					UserCenterActivity.getTotalCountText(activity).setText(String
							.valueOf(UserCenterActivity.getPacksList(activity).size()
									+ UserCenterActivity.getCoursesList(activity).size()));
				} else if (!(UserCenterActivity.getPacksList(activity).size() == 0)
						&& UserCenterActivity.getCoursesList(activity).size() == 0) {
					UserCenterActivity.getTotalCountText(activity).setText(String
							.valueOf(UserCenterActivity.getPacksList(activity).size()));
				} else if (UserCenterActivity.getPacksList(activity).size() == 0
						&& !(UserCenterActivity.getCoursesList(activity).size() == 0)) {
					UserCenterActivity.getTotalCountText(activity).setText(String
							.valueOf(UserCenterActivity.getCoursesList(activity).size()));
				} else {
					UserCenterActivity.getTotalCountText(activity).setText("0");
				}

				break;
			case 400:
				// A null flag value leaves the view as it is; "1" shows it and any other value
				// hides it.
				if (UserCenterActivity.getFlagValue(activity) != null) {
					UserCenterActivity.getFlagView(activity).setVisibility(
							UserCenterActivity.getFlagValue(activity).equals("1") ? View.VISIBLE
									: View.GONE);
				}

				break;
			case 364:
				ApplicationManage.getAplicationManageInstance().exitSystem();
				break;
			case 365:
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;

			default:
				break;
			}
		}
	}
