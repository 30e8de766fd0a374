/*
 * Logout confirmation handler. It clears the shared flag and Global.UserID and blanks each stored
 * account, member and profile preference through MyUtil. It then calls
 * ApplicationManage.exitSystem, starts LoginActivity, and finishes the settings activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.dezhiwkc.ApplicationManage;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.login.LoginActivity;
import com.example.dezhiwkc.user.SettingActivity;
import com.example.dezhiwkc.utils.MyUtil;

// 注销
	public class LogoutClickListener implements DialogInterface.OnClickListener {
		final SettingActivity activity;
		
		public LogoutClickListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			ApplicationManage.getAplicationManageInstance().isShared = false;

			Global.UserID = "";
			// Preferences are overwritten with empty strings rather than removed, so later reads
			// return "" instead of a missing value.
			MyUtil.savePreference(activity, "account", "");
			MyUtil.savePreference(activity, "password", "");
			MyUtil.savePreference(activity, "phonevalid", "");
			MyUtil.savePreference(activity, "memberinfo", "");
			MyUtil.savePreference(activity, "memberexptime", "");
			MyUtil.savePreference(activity, "memberperiod", "");
			MyUtil.savePreference(activity, "membersubjectid", "");
			MyUtil.savePreference(activity, "mAvatar", "");
			MyUtil.savePreference(activity, "openid", "");
			MyUtil.savePreference(activity, "userid", "");
			MyUtil.savePreference(activity, "site", "");

			ApplicationManage.getAplicationManageInstance().exitSystem();
			// The login screen is started from this activity before finish, so the activity is
			// still available as the intent's context.
			Intent intent = new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}

	}
