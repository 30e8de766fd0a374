/*
 * Robolectric tests of SettingActivity's logout and cache clearing, each guarded by a confirm
 * dialog, and of the long-press channel toast on the version row. The logout test starts
 * MainActivity first so it can check that confirming logout finishes that activity too, not just
 * the settings screen, before LoginActivity opens.
 */
package com.example.dezhiwkc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.example.dezhiwkc.AppTestCase;
import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.login.LoginActivity;
import com.example.dezhiwkc.utils.MyUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingActivityTest extends AppTestCase {

	@Test
	public void logoutAsksThenClearsTheUserClosesEveryScreenAndOpensLogin() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		SettingActivity activity = openFromMain(R.id.main_setting, SettingActivity.class);
		// These are the preferences the positive path must blank to empty strings, so they are set
		// before either button is tried.
		MyUtil.savePreference(activity, "memberperiod", "2");
		MyUtil.savePreference(activity, "userid", "1001");

		// The negative button is the cancel path and must leave the user, the screen and the task
		// untouched; the same tap with the positive button is what clears state.
		activity.findViewById(R.id.logout_text).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("1001", Global.UserID);
		assertFalse(activity.isFinishing());
		assertNull(nextStarted(activity));

		activity.findViewById(R.id.logout_text).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", Global.UserID);
		assertEquals("", MyUtil.getPreference(activity, "memberperiod"));
		assertEquals("", MyUtil.getPreference(activity, "userid"));
		assertTrue(activity.isFinishing() && main.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void clearCacheAsksAndToastsAndALongPressShowsTheChannel() {
		SettingActivity activity = openFromMain(R.id.main_setting, SettingActivity.class);
		activity.findViewById(R.id.clear_cache_text).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancelling gives no toast and closes the dialog. Confirming only produces its success
		// toast after the cache is cleared, hence await instead of a direct read.
		assertNull(toast());
		assertFalse(ask.isShowing());
		activity.findViewById(R.id.clear_cache_text).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "清除缓存成功".equals(toast()));

		// performLongClick returns true only when a long-click listener consumed the event, and
		// here that listener toasts the channel name.
		assertTrue(activity.findViewById(R.id.version_text).performLongClick());
		assertEquals("当前渠道号为wkc_official", toast());
	}
}
