/*
 * Opens each of six MainActivity entries, checks that the expected screen starts and stays open,
 * and checks the extras and titles that the entries hand over.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.example.dezhiwkc.user.NewWebViewActivity;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.user.SaasOpenMemberAct;
import com.example.dezhiwkc.user.SettingActivity;
import com.example.dezhiwkc.user.UserCenterActivity;
import com.example.dezhiwkc.utils.MyUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestCase {

	@Test
	public void everyEntryOpensItsScreen() {
		// Saved before any screen opens. The assertion on screens[1], the saas entry, then expects
		// state "1".
		MyUtil.savePreference(RuntimeEnvironment.getApplication(), "memberperiod", "1");
		Activity[] screens = {openFromMain(R.id.main_open_member, OpenMemberActivity.class),
				openFromMain(R.id.main_saas_open_member, SaasOpenMemberAct.class),
				openFromMain(R.id.main_user_center, UserCenterActivity.class),
				openFromMain(R.id.main_setting, SettingActivity.class),
				openFromMain(R.id.main_invite, NewWebViewActivity.class),
				openFromMain(R.id.main_quiz, NewWebViewActivity.class)};
		for (Activity screen : screens) {
			assertFalse(screen.isFinishing());
		}
		assertEquals("1", screens[1].getIntent().getStringExtra("state"));
		// Both web entries open NewWebViewActivity, so only the title tells screens[4], invite,
		// from screens[5], quiz.
		assertEquals("邀请好友", text(screens[4], R.id.title_text));
		assertEquals("挑战最强大脑，瓜分百万奖金", text(screens[5], R.id.title_text));
	}
}
