/*
 * Robolectric tests of UserCenterActivity: the coupon and collection counters, the share flow with
 * its one-time gift dialog, and the two exits from the login-timeout alert. Share results come
 * from OnekeyShare's static answer, which the share test sets to error and then to cancel.
 */
package com.example.dezhiwkc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.dezhiwkc.ApplicationManage;
import com.example.dezhiwkc.AppTestCase;
import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class UserCenterActivityTest extends AppTestCase {

	@Test
	public void countsUsableCouponsAndCollectedPacksWithCourses() {
		UserCenterActivity activity = openFromMain(R.id.main_user_center, UserCenterActivity.class);
		// For user 1001 both counters reach 3. They fill in only after loading, so the test waits
		// for both together.
		await(() -> "3".equals(text(activity, R.id.coupon_count_text)) && "3".equals(text(activity, R.id.total_count_text)));

		login("1002", "sess1002");
		UserCenterActivity empty = openFromMain(R.id.main_user_center, UserCenterActivity.class);
		await(() -> "0".equals(text(empty, R.id.total_count_text)));
		// A user with nothing shows 0 in the collection counter but leaves the coupon counter
		// empty rather than writing 0.
		assertEquals("", text(empty, R.id.coupon_count_text));
	}

	@Test
	public void aFirstShareShowsTheGiftAndTheFlagALaterOneHidesIt() {
		UserCenterActivity activity = openFromMain(R.id.main_user_center, UserCenterActivity.class);
		View flag = activity.findViewById(R.id.share_flag);
		activity.findViewById(R.id.share_text).performClick();
		// The first share is rewarded: the flag shows, a gift dialog lists one month of junior and
		// one month of senior membership, and ApplicationManage records that the user has shared.
		await(() -> flag.getVisibility() == View.VISIBLE);
		Dialog gift = ShadowDialog.getLatestDialog();
		assertEquals("1个月初中会员", ((TextView) gift.findViewById(R.id.gift_chuzhong_text)).getText().toString());
		assertEquals("1个月高中会员", ((TextView) gift.findViewById(R.id.gift_gaozhong_text)).getText().toString());
		assertTrue(ApplicationManage.getAplicationManageInstance().isShared);
		gift.findViewById(R.id.gift_positive_button).performClick();
		assertFalse(gift.isShowing());

		// A repeated share is not rewarded: the flag is hidden and no new dialog opens, because
		// the latest dialog is still the first gift dialog.
		activity.findViewById(R.id.share_text).performClick();
		await(() -> flag.getVisibility() == View.GONE);
		assertEquals(gift, ShadowDialog.getLatestDialog());

		// Setting the static answer makes the next share fail or be cancelled, and each outcome
		// gets its own toast.
		OnekeyShare.answer = OnekeyShare.ERROR;
		activity.findViewById(R.id.share_text).performClick();
		await(() -> "分享失败".equals(toast()));
		OnekeyShare.answer = OnekeyShare.CANCEL;
		activity.findViewById(R.id.share_text).performClick();
		await(() -> "取消分享".equals(toast()));
	}

	@Test
	public void theSessionAlertExitsEveryScreenOrOpensLogin() {
		login("1001", "expired");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		UserCenterActivity activity = openFromMain(R.id.main_user_center, UserCenterActivity.class);
		await(() -> "登录超时".equals(alertMessage()));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button exits: both the user centre and the MainActivity behind it finish.
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await(() -> activity.isFinishing() && main.isFinishing());

		UserCenterActivity again = openFromMain(R.id.main_user_center, UserCenterActivity.class);
		// The dismissed alert stays the latest dialog until a new one appears, so the identity
		// check stops the message from being read off the old alert. The positive button then
		// opens LoginActivity.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != alert && "登录超时".equals(alertMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(again::isFinishing);
		assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}
}
