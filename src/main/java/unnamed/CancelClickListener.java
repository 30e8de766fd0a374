/*
 * Dialog button handler: a click on any button index simply dismisses the dialog that raised it.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.dezhiwkc.user.SettingActivity;

// 取消
	public class CancelClickListener implements DialogInterface.OnClickListener {
		final SettingActivity activity;

		public CancelClickListener(SettingActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}
