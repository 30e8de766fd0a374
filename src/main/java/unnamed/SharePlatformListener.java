/*
 * Share SDK listener that forwards each outcome to the activity through UIHandler. It tags
 * msg.arg1 with 1 for complete, 2 for error and 3 for cancel. The result map or the throwable
 * travels in msg.obj, and a cancel carries no object.
 */
package unnamed;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.dezhiwkc.user.UserCenterActivity;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class SharePlatformListener implements PlatformActionListener {
		final UserCenterActivity activity;
		
		public SharePlatformListener(UserCenterActivity activity) {
	        this.activity = activity;
        }

		@Override
		public void onCancel(Platform platform, int action) {

			Message msg = new Message();
			// Only arg1 is set, so the receiver must branch on arg1 and not on what.
			msg.arg1 = 3;
			UIHandler.sendMessage(msg, activity);
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap result) {
			Message msg = new Message();
			msg.obj = result;
			msg.arg1 = 1;
			UIHandler.sendMessage(msg, activity);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			Message msg = new Message();
			msg.obj = throwable;
			msg.arg1 = 2;
			UIHandler.sendMessage(msg, activity);
		}
	}
