/*
 * Input checks that show a short toast with the given message and return false on failure, true
 * otherwise. isNotNull rejects null and whitespace-only strings; the phone format check is done by
 * PhoneInfoUtils.checkPhone.
 */
package com.beltevan.yitongzhuanche_driver.util;

import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.App;

public class ValidateUtil {
	/**
	 * check operate */
	public static boolean isNotNull(String val,String msg){
		boolean flag = true;
		if (val == null || "".equals(val.trim())) {
			ToastUtil.showShortToast(App.getInstance().getApplicationContext(), msg);
			flag = false;
		}
		return flag;
	}
	/**
	 * check operate */
	public static boolean isPhoneNumber(String phone,String msg){
		boolean flag = true;
		if(!PhoneInfoUtils.checkPhone(phone)){
			ToastUtil.showShortToast(App.getInstance().getApplicationContext(), msg);
			flag = false;
		}
		return flag;
	}
}
