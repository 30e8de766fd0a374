/*
 * Helpers used across screens: request signing, the device's Wi-Fi MAC address, the channel code
 * from the manifest, string preferences kept in one private file, and a dialog for an account that
 * needs to log in again.
 */
package com.example.dezhiwkc.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 工具类
 */
public class MyUtil {

	private static final String PREFERENCE_NAME = "dezhiwkc";

	/**
	 * 按参数名排序拼接 key=value& 后取MD5,作为sign参数加入
	 */
	public static TreeMap addSigned(TreeMap map) {
		// The keys come out sorted because the map is a TreeMap: {commandid=price, userid=7} gives
		// "commandid=price&userid=7&", trailing ampersand included, and its MD5 becomes sign. An
		// existing sign entry is skipped, so signing twice gives the same value. The same map is
		// changed and returned.
		StringBuilder sb = new StringBuilder();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (!"sign".equals(entry.getKey())) {
				sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
			}
		}
		map.put("sign", md5(sb.toString()));
		return map;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Masking with 0xff makes each byte unsigned, so -1 prints as ff and the result is
				// always 32 lowercase hex digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Every Java platform is required to provide UTF-8 and MD5, so this path is not
			// expected to run; the checked exception is wrapped as unchecked.
			throw new RuntimeException(e);
		}
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * 读取清单文件中的渠道号
	 */
	public static String getChannelCode(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			// Gives "" only when this app's own package cannot be found.
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static void savePreference(Context context, String key, String value) {
		// commit() writes synchronously on the calling thread.
		context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getPreference(Context context, String key) {
		// A key that was never saved reads back as "".
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * 帐号异常提示框:退出发送364,重新登录发送365
	 */
	public static void showMyAlertDialog(Context context, String msg, final Handler handler) {
		// The dialog cannot be cancelled with back or an outside tap, so one of the two buttons
		// always runs and the handler always gets a message.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setCancelable(false)
				.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						handler.sendEmptyMessage(365);
					}
				}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						handler.sendEmptyMessage(364);
					}
				}).show();
	}
}
