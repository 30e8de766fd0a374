/*
 * Receives a reply body, or "" when PostManager's request failed.
 */
package com.example.dezhiwkc.net;

/**
 * 请求完成回调,失败时返回空字符串
 */
public interface OnSubmitComplete {
	void onsubmitcomplete(String response);
}
