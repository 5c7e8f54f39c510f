package com.beltevan.yitongzhuanche_driver;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用入口，保存打开的页面栈
 */
public class App extends Application {

	private static App instance;

	private Stack<Activity> activityStack = new Stack<Activity>();

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 移出栈并关闭页面 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public Stack<Activity> getActivityStack() {
		return activityStack;
	}

	/**
	 * 关闭所有页面；toLogin 为 false 时（不再进入登录页）结束进程
	 */
	public void AppExit(boolean toLogin) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
		if (!toLogin) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
