/*
 * Handler that shows a share-gift dialog over the user center activity, chosen by msg.what. Code 1
 * offers the one-month junior membership text, code 2 the one-month senior text, and code 3 both
 * texts. Each case builds a fresh ShareGiftDialog whose "go study" button listener dismisses it,
 * and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.example.dezhiwkc.user.UserCenterActivity;
import com.example.dezhiwkc.view.ShareGiftDialog;

public class GiftDialogHandler extends Handler {
		final UserCenterActivity activity;
		
		public GiftDialogHandler(UserCenterActivity activity) {
			this.activity = activity;
	    }

		@Override
		public void handleMessage(Message msg) {
			// Each message creates and shows a new dialog, so the same code sent twice stacks two
			// dialogs.
			switch (msg.what) {
			case 1:
				ShareGiftDialog.Builder builder = new ShareGiftDialog.Builder(
						activity);
				builder.setChuzhongText("1个月初中会员");
				builder.setPositivieButtonText("立即去学习", new ChuzhongDismissListener(this));
				builder.create().show();
				break;
			case 2:
				ShareGiftDialog.Builder builderg = new ShareGiftDialog.Builder(
						activity);
				builderg.setChuzhongText("1个月高中会员");
				builderg.setPositivieButtonText("立即去学习", new GaozhongDismissListener(this));
				builderg.create().show();
				break;
			case 3:
				ShareGiftDialog.Builder builderc = new ShareGiftDialog.Builder(
						activity);
				builderc.setChuzhongText("1个月初中会员");
				builderc.setGaozhongText("1个月高中会员");
				builderc.setPositivieButtonText("立即去学习", new CombinedDismissListener(this));
				builderc.create().show();
				break;

			default:
				break;
			}
		}

	}
