/*
 * Maps a request status to text: -1 means no connection, and any other value is shown with its
 * code.
 */
package com.example.dezhiwkc.net;

/**
 * 网络错误码转换为提示文字
 */
public class Err {
	public static String formatError(Integer error) {
		if (error == -1) {
			return "网络连接失败,请检查网络设置";
		}
		return "服务器异常(" + error + "),请稍后再试";
	}
}
