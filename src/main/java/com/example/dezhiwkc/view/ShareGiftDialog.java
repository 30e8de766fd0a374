/*
 * A Builder collects two text lines and one button, and create inflates share_gift_dialog and
 * fills it in. A line left null is hidden rather than shown empty.
 */
package com.example.dezhiwkc.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.dezhiwkc.R;

/**
 * 分享成功后的礼包对话框
 */
public class ShareGiftDialog extends Dialog {

	public ShareGiftDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String chuzhongText;
		private String gaozhongText;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setChuzhongText(String chuzhongText) {
			this.chuzhongText = chuzhongText;
			return this;
		}

		public Builder setGaozhongText(String gaozhongText) {
			this.gaozhongText = gaozhongText;
			return this;
		}

		public Builder setPositivieButtonText(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonListener = listener;
			return this;
		}

		public ShareGiftDialog create() {
			final ShareGiftDialog dialog = new ShareGiftDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.share_gift_dialog);
			setLine((TextView) dialog.findViewById(R.id.gift_chuzhong_text), chuzhongText);
			setLine((TextView) dialog.findViewById(R.id.gift_gaozhong_text), gaozhongText);
			Button button = (Button) dialog.findViewById(R.id.gift_positive_button);
			// The button text is read here, at create time, but the listener field is read on each
			// click, so it can still be set after create. It must be set before the button can be
			// pressed.
			button.setText(positiveButtonText);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The click only forwards to the listener with BUTTON_POSITIVE; the dialog
					// does not dismiss itself, so the listener has to.
					positiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			return dialog;
		}

		private static void setLine(TextView view, String text) {
			if (text == null) {
				// GONE takes the view out of the layout, so no blank row is left.
				view.setVisibility(View.GONE);
			} else {
				view.setText(text);
			}
		}
	}
}
