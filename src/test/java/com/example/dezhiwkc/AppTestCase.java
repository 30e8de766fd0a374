/*
 * Shared Robolectric base for the app tests. Before each test it starts an ApiServer from
 * stubs/server/data.json and points Global.SERVER at it. It then logs in and resets the recorded
 * static state of the AliPay, OnekeyShare, WXAPIFactory and MobclickAgent classes. After each test
 * it waits for one last request to come back and stops the server. The helpers drive the main
 * looper: idle runs the queued tasks, and await polls a condition for up to ten seconds. Other
 * helpers open screens through MainActivity and read the latest toast, alert, text or started
 * intent.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alipay.android.app.sdk.AliPay;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.net.OnSubmitComplete;
import com.example.dezhiwkc.net.PostManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ApiServer;

/** Each test runs against a fresh server stand-in, logged in as user 1001 of its data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * A new server is started in startServer and stopped in stopServer, so no server state carries
	 * from one test to the next.
	 */
	protected ApiServer server;

	@Before
	public void startServer() {
		// The chosen address is read back through server.url() on the next line rather than built
		// from the port argument.
		server = ApiServer.start(new File("stubs/server/data.json"), 0);
		Global.SERVER = server.url();
		// Every test starts as user 1001. Tests call login again to switch users, as
		// OpenMemberActivityTest does with 1002.
		login("1001", "sess1001");
		// These values are static, so a test that set answerPaid(true) or recorded a share or
		// request would leak into the next test without this reset.
		AliPay.answerPaid(false);
		OnekeyShare.answer = OnekeyShare.COMPLETE;
		OnekeyShare.lastShown = null;
		WXAPIFactory.sentRequests.clear();
		MobclickAgent.calls.clear();
	}

	/** Lets every request made so far come back before the server goes. */
	@After
	public void stopServer() {
		// A one-element array lets the anonymous callback set a flag that the lambda below can
		// read, since captured locals must be effectively final.
		final boolean[] done = {false};
		// The request carries an empty parameter map. Only the arrival of its reply matters, not
		// the response text.
		new PostManager().doInBackground(new TreeMap(), new OnSubmitComplete() {
			public void onsubmitcomplete(String response) {
				done[0] = true;
			}
		});
		await(() -> done[0]);
		server.stop();
	}

	protected static void login(String userId, String sessionId) {
		Global.UserID = userId;
		Global.PHPSESSID = sessionId;
	}

	protected static void idle() {
		// Runs every task now queued on the main looper, where handler messages and posted
		// callbacks run under Robolectric.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void await(BooleanSupplier condition) {
		// The deadline is ten seconds from now. Past it, the loop fails the test with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling comes before the check, so a condition set by a message already queued is
			// seen on the first pass.
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// A short sleep gives background request threads time to post their replies before
				// the next idle.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens a screen the way the user does: from the entry of MainActivity. */
	protected static <T extends Activity> T openFromMain(int entryId, Class<T> type) {
		// setupActivity takes MainActivity through create, start and resume, so its click
		// listeners are in place before performClick.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(entryId).performClick();
		// If the click starts nothing, this is null and the next line throws.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The screen is built from that same intent, so its extras, such as the state value that
		// MainActivityTest checks, reach the new activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no alert has been shown. String.valueOf turns the CharSequence message
		// into a String for the equality checks.
		return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
