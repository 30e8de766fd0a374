/*
 * Robolectric tests of SaasOpenMemberAct, the membership purchase screen, covering coupon pricing
 * per package, the period tabs, the coupon list, Alipay and WeChat payment, and session and
 * network errors. Each test opens the screen through open(), which waits until the coupon list has
 * an adapter so that prices and coupon rows can be read. Payment outcomes are steered through
 * static hooks on the SDK classes: AliPay.answerPaid, WXAPIFactory.sentRequests and
 * MobclickAgent.calls. The WeChat result arrives as a WXPAY broadcast carrying a PAYCODE extra.
 */
package com.example.dezhiwkc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

public class SaasOpenMemberActTest extends AppTestCase {

	/**
	 * Returns only once the coupon list has an adapter, so later reads of prices and coupon rows
	 * do not race the screen's loading.
	 */
	private SaasOpenMemberAct open() {
		SaasOpenMemberAct activity = openFromMain(R.id.main_saas_open_member, SaasOpenMemberAct.class);
		await(() -> ((ListView) activity.findViewById(R.id.couponListView)).getAdapter() != null);
		return activity;
	}

	/**
	 * Row count for the currently selected package; it needs an adapter, so call it only on a
	 * screen returned by open().
	 */
	private static int couponRows(SaasOpenMemberAct activity) {
		return ((ListView) activity.findViewById(R.id.couponListView)).getAdapter().getCount();
	}

	@Test
	public void opensWithTheFirstUsableCouponOnTheMonth() {
		SaasOpenMemberAct activity = open();
		// The one-month package is selected at open, and a selected package's layout is disabled,
		// just as the chosen tab is disabled in the tab test.
		assertFalse(activity.findViewById(R.id.oneMonthLayout).isEnabled());
		// User 1002, who has no coupons, pays 30 for the month below, so 25 here is 30 minus the
		// first usable 5-yuan coupon, the same 5 shown in payTotalValueText.
		assertEquals("25", text(activity, R.id.actualPayTextView));
		assertEquals("5", text(activity, R.id.payTotalValueText));
		assertEquals("优惠5元", text(activity, R.id.couponTitleTextView));
		assertTrue(MobclickAgent.calls.contains("onPageStart:openmember"));

		login("1002", "sess1002");
		SaasOpenMemberAct noCoupons = open();
		assertEquals("30", text(noCoupons, R.id.actualPayTextView));
		assertEquals("没有可用的优惠券", text(noCoupons, R.id.couponTitleTextView));
		assertEquals(View.GONE, noCoupons.findViewById(R.id.couponInfoLayout).getVisibility());
	}

	@Test
	public void theSavedPeriodChoosesTheFirstTabAndTheTabsSwitch() {
		// The memberperiod preference picks the tab shown at open: 2 opens on the senior-high tab
		// and 1 on the junior tab. The selected tab gets white text and is disabled.
		MyUtil.savePreference(RuntimeEnvironment.getApplication(), "memberperiod", "2");
		SaasOpenMemberAct high = open();
		assertEquals("会员期间可观看高中学段所有课程", text(high, R.id.coursePeriodTextView));
		assertEquals(Color.WHITE, ((TextView) high.findViewById(R.id.tabHigh)).getCurrentTextColor());
		high.findViewById(R.id.tabJunior).performClick();
		assertEquals("会员期间可观看初中学段所有课程", text(high, R.id.coursePeriodTextView));
		assertFalse(high.findViewById(R.id.tabJunior).isEnabled());
		assertEquals(Color.WHITE, ((TextView) high.findViewById(R.id.tabJunior)).getCurrentTextColor());

		MyUtil.savePreference(RuntimeEnvironment.getApplication(), "memberperiod", "1");
		SaasOpenMemberAct junior = open();
		assertEquals("会员期间可观看初中学段所有课程", text(junior, R.id.coursePeriodTextView));
		junior.findViewById(R.id.tabHigh).performClick();
		assertEquals("会员期间可观看高中学段所有课程", text(junior, R.id.coursePeriodTextView));
	}

	@Test
	public void eachPackageRepricesWithTheCouponsItsTypeAllows() {
		SaasOpenMemberAct activity = open();
		// The packages show different coupon counts (3, 4, then 2 again for the month), so each
		// switch re-filters the list to the coupons that package allows instead of keeping the
		// previous rows.
		activity.findViewById(R.id.sixMonthLayout).performClick();
		assertEquals("155", text(activity, R.id.actualPayTextView));
		assertEquals(3, couponRows(activity));
		activity.findViewById(R.id.twelveMonthLayout).performClick();
		assertEquals("295", text(activity, R.id.actualPayTextView));
		assertEquals(4, couponRows(activity));
		activity.findViewById(R.id.oneMonthLayout).performClick();
		assertEquals("25", text(activity, R.id.actualPayTextView));
		assertEquals(2, couponRows(activity));
	}

