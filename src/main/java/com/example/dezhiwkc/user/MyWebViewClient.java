/*
 * Keeps navigation inside the view: each clicked link is loaded into the same WebView, and
 * returning true tells WebView the load is already handled.
 */
package com.example.dezhiwkc.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在当前WebView中打开
 */
public class MyWebViewClient extends WebViewClient {
	final NewWebViewActivity activity;

	public MyWebViewClient(NewWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
