package com.base.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ToolUtils {

	/** versionCode of the installed app, 0 if it cannot be read */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** now, formatted with the given pattern, e.g. "yy/MM/dd HH:mm" */
	public static String getCurentDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** this time tomorrow, formatted with the given pattern */
	public static String getNextDayDate(String pattern) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	public static int getCurrentHours() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int getCurrentMin() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}
}
