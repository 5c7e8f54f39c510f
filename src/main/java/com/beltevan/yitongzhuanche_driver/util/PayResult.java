package com.beltevan.yitongzhuanche_driver.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析支付宝返回的结果串：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private static final Pattern PARAM = Pattern.compile(
			"(resultStatus|memo|result)=\\{(.*?)\\}(?=;(?:resultStatus|memo|result)=\\{|;?$)", Pattern.DOTALL);

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher m = PARAM.matcher(rawResult);
		while (m.find()) {
			if ("resultStatus".equals(m.group(1))) {
				resultStatus = m.group(2);
			} else if ("result".equals(m.group(1))) {
				result = m.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
