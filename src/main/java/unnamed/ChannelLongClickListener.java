/*
 * Long-press handler that shows a toast with the channel code, which MyUtil reads using the
 * activity.
 */
package unnamed;

import android.view.View;

import com.example.dezhiwkc.user.SettingActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.TispToastFactory;

// 查看当前渠道号
	public class ChannelLongClickListener implements View.OnLongClickListener {
		final SettingActivity activity;
		public ChannelLongClickListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onLongClick(View v) {
			TispToastFactory.getToast(activity,"当前渠道号为" + MyUtil.getChannelCode(activity)).show();
			// Returning true consumes the long press, so no ordinary click fires from the same
			// touch.
			return true;
		}

	}
