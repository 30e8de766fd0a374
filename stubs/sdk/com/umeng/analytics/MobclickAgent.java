// Stand-in for the Umeng analytics agent: keeps each page and event call in calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void onPageStart(String page) { calls.add("onPageStart:" + page); }
    public static void onPageEnd(String page) { calls.add("onPageEnd:" + page); }
    public static void onResume(Context context) { calls.add("onResume"); }
    public static void onPause(Context context) { calls.add("onPause"); }
    public static void onEvent(Context context, String event) { calls.add("onEvent:" + event); }
}
