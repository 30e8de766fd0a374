/*
 * Dialog button listener: a click on any button index just dismisses the dialog, and the
 * SettingActivity reference is only stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.dezhiwkc.user.SettingActivity;

	public class DialogDismissListener implements DialogInterface.OnClickListener {
		final SettingActivity activity;
		
		public DialogDismissListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

		}

	}
