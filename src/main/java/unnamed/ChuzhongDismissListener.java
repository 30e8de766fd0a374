/*
 * Button listener for GiftDialogHandler's message 1 dialog; a click only dismisses that dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ChuzhongDismissListener implements DialogInterface.OnClickListener {
	final GiftDialogHandler handler;
	
	ChuzhongDismissListener(GiftDialogHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
