/*
 * Runnable posted by ClearCacheConfirmListener; it shows the cache-cleared toast, reaching the
 * activity through that listener's field.
 */
package unnamed;

import com.example.dezhiwkc.utils.TispToastFactory;

class ClearCacheToastRunnable implements Runnable {
		final ClearCacheConfirmListener listener;
		
		ClearCacheToastRunnable(ClearCacheConfirmListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			TispToastFactory.getToast(listener.activity, "清除缓存成功").show();
		}
	}
