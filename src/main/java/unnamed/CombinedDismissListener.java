/*
 * Button listener for GiftDialogHandler's message 3 dialog, which lists both gifts; a click only
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class CombinedDismissListener implements DialogInterface.OnClickListener {
	final GiftDialogHandler handler;
	
	CombinedDismissListener(GiftDialogHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
