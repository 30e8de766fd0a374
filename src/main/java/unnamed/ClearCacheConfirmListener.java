/*
 * Confirm-button handler that queues a success toast on the UI thread through
 * ClearCacheToastRunnable, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.dezhiwkc.user.SettingActivity;

// 清除缓存确认
	public class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
		final SettingActivity activity;
		
		public ClearCacheConfirmListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.runOnUiThread(new ClearCacheToastRunnable(this));
			dialog.dismiss();
		}

	}
