/*
 * End-to-end Robolectric tests of OpenMemberActivity against the server data. They cover the
 * prices and default coupon, repricing for each package, coupon picking, the Alipay and WeChat pay
 * paths, the WeChat result broadcast, and session and request failures. open() waits until the
 * coupon reply has built the views, so the assertions see server values. The AliPay, WXAPIFactory
 * and MobclickAgent classes record what they were asked, and the tests read that back.
 */
package com.example.dezhiwkc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alipay.android.app.sdk.AliPay;
import com.example.dezhiwkc.AppTestCase;
import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.utils.MyUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

public class OpenMemberActivityTest extends AppTestCase {

	private OpenMemberActivity open() {
		OpenMemberActivity activity = openFromMain(R.id.main_open_member, OpenMemberActivity.class);
		// The list gets an adapter only in the 500 handler of UiHandler, and it is still hidden
		// then, so this wait ends once the views are built and before any coupon click.
		await(() -> activity.findViewById(R.id.coupon_listview).getVisibility() == View.GONE
				&& ((ListView) activity.findViewById(R.id.coupon_listview)).getAdapter() != null);
		return activity;
	}

	private static int couponRows(OpenMemberActivity activity) {
		// The adapter holds the usable coupons for the selected package, so its count is the
		// number of coupon rows offered.
		return ((ListView) activity.findViewById(R.id.coupon_listview)).getAdapter().getCount();
	}

