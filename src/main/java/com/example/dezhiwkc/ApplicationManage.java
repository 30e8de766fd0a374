/*
 * Keeps one process-wide list of every activity that registered itself, so exitSystem can finish
 * them all at once and empty the list; it also carries the per-login shared flag.
 */
package com.example.dezhiwkc;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理:退出时关闭所有界面
 */
public class ApplicationManage {
	private static ApplicationManage instance;
	private List<Activity> activityList = new ArrayList<Activity>();
	//本次登录是否已分享
	public boolean isShared = false;

	/**
	 * Synchronized so that two threads calling this first at the same moment still create only one
	 * instance.
	 */
	public static synchronized ApplicationManage getAplicationManageInstance() {
		if (instance == null) {
			instance = new ApplicationManage();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exitSystem() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