	@Test
	public void theCouponListTogglesAndAPickedCouponReprices() {
		SaasOpenMemberAct activity = open();
		ListView list = (ListView) activity.findViewById(R.id.couponListView);
		activity.findViewById(R.id.twelveMonthLayout).performClick();
		// The coupon title toggles the list: the first tap shows it, the second hides it, and the
		// third shows it again for the pick.
		activity.findViewById(R.id.couponTitleTextView).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		activity.findViewById(R.id.couponTitleTextView).performClick();
		assertEquals(View.GONE, list.getVisibility());
		activity.findViewById(R.id.couponTitleTextView).performClick();
		// Position 2 is the third of the twelve-month package's four rows, a 50-yuan coupon, so
		// 300 minus 50 gives 250. That also shows the 295 seen before was the 300 list price minus
		// a 5-yuan default coupon. Picking a row closes the list.
		list.performItemClick(null, 2, 0);
		assertEquals("250", text(activity, R.id.actualPayTextView));
		assertEquals("优惠50元", text(activity, R.id.couponTitleTextView));
		assertEquals("50", text(activity, R.id.payTotalValueText));
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void alipayUnpaidShowsTheSdkTextAndTheCouponIsTaken() {
		SaasOpenMemberAct activity = open();
		// With AliPay left unpaid, the toast shows the SDK's memo text, and the pay press is
		// logged as the pay_onclick event.
		activity.findViewById(R.id.mem_pay).performClick();
		await(() -> "用户中途取消".equals(toast()));
		assertTrue(MobclickAgent.calls.contains("onEvent:pay_onclick"));
		// The second order uses the same coupon, which the first order already took even though
		// its payment did not complete, so this time the coupon is refused as unusable.
		activity.findViewById(R.id.mem_pay).performClick();
		await(() -> "优惠券不可用".equals(toast()));
	}

	@Test
	public void alipayPaidSavesThePersonInfoAndOpensMain() {
		// Makes the Alipay pay call report success, so the activity saves the bought period,
		// reloads the person info with its new expiry date, opens MainActivity and finishes.
		AliPay.answerPaid(true);
		SaasOpenMemberAct activity = open();
		activity.findViewById(R.id.mem_pay).performClick();
		await(activity::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertEquals("2", MyUtil.getPreference(activity, "memberperiod"));
		assertEquals("2027-12-31", Global.PERSONALINFO.getMemberexptime());
	}

	@Test
	public void wechatPayHandsTheServerFieldsToTheSdk() {
		SaasOpenMemberAct activity = open();
		RadioButton wechat = (RadioButton) activity.findViewById(R.id.wechat_radio);
		wechat.setPressed(true);
		wechat.performClick();
		activity.findViewById(R.id.mem_pay).performClick();
		// Waits until the WeChat API has recorded a request; the first one must be a PayReq filled
		// from the server's reply and carrying the sign the activity holds.
		await(() -> !WXAPIFactory.sentRequests.isEmpty());
		PayReq req = (PayReq) WXAPIFactory.sentRequests.get(0);
		assertEquals(Global.APP_ID, req.appId);
		assertEquals("1230000109", req.partnerId);
		assertTrue(req.prepayId.startsWith("wxWKC"));
		assertEquals(SaasOpenMemberAct.getPaySign(activity), req.sign);
	}

	@Test
	public void theWechatResultBroadcastToastsAndSuccessReloadsThePerson() {
		SaasOpenMemberAct activity = open();
		// Codes -2, -1 and 0 map, in order, to the cancelled, failed and success toasts.
		int[] codes = {-2, -1, 0};
		String[] toasts = {"已取消支付", "支付失败", "支付成功"};
		for (int i = 0; i < codes.length; i++) {
			activity.sendBroadcast(new Intent("android.intent.action.WXPAY").putExtra("PAYCODE", codes[i]));
			idle();
			assertEquals(toasts[i], toast());
		}
		// Only the last code, 0, is a success, and it alone leads to MainActivity being started
		// and this screen finishing.
		await(activity::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void sessionTimeoutAlertsAndAFailedRequestToasts() {
		// An expired session makes the screen's first request bring up the login-timeout alert.
		login("1001", "expired");
		openFromMain(R.id.main_saas_open_member, SaasOpenMemberAct.class);
		await(() -> "登录超时".equals(alertMessage()));

		// With the server set to local port 1, where nothing answers, the request fails and the
		// toast carries Err.formatError(-1)'s text. The back button still closes the screen.
		Global.SERVER = "http://127.0.0.1:1/";
		SaasOpenMemberAct offline = openFromMain(R.id.main_saas_open_member, SaasOpenMemberAct.class);
		await(() -> Err.formatError(-1).equals(toast()));
		offline.findViewById(R.id.back_iv).performClick();
		assertTrue(offline.isFinishing());
	}
}
