/*
 * Wraps a ProgressDialog that the user cannot cancel. close only dismisses the dialog while it is
 * showing, so repeated close calls do nothing.
 */
package com.example.dezhiwkc.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络等待框
 */
public class LoadingDialog {
	private ProgressDialog dialog;

	public LoadingDialog(Context context, String msg) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
	}

	public void show() {
		dialog.show();
	}

	public void close() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
