/*
 * Broadcast receiver holding a UserCenterActivity; its onReceive body is empty, so any intent
 * delivered to it produces no action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.dezhiwkc.user.UserCenterActivity;

public class UserCenterReceiver extends BroadcastReceiver{
		final UserCenterActivity activity;
		
		public UserCenterReceiver(UserCenterActivity activity) {
	        this.activity = activity;
        }

		@Override
		public void onReceive(Context context, Intent intent) {
			
		}
	
}
