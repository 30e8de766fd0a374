/*
 * Hosts one of two web pages in a WebView, chosen by the integer "type" intent extra, and links
 * the page's JavaScript to native sharing. onCreate reads the extra and calls initViews, which
 * picks the title and URL, enables JavaScript and registers a bridge object under the name
 * SendToJs. Bridge calls finish the activity, store a share path, or post to the handler, which
 * opens the share dialog on the main thread. shareToPlatform builds its link from the stored path,
 * and reportShareSuccess sends a signed request and passes a result code to the same handler.
 */
package com.example.dezhiwkc.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.net.OnSubmitComplete;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * 邀请好友
 */
public class NewWebViewActivity extends Activity {
	
	public WebView webView;
	public String url;
	TextView titleView;
	/**
	 * Page selector taken from the intent extra: 1 loads the invite page, 2 loads the answer
	 * challenge page, and any other value leaves the title and url unset.
	 */
	int type;
	boolean flag=false;
	private String appName = "";
	/**
	 * Written and read only through the static setState and getState helpers; nothing inside this
	 * class branches on it.
	 */
	private int state;
	/**
	 * Set by the page's shareToFriend call or by setSharePath, and read when shareToPlatform
	 * builds its link.
	 */
	private String sharePath;

	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper; the
	 * JavaScript bridge and the network callback post here to reach that thread. Only THREED and
	 * HEROIC_SHARE have cases, so the result codes posted by reportShareSuccess lead to no action
	 * here.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			//退出
			case Global.THREED:
				// Steps back through the WebView history first and closes the activity only when
				// there is no earlier page.
				if (webView.canGoBack()) {
					webView.goBack();// 返回上一页面
				}else{
					finish();
				}
				break;
			//分享答题
			case Global.HEROIC_SHARE:
				shareHeroicDialog();
				break;
			}
		};
	};
	
	/**
	 * Page name sent to analytics; onResume starts it and onPause ends it, so both calls must use
	 * the same name.
	 */
	private String pageName = "invite";
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews(){
		ProgressBar bar=(ProgressBar)findViewById(R.id.myProgressBar);
		ImageView backImage = (ImageView) findViewById(R.id.invite_friend_backImage);
		backImage.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		// Relies on onCreate having looked up titleView before it calls this method.
		if (type == 1) {
            titleView.setText("邀请好友");
            url = "https://www.edu-portal.example/andriodwk/invite-index";
        } else if (type == 2) {
            titleView.setText("挑战最强大脑，瓜分百万奖金");
            url = "https://www.edu-portal.example/andriodwk/heroic-answer-index/userid/" + Global.UserID;
        }
		webView=(WebView) findViewById(R.id.invite_friend_web);
		webView.loadUrl(url);
		webView.setVerticalScrollbarOverlay(true); 
		webView.getSettings().setJavaScriptEnabled(true);
		// The page calls these methods on a WebView background thread, not the main thread, so
		// HeroicShare posts a message instead of opening the dialog itself.
		webView.addJavascriptInterface(new Object(){
			
			@JavascriptInterface
			public void stop() {
				finish();
				
			}
			
			@JavascriptInterface
			public void HeroicShare() {
				Message msg = handler.obtainMessage(Global.HEROIC_SHARE);
				handler.sendMessage(msg);
			}
			
			@JavascriptInterface
			public void shareToFriend(String path) {
				sharePath = path;
			}
			
		}, "SendToJs");
		webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden; when a later load reports a lower value, such as 10, the
            // bar is shown again and set to that value.
            if (progress == 100) {
                bar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(progress);
            }
        	super.onProgressChanged(view, progress);
        }
    });	
	}

	/** 分享到平台 */
	private void shareToPlatform(String platform) {
		// With sharePath "a/b" and user id 42, the link ends in "/a/b/42".
		String shareUrl = "http://www.edu-portal.example/"+ sharePath + "/" + Global.UserID;
		P.systemOut("shareUrl---->" + shareUrl);
		OnekeyShare oks = new OnekeyShare();
		// title标题
		oks.setTitle( "【" + appName + "】" + "新用户下载即送会员大礼包");
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareUrl);
		// text是分享文本
		oks.setText("我正在" + appName +"学习名师课程，领大礼包学8700个初高中必考知识点！");
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://dl.edu-portal.example/api/apk/app_icon.png");
		oks.setUrl(shareUrl);
		oks.setPlatform(platform);
		// 启动分享界面
		oks.show(this);

	}
	/** 报告服务器分享成功 */
	private void reportShareSuccess() {
		// A TreeMap keeps the parameters in key order before MyUtil.addSigned receives them.
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("commandid", Global.METHOD_SHARESUCCESSFUL);
		map.put("userid", Global.UserID);
		new PostManager().doInBackground(MyUtil.addSigned(map), new OnSubmitComplete() {
		@Override
		public void onsubmitcomplete(String response) {
				Message msg = handler.obtainMessage();
				// An empty response gives REPONSENULL, unparsable JSON gives JSONEXCEPTION, and
				// otherwise the "msg" field chooses between SUCCESSFUL and FALSE.
				if (!TextUtils.isEmpty(response)) {
					try {
						// 返回 true 说明告知服务器分享成功了，false 为未分享或者未告知服务器
						if (Global.TRUE.equals(new JSONObject(response)
								.optString("msg"))) {
							msg.what = Global.SUCCESSFUL;
						} else {
							msg.what = Global.FALSE;
						}
					} catch (JSONException e) {
						msg.what = Global.JSONEXCEPTION;
					}
				} else {
					msg.what = Global.REPONSENULL;
				}
				handler.sendMessage(msg);
			}
		});
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_friends);
		// Defaults to 0 when the extra is absent.
		type = getIntent().getIntExtra("type", 0);
        this.titleView = (TextView) findViewById(R.id.title_text);
        appName =  "启航学习";
		initViews();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves through page history while there is any, and consumes the key.
			if (webView.canGoBack()) {
				P.systemOut("url000000------>"+webView.getUrl());
				// 返回上一页面
				webView.goBack();
				return true;
			}
			// With no history left, the page is reloaded and the key is still passed to the
			// superclass.
			webView.clearHistory();
			webView.reload();
			
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName); //手动统计页面

		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName); //统计页面
		MobclickAgent.onResume(this);
	}
	/**
	 * These static helpers let code outside the class reach private members of a given activity
	 * instance.
	 */
	public static void reportShare(NewWebViewActivity inviteFriendsActivity) {
		inviteFriendsActivity.reportShareSuccess();
	}
	public static void setState(NewWebViewActivity inviteFriendsActivity,int state) {
		inviteFriendsActivity.state = state;
		
	}
	public static int getState(NewWebViewActivity inviteFriendsActivity) {
		return inviteFriendsActivity.state ;
	}
	public static void sharePlatform(NewWebViewActivity inviteFriendsActivity,
			String name) {
		inviteFriendsActivity.shareToPlatform(name);
	}
	public static void setSharePath(NewWebViewActivity inviteFriendsActivity,
			String path) {
		inviteFriendsActivity.sharePath = path;
	}
	public static Handler getHandler(NewWebViewActivity inviteFriendsActivity) {
		return inviteFriendsActivity.handler;
	}
	public static void showHeroicShareDialog(
			NewWebViewActivity inviteFriendsActivity) {
		inviteFriendsActivity.shareHeroicDialog();
	}
	private void shareHeroicDialog() {
		 OnekeyShare oks = new OnekeyShare();
		 //关闭sso授权
		 oks.disableSSOWhenAuthorize(); 
		 // title标题
		 oks.setTitle(  "挑战最强大脑，瓜分百万会员");
		 oks.setSilent(false);
		 oks.setDialogMode();
		 // titleUrl是标题的网络链接
		 oks.setTitleUrl("http://www.edu-portal.example/andriodwk/heroic-index");
		 // text是分享文本
		 oks.setText( "我在【"+ appName + "】"+"挑战答题赢了30天会员，你快来一起瓜分百万会员吧。");
		 // imageUrl是图片的网络路径
		 oks.setImageUrl("http://dl.edu-portal.example/api/apk/app_icon.png");
		 oks.setUrl("http://www.edu-portal.example/andriodwk/heroic-index");
		 // site是分享此内容的网站名称
		 oks.setSite(getString(R.string.app_name));
		 // siteUrl是分享此内容的网站地址
		 oks.setSiteUrl("http://www.edu-portal.example/andriodwk/heroic-index");
		 // runOnUiThread puts the toast on the main thread, whichever thread the share library
		 // calls back on; errors and cancellations show nothing.
		 oks.setCallback(new PlatformActionListener() {
			 @Override
			    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				 
			    NewWebViewActivity.this.runOnUiThread(new Runnable() {
				public void run() {
				    Toast.makeText(NewWebViewActivity.this,
				    		"分享成功！", Toast.LENGTH_SHORT).show();
				}
			    });
			 }

			 @Override
			    public void onError(Platform platform, int action, Throwable t) {
			 }

			 @Override
			    public void onCancel(Platform platform, int action) {
			 }
		});
		 // 启动分享GUI
		 oks.show(this);
	}

}