	@Test
	public void opensWithServerPricesAndTheFirstUsableCoupon() {
		OpenMemberActivity activity = open();
		// The month price is 25 and the first usable coupon is 5, so UiHandler's rule gives 25 - 5
		// = 20 in price_text and 5 in discount_text.
		assertEquals("25元", text(activity, R.id.month_price_text));
		assertEquals("268元", text(activity, R.id.year_price_text));
		// The selected package's layout is disabled while it is selected.
		assertFalse(activity.findViewById(R.id.month_price_relative_layout).isEnabled());
		assertEquals("20", text(activity, R.id.price_text));
		assertEquals("5", text(activity, R.id.discount_text));
		assertEquals("优惠5元", text(activity, R.id.coupon_text));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.wechat_radio).getVisibility());
		assertTrue(MobclickAgent.calls.contains("onPageStart:openmember"));

		// User 1002 has no usable coupon, so price_text keeps the full 25 and the coupon row is
		// GONE.
		login("1002", "sess1002");
		OpenMemberActivity noCoupons = open();
		assertEquals("25", text(noCoupons, R.id.price_text));
		assertEquals("没有可用的优惠券", text(noCoupons, R.id.coupon_text));
		assertEquals(View.GONE, noCoupons.findViewById(R.id.coupon_text_layout).getVisibility());
	}

	@Test
	public void eachPackageRepricesWithTheCouponsItsTypeAllows() {
		OpenMemberActivity activity = open();
		activity.findViewById(R.id.half_year_price_relative_layout).performClick();
		// Each package filters the coupons by its own type: half year offers 3 rows, year 268 - 5
		// = 263 with 4 rows, and month 20 again with 2 rows.
		assertEquals("133", text(activity, R.id.price_text));
		assertEquals(3, couponRows(activity));
		assertFalse(activity.findViewById(R.id.half_year_price_relative_layout).isEnabled());
		activity.findViewById(R.id.year_price_relative_layout).performClick();
		assertEquals("263", text(activity, R.id.price_text));
		assertEquals(4, couponRows(activity));
		activity.findViewById(R.id.month_price_relative_layout).performClick();
		assertEquals("20", text(activity, R.id.price_text));
		assertEquals(2, couponRows(activity));
	}

	@Test
	public void theCouponListTogglesAndAPickedCouponReprices() {
		OpenMemberActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.coupon_listview);
		activity.findViewById(R.id.year_price_relative_layout).performClick();
		// Clicking coupon_text toggles the list. The third click opens it again so that a row can
		// be picked.
		activity.findViewById(R.id.coupon_text).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		activity.findViewById(R.id.coupon_text).performClick();
		assertEquals(View.GONE, list.getVisibility());
		activity.findViewById(R.id.coupon_text).performClick();
		// Row 2 of the year list is a 50 coupon, so 268 - 50 = 218. Picking the row also hides the
		// list.
		list.performItemClick(null, 2, 0);
		assertEquals("218", text(activity, R.id.price_text));
		assertEquals("优惠50元", text(activity, R.id.coupon_text));
		assertEquals("50", text(activity, R.id.discount_text));
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void alipayUnpaidShowsTheSdkTextAndTheCouponIsTaken() {
		OpenMemberActivity activity = open();
		// startServer set answerPaid(false), so the pay call returns an unpaid result whose text
		// CallbackHandler shows as a toast. The second attempt is then refused with the coupon
		// message from the server.
		activity.findViewById(R.id.openmember_pay_relative_layout).performClick();
		await(() -> "用户中途取消".equals(toast()));
		assertTrue(MobclickAgent.calls.contains("onEvent:pay_onclick"));
		activity.findViewById(R.id.openmember_pay_relative_layout).performClick();
		await(() -> "优惠券不可用".equals(toast()));
	}

	@Test
	public void alipayPaidSavesThePersonInfoAndOpensMain() {
		// Set before the screen opens. The paid result takes CallbackHandler's success path, which
		// reloads person info, and PersonInfoCallback then opens MainActivity and finishes.
		AliPay.answerPaid(true);
		OpenMemberActivity activity = open();
		activity.findViewById(R.id.openmember_pay_relative_layout).performClick();
		await(activity::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertEquals("2", MyUtil.getPreference(activity, "memberperiod"));
		assertEquals("高中会员", Global.PERSONALINFO.getMemberinfo());
	}

	@Test
	public void wechatPayHandsTheServerFieldsToTheSdk() {
		OpenMemberActivity activity = open();
		RadioButton wechat = (RadioButton) activity.findViewById(R.id.wechat_radio);
		// PayMethodChangeListener ignores a check that is not pressed, so without setPressed the
		// click would leave the pay mode unchanged.
		wechat.setPressed(true);
		wechat.performClick();
		activity.findViewById(R.id.openmember_pay_relative_layout).performClick();
		// WXAPIFactory records each sendReq. The first entry is the PayReq that WechatPayCallback
		// built from the server fields.
		await(() -> !WXAPIFactory.sentRequests.isEmpty());
		PayReq req = (PayReq) WXAPIFactory.sentRequests.get(0);
		assertEquals(Global.APP_ID, req.appId);
		assertEquals("1230000109", req.partnerId);
		// Only the sign's length is checked, since its value comes from the server.
		assertEquals(32, req.sign.length());
		assertTrue(req.prepayId.startsWith("wxWKC"));
		assertEquals("Sign=WXPay", req.packageValue);
	}

	@Test
	public void theWechatResultBroadcastToastsAndSuccessReloadsThePerson() {
		OpenMemberActivity activity = open();
		int[] codes = {-2, -1, 0};
		String[] toasts = {"已取消支付", "支付失败", "支付成功"};
		for (int i = 0; i < codes.length; i++) {
			activity.sendBroadcast(new Intent("android.intent.action.WXPAY").putExtra("PAYCODE", codes[i]));
			// idle delivers the broadcast to WxPayReceiver before the latest toast is read.
			idle();
			assertEquals(toasts[i], toast());
		}
		// Code 0 also reloaded person info, so the screen finishes and starts MainActivity.
		await(activity::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void sessionTimeoutAlertsAndAFailedRequestToasts() {
		// With the expired session the replies carry the login-timeout message, which opens the
		// alert, and the month price stays at its default of 30元.
		login("1001", "expired");
		OpenMemberActivity timedOut = openFromMain(R.id.main_open_member, OpenMemberActivity.class);
		await(() -> "登录超时".equals(alertMessage()));
		assertEquals("30元", text(timedOut, R.id.month_price_text));

		// With the server unreachable, onFailed shows Err.formatError(-1) as a toast, and the
		// default price stays.
		Global.SERVER = "http://127.0.0.1:1/";
		OpenMemberActivity offline = openFromMain(R.id.main_open_member, OpenMemberActivity.class);
		await(() -> Err.formatError(-1).equals(toast()));
		assertEquals("30元", text(offline, R.id.month_price_text));
		// The back view finishes the screen even after a failed load.
		offline.findViewById(R.id.back).performClick();
		assertTrue(offline.isFinishing());
	}
}
