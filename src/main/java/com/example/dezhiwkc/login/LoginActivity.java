/*
 * Login screen shell: it hides the title, shows its layout and registers with ApplicationManage so
 * exitSystem can finish it.
 */
package com.example.dezhiwkc.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.example.dezhiwkc.ApplicationManage;
import com.example.dezhiwkc.R;

/**
 * 登录界面(登录功能不在本部分中)
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		ApplicationManage.getAplicationManageInstance().addActivity(this);
	}
}
