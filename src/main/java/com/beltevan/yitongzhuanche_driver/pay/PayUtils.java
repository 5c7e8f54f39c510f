/*
 * Builds the strings handed to the Alipay SDK. getOrderInfo joins a PayInfo's order fields with
 * fixed service settings into quoted key="value" pairs joined by &. getPayInfo takes an already
 * signed parameter string from PayInfo and appends the URL-encoded signature and the sign type.
 */
package com.beltevan.yitongzhuanche_driver.pay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayUtils {

	public static String getPayInfo(PayInfo payInfo) {
		String sign = payInfo.getSign();
		// Single quotes become double quotes, so prestr a='1' with sign x+y yields
		// a="1"&sign="x%2By"&sign_type="RSA".
		String prestr = payInfo.getPrestr().replaceAll("\'", "\"");
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return prestr + "&sign=\"" + sign + "\"&" + getSignType();
	}

	public static String getOrderInfo(PayInfo payInfo) {
		String orderInfo = "partner=" + "\"" + payInfo.getPartner() + "\"";
		orderInfo += "&seller_id=" + "\"" + payInfo.getSeller_id() + "\"";
		orderInfo += "&out_trade_no=" + "\"" + payInfo.getOut_trade_no() + "\"";
		orderInfo += "&subject=" + "\"" + payInfo.getSubject() + "\"";
		orderInfo += "&body=" + "\"" + payInfo.getBody() + "\"";
		orderInfo += "&total_fee=" + "\"" + payInfo.getTotal_fee() + "\"";
		orderInfo += "&notify_url=" + "\"" + payInfo.getNotify_url() + "\"";
		orderInfo += "&service="+ "\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type="+ "\"1\"";
		orderInfo += "&_input_charset="+ "\"utf-8\"";
		orderInfo += "&it_b_pay="+ "\"30m\"";
		orderInfo += "&return_url=" + "\"m.alipay.com\"";
		return orderInfo;
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
