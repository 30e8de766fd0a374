/*
 * User center: on opening it shows a loading dialog and sends two signed requests, first the
 * coupon list and then the collection list, and each callback is given this activity. PostManager
 * runs requests on one thread, so the coupon reply is handled before the collection reply. A share
 * result arrives as a Message, and a completed share is reported to the server, which may answer
 * with a gift. The static accessors let the callback, handler and receiver classes read and
 * replace the private fields.
 */
package com.example.dezhiwkc.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.dezhiwkc.ApplicationManage;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.net.OnSubmitComplete;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;
import com.example.dezhiwkc.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import unnamed.CollectionCallback;
import unnamed.GiftDialogHandler;
import unnamed.MyPackageCallback;
import unnamed.SharePlatformListener;
import unnamed.UserCenterHandler;
import unnamed.UserCenterReceiver;

/**
 * 个人中心
 */
public class UserCenterActivity extends Activity implements View.OnClickListener, Handler.Callback {

	private LoadingDialog loadingDialog;
	private TextView couponCountText;//可用优惠券数
	private TextView totalCountText;//收藏数
	private View flagView;//分享标记
	/**
	 * Flag string from the last share report; it stays null until a report reply parses.
	 */
	private String flagValue;
	/**
	 * These lists start empty and are replaced whole by the static setters, so a reference taken
	 * earlier keeps the old list.
	 */
	private List cardList = new ArrayList();
	private List packsList = new ArrayList();
	private List coursesList = new ArrayList();
	private Handler handler;
	private Handler giftHandler;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_center);
		ApplicationManage.getAplicationManageInstance().addActivity(this);
		couponCountText = (TextView) findViewById(R.id.coupon_count_text);
		totalCountText = (TextView) findViewById(R.id.total_count_text);
		flagView = findViewById(R.id.share_flag);
		findViewById(R.id.share_text).setOnClickListener(this);
		handler = new UserCenterHandler(this);
		giftHandler = new GiftDialogHandler(this);
		receiver = new UserCenterReceiver(this);
		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
		// registered throws.
		registerReceiver(receiver, new IntentFilter("com.example.dezhiwkc.USERCENTER"));
		loadingDialog = new LoadingDialog(this, "加载中...");
		// Shown before both requests start. The callbacks can reach it through getLoadingDialog,
		// and onDestroy closes it if it is still showing.
		loadingDialog.show();
		//优惠券和收藏
		new PostManager().doInBackground(userMap(Global.METHOD_WKCOUPONLIST), new MyPackageCallback(this));
		new PostManager().doInBackground(userMap(Global.METHOD_COLLECTIONLIST), new CollectionCallback(this));
	}

	/**
	 * Signing must come last so that every key is covered. The keys sort as commandid, mac,
	 * phpsessid, userid before sign is added, and a null MAC is sent and signed as an empty value.
	 */
	private TreeMap userMap(String commandId) {
		TreeMap map = new TreeMap();
		map.put("commandid", commandId);
		map.put("userid", Global.UserID);
		map.put("phpsessid", Global.PHPSESSID);
		map.put("mac", MyUtil.getMacAddress(this));
		return MyUtil.addSigned(map);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_text) {
			String url = "http://www.edu-portal.example/andriodwk/invite-index";
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle("【" + getString(R.string.app_name) + "】" + "新用户下载即送会员大礼包");
			oks.setTitleUrl(url);
			oks.setText("我正在" + getString(R.string.app_name) + "学习名师课程，分享即领会员！");
			oks.setUrl(url);
			oks.setCallback(new SharePlatformListener(this));
			oks.show(this);
		}
	}

	/**
	 * 分享结果:1完成,2失败,3取消
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// The outcome comes in arg1, not in what, and any other value is ignored.
		switch (msg.arg1) {
		case 1:
			reportShareSuccess();
			break;
		case 2:
			TispToastFactory.getToast(this, "分享失败").show();
			break;
		case 3:
			TispToastFactory.getToast(this, "取消分享").show();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this one, as the
		// Handler.Callback contract says.
		return false;
	}

	/** 告知服务器分享成功,首次分享获得礼包 */
	private void reportShareSuccess() {
		// Unlike userMap, this request carries no mac, so the signature covers only commandid,
		// phpsessid and userid.
		TreeMap map = new TreeMap();
		map.put("commandid", Global.METHOD_SHARESUCCESSFUL);
		map.put("userid", Global.UserID);
		map.put("phpsessid", Global.PHPSESSID);
		new PostManager().doInBackground(MyUtil.addSigned(map), new OnSubmitComplete() {
			@Override
			public void onsubmitcomplete(String response) {
				try {
					// A failed request arrives as "", which throws here and is only logged. A
					// reply without a data object is logged the same way and sends no message.
					JSONObject obj = new JSONObject(response);
					JSONObject data = obj.getJSONObject("data");
					// Only a msg of exactly "true" marks the login as shared and sends the gift
					// value as the message code, which is 0 when gift is absent.
					if (Global.TRUE.equals(obj.optString("msg"))) {
						ApplicationManage.getAplicationManageInstance().isShared = true;
						giftHandler.sendEmptyMessage(data.optInt("gift"));
					}
					// The flag is stored before message 400 is sent, so whatever handles 400 can
					// already read it through getFlagValue.
					flagValue = data.optString("flag");
					handler.sendEmptyMessage(400);
				} catch (JSONException e) {
					P.systemOut("分享结果---->" + response);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (loadingDialog != null) {
			loadingDialog.close();
		}
	}

	/**
	 * 是否已过期
	 */
	public boolean compareTime(String expiretime) {
		try {
			// A parsed date means midnight at the start of that day, so an expiry dated today
			// already counts as expired. Text that does not parse counts as not expired.
			return new SimpleDateFormat("yyyy-MM-dd").parse(expiretime).before(new Date());
		} catch (ParseException e) {
			return false;
		}
	}

	public static LoadingDialog getLoadingDialog(UserCenterActivity activity) {
		return activity.loadingDialog;
	}

	public static Handler getHandler(UserCenterActivity activity) {
		return activity.handler;
	}

	public static List getCardList(UserCenterActivity activity) {
		return activity.cardList;
	}

	public static void setCardList(UserCenterActivity activity, List cardList) {
		activity.cardList = cardList;
	}

	public static List getPacksList(UserCenterActivity activity) {
		return activity.packsList;
	}

	public static void setPacksList(UserCenterActivity activity, List packsList) {
		activity.packsList = packsList;
	}

	public static List getCoursesList(UserCenterActivity activity) {
		return activity.coursesList;
	}

	public static void setCoursesList(UserCenterActivity activity, List coursesList) {
		activity.coursesList = coursesList;
	}

	public static TextView getCouponCountText(UserCenterActivity activity) {
		return activity.couponCountText;
	}

	public static TextView getTotalCountText(UserCenterActivity activity) {
		return activity.totalCountText;
	}

	public static String getFlagValue(UserCenterActivity activity) {
		return activity.flagValue;
	}

	public static View getFlagView(UserCenterActivity activity) {
		return activity.flagView;
	}
}
