/*
 * Home screen: it registers itself with ApplicationManage so exitSystem can close it, then sends
 * each of its six buttons to a screen. The invite and quiz buttons open the same web view screen,
 * told apart only by the "type" extra, 1 or 2.
 */
package com.example.dezhiwkc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.dezhiwkc.user.NewWebViewActivity;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.user.SaasOpenMemberAct;
import com.example.dezhiwkc.user.SettingActivity;
import com.example.dezhiwkc.user.UserCenterActivity;
import com.example.dezhiwkc.utils.MyUtil;

/**
 * 首页:进入各个界面
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or Android throws when the
		// window is set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		ApplicationManage.getAplicationManageInstance().addActivity(this);
		findViewById(R.id.main_open_member).setOnClickListener(this);
		findViewById(R.id.main_saas_open_member).setOnClickListener(this);
		findViewById(R.id.main_user_center).setOnClickListener(this);
		findViewById(R.id.main_setting).setOnClickListener(this);
		findViewById(R.id.main_invite).setOnClickListener(this);
		findViewById(R.id.main_quiz).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_open_member:
			startActivity(new Intent(this, OpenMemberActivity.class));
			break;
		// The "state" extra is the saved memberperiod preference, or an empty string when none was
		// ever saved, because getPreference falls back to "".
		case R.id.main_saas_open_member:
			//会员学段决定默认选中高中或初中
			startActivity(new Intent(this, SaasOpenMemberAct.class).putExtra("state",
					MyUtil.getPreference(this, "memberperiod")));
			break;
		case R.id.main_user_center:
			startActivity(new Intent(this, UserCenterActivity.class));
			break;
		case R.id.main_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.main_invite:
			startActivity(new Intent(this, NewWebViewActivity.class).putExtra("type", 1));
			break;
		case R.id.main_quiz:
			startActivity(new Intent(this, NewWebViewActivity.class).putExtra("type", 2));
			break;
		default:
			break;
		}
	}
}
