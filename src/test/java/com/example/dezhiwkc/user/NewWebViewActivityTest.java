/*
 * Robolectric tests of NewWebViewActivity, each opened from MainActivity's invite or quiz entry.
 * They cover the loaded URL and title, the progress bar, back handling, the JavaScript bridge
 * registered as SendToJs, and the handler messages from reportShare. The helpers reach into the
 * shadow WebView. callBridge calls bridge methods by name through reflection, and awaitMessage
 * steps the main looper until a message waits in the queue.
 */
package com.example.dezhiwkc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.dezhiwkc.AppTestCase;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

public class NewWebViewActivityTest extends AppTestCase {

	private static WebView web(NewWebViewActivity activity) {
		return (WebView) activity.findViewById(R.id.invite_friend_web);
	}

	private static void callBridge(NewWebViewActivity activity, String name, Object... args) throws Exception {
		// The bridge object is taken from the shadow, so its methods run directly and no page
		// script is involved.
		Object bridge = shadowOf(web(activity)).getJavascriptInterface("SendToJs");
		// Every public method with that name is invoked with the same args, so one whose
		// parameters do not fit would make invoke throw.
		for (Method method : bridge.getClass().getMethods()) {
			if (method.getName().equals(name)) {
				// Checked because, on Android 4.2 and later, a bridge method without
				// @JavascriptInterface cannot be called from page script.
				assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
				method.setAccessible(true);
				method.invoke(bridge, args);
			}
		}
	}

	/** Runs the main looper one task at a time until the screen's handler holds the message. */
	private static void awaitMessage(Handler handler, int what) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		// hasMessages looks at the queue, not at what was handled, so the loop must stop before
		// the looper runs the message. That is why it runs one task at a time instead of idling.
		while (!handler.hasMessages(what)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The thread sleeps only when the queue is empty, to wait for a background reply to
			// post.
			if (!looper.isIdle()) {
				looper.runOneTask();
			} else {
				Thread.sleep(10);
			}
		}
	}

	@Test
	public void theInvitePageAndTheQuizPageWithTheUserId() {
		NewWebViewActivity invite = openFromMain(R.id.main_invite, NewWebViewActivity.class);
		assertEquals("邀请好友", text(invite, R.id.title_text));
		// The invite page loads without a user id, while the quiz URL below ends with userid/1001
		// from the login in startServer.
		assertEquals("https://www.edu-portal.example/andriodwk/invite-index", shadowOf(web(invite)).getLastLoadedUrl());
		NewWebViewActivity quiz = openFromMain(R.id.main_quiz, NewWebViewActivity.class);
		assertEquals("挑战最强大脑，瓜分百万奖金", text(quiz, R.id.title_text));
		assertEquals("https://www.edu-portal.example/andriodwk/heroic-answer-index/userid/1001",
				shadowOf(web(quiz)).getLastLoadedUrl());
		assertTrue(shadowOf(web(quiz)).getWebViewClient() instanceof MyWebViewClient);
	}

	@Test
	public void theProgressBarFollowsThePageAndHidesAtTheEnd() {
		NewWebViewActivity activity = openFromMain(R.id.main_invite, NewWebViewActivity.class);
		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.myProgressBar);
		// The chrome client is called directly. At 40 the bar takes that value and shows, and at
		// 100 it turns INVISIBLE, not GONE.
		shadowOf(web(activity)).getWebChromeClient().onProgressChanged(web(activity), 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(web(activity)).getWebChromeClient().onProgressChanged(web(activity), 100);
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void theBackImageClosesAndTheBackKeyGoesBackThenCloses() {
		NewWebViewActivity byImage = openFromMain(R.id.main_invite, NewWebViewActivity.class);
		byImage.findViewById(R.id.invite_friend_backImage).performClick();
		assertTrue(byImage.isFinishing());
		NewWebViewActivity byKey = openFromMain(R.id.main_quiz, NewWebViewActivity.class);
		ShadowWebView page = shadowOf(web(byKey));
		// the shadow keeps no history of its own: each page goes in as a WebView would record it
		page.pushEntryToHistory(page.getLastLoadedUrl());
		// Following a link through the screen's client loads a second page, so two entries sit in
		// history before the first back press.
		page.getWebViewClient().shouldOverrideUrlLoading(web(byKey), "https://www.edu-portal.example/andriodwk/heroic-index");
		page.pushEntryToHistory(page.getLastLoadedUrl());
		pressBack(byKey);
		assertFalse(byKey.isFinishing());
		// The first press calls goBack once and never reloads, so the screen stays open.
		assertEquals(1, page.getGoBackInvocations());
		assertEquals(0, page.getReloadInvocations());
		// The second press finishes the screen.
		pressBack(byKey);
		assertTrue(byKey.isFinishing());
	}

	private static void pressBack(NewWebViewActivity activity) {
		// Both down and up are sent, as a real key press sends them, so the key is handled
		// whichever event the activity acts on.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void theBridgeSharesToAPlatformOpensTheQuizShareAndStops() throws Exception {
		NewWebViewActivity activity = openFromMain(R.id.main_quiz, NewWebViewActivity.class);
		// shareToFriend gets a path. sharePlatform then shares to the named platform a URL made
		// from that path and user id 1001.
		callBridge(activity, "shareToFriend", "andriodwk/invite-share");
		NewWebViewActivity.sharePlatform(activity, "WechatMoments");
		assertEquals("http://www.edu-portal.example/andriodwk/invite-share/1001", OnekeyShare.lastShown.url);
		assertEquals("WechatMoments", OnekeyShare.lastShown.platform);

		callBridge(activity, "HeroicShare");
		// startServer set OnekeyShare.answer to COMPLETE, so the test waits for the success toast
		// and then checks the quiz share title.
		await(() -> "分享成功！".equals(toast()));
		assertEquals("挑战最强大脑，瓜分百万会员", OnekeyShare.lastShown.title);

		assertFalse(activity.isFinishing());
		// The stop bridge method finishes the screen.
		callBridge(activity, "stop");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reportShareTurnsTheServerReplyIntoTheHandlerMessage() throws Exception {
		NewWebViewActivity activity = openFromMain(R.id.main_invite, NewWebViewActivity.class);
		Handler handler = NewWebViewActivity.getHandler(activity);
		// Three reports run in a row. The first two replies give Global.SUCCESSFUL and then
		// Global.FALSE. Once Global.SERVER points at a server that cannot be reached, the third
		// gives Global.REPONSENULL.
		NewWebViewActivity.reportShare(activity);
		awaitMessage(handler, Global.SUCCESSFUL);
		NewWebViewActivity.reportShare(activity);
		awaitMessage(handler, Global.FALSE);
		Global.SERVER = "http://127.0.0.1:1/";
		NewWebViewActivity.reportShare(activity);
		awaitMessage(handler, Global.REPONSENULL);
	}
}
