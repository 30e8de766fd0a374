/*
 * Pulls the resultStatus and memo values out of a string of key={value} pairs, reading each value
 * up to the first closing brace after it.
 */
package com.example.dezhiwkc.alipay;

/**
 * 解析支付宝SDK返回的结果串: resultStatus={...};memo={...};result={...}
 */
public class Result {
	private String resultStatus;
	private String memo;

	public Result(String raw) {
		resultStatus = valueOf(raw, "resultStatus");
		memo = valueOf(raw, "memo");
	}

	private static String valueOf(String raw, String key) {
		int start = raw.indexOf(key + "={");
		if (start < 0) {
			return "";
		}
		// Skips the key and "={", so for "memo={x}" start lands on x. A missing key gives "", and
		// a missing closing brace gives the rest of the string.
		start += key.length() + 2;
		int end = raw.indexOf("}", start);
		return end < 0 ? raw.substring(start) : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	//提示给用户的支付结果
	public String getResult() {
		return memo;
	}
}
