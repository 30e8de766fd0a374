/*
 * Button listener for GiftDialogHandler's message 2 dialog; a click dismisses that dialog and does
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

class GaozhongDismissListener implements DialogInterface.OnClickListener {
	final GiftDialogHandler handler;
	
	GaozhongDismissListener(GiftDialogHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
