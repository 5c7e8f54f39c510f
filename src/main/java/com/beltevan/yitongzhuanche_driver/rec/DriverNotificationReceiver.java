/*
 * Reacts to a tap on the driver notification by bringing the app forward. It starts the splash
 * screen when the app's activity stack holds no activities; otherwise it reopens MainActivity
 * unless LocalParameter reports that MainActivity is already showing.
 */
package com.beltevan.yitongzhuanche_driver.rec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltevan.yitongzhuanche_driver.App;
import com.beltevan.yitongzhuanche_driver.ui.MainActivity;
import com.beltevan.yitongzhuanche_driver.ui.SplashActivity;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

/**
 * 司机端通知栏广播接收者
 */

public class DriverNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (App.getInstance().getActivityStack()==null||App.getInstance().getActivityStack().size()==0) {
			Intent mainIntent = new Intent(context, SplashActivity.class);
			// The receiver's context is not an activity, so the new task flag is needed to start
			// one from here.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mainIntent);
		}else {
			//主页面是否在栈顶
			if (!LocalParameter.getInstance().getAtivityOn()) {
				Intent mainIntent = new Intent(context, MainActivity.class);
				// CLEAR_TOP finishes any activities above an existing MainActivity instead of
				// stacking a second copy.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| 
	                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(mainIntent);
			}
		}
	}

}
