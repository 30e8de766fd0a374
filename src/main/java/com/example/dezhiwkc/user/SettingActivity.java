/*
 * Settings screen: it registers with ApplicationManage, asks for confirmation before logging out
 * or clearing the cache, and gives the version text a long-press listener. Each dialog button gets
 * its own listener object, built with this activity.
 */
package com.example.dezhiwkc.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.dezhiwkc.ApplicationManage;
import com.example.dezhiwkc.R;

import unnamed.CancelClickListener;
import unnamed.ChannelLongClickListener;
import unnamed.ClearCacheConfirmListener;
import unnamed.DialogDismissListener;
import unnamed.LogoutClickListener;

/**
 * 设置
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		ApplicationManage.getAplicationManageInstance().addActivity(this);
		findViewById(R.id.logout_text).setOnClickListener(this);
		findViewById(R.id.clear_cache_text).setOnClickListener(this);
		//长按查看渠道号
		findViewById(R.id.version_text).setOnLongClickListener(new ChannelLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logout_text:
			// A tap alone does nothing; the action waits for the user's choice in the dialog.
			new AlertDialog.Builder(this).setMessage("确定要退出登录吗?")
					.setPositiveButton("确定", new LogoutClickListener(this))
					.setNegativeButton("取消", new CancelClickListener(this)).show();
			break;
		case R.id.clear_cache_text:
			new AlertDialog.Builder(this).setMessage("确定要清除缓存吗?")
					.setPositiveButton("确定", new ClearCacheConfirmListener(this))
					.setNegativeButton("取消", new DialogDismissListener(this)).show();
			break;
		default:
			break;
		}
	}
}
