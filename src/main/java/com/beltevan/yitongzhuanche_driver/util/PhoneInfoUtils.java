package com.beltevan.yitongzhuanche_driver.util;

import java.util.regex.Pattern;

/**
 * 手机号工具
 */
public class PhoneInfoUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 是否为大陆手机号：11位，以13-19开头 */
	public static boolean checkPhone(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}
