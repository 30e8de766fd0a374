/*
 * Sends form-encoded POST requests to Global.SERVER one at a time on a shared background thread,
 * then hands each result back on the main thread in the order the requests were submitted.
 * Parameters come as a TreeMap, which UserCenterActivity signs first with MyUtil.addSigned. A 200
 * reply goes to onSuccess with the body; anything else goes to onFailed with the status code, or
 * -1 when the request threw.
 */
package com.example.dezhiwkc.net;

import android.os.Handler;
import android.os.Looper;

import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.utils.P;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求:按提交顺序逐个在后台线程中POST到服务器,结果在主线程回调
 */
public class PostManager {

	public interface ICallBack {
		void onSuccess(String json);

		void onFailed(Integer error);
	}

	//单线程,请求按顺序执行
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	public void doInBackground(final TreeMap map, final ICallBack callBack) {
		EXECUTOR.execute(new Runnable() {
			public void run() {
				// The one-element array lets post() hand back the body alongside the status code
				// it returns; the body stays null for any code but 200.
				final String[] body = new String[1];
				final int code = post(map, body);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (code == HttpURLConnection.HTTP_OK) {
							callBack.onSuccess(body[0]);
						} else {
							callBack.onFailed(code);
						}
					}
				});
			}
		});
	}

	/**
	 * Folds both outcomes into one string: a failure arrives as "", so callers must treat an empty
	 * reply as an error.
	 */
	public void doInBackground(TreeMap map, final OnSubmitComplete complete) {
		doInBackground(map, new ICallBack() {
			public void onSuccess(String json) {
				complete.onsubmitcomplete(json);
			}

			public void onFailed(Integer error) {
				complete.onsubmitcomplete("");
			}
		});
	}

	//返回HTTP状态码,连接失败返回-1
	private static int post(TreeMap map, String[] body) {
		try {
			StringBuilder form = new StringBuilder();
			// Walks the keys in TreeMap order and turns null values into empty ones, so {a=1, b=x
			// y, c=null} becomes a=1&b=x+y&c=.
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (form.length() > 0) {
					form.append('&');
				}
				Object value = entry.getValue();
				form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
			// Global.SERVER is read on every request, so a change takes effect from the next
			// request on.
			HttpURLConnection conn = (HttpURLConnection) new URL(Global.SERVER).openConnection();
			// Connect and read timeouts, 10 and 20 seconds, throw; the catch below reports them,
			// like any other exception, as -1.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					bytes.write(buf, 0, n);
				}
				in.close();
				body[0] = bytes.toString("UTF-8");
			}
			conn.disconnect();
			return code;
		} catch (Exception e) {
			P.systemOut("请求失败---->" + e);
			return -1;
		}
	}
}
