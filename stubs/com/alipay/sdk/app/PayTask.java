// Stand-in for Alipay's PayTask: billing is not rebuilt; every payment answers unpaid (6001) unless a test set a status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String UNPAID = "6001";
	private static String nextStatus = UNPAID;

	public PayTask(Activity activity) {
	}

	/** Test-only: the status the next pay() answers; it then falls back to unpaid. */
	public static synchronized void setResultStatus(String status) {
		nextStatus = status;
	}

	public String pay(String orderInfo) {
		String status;
		synchronized (PayTask.class) {
			status = nextStatus;
			nextStatus = UNPAID;
		}
		String memo = UNPAID.equals(status) ? "payment not made, billing is a stand-in" : "status set by a test";
		return "resultStatus={" + status + "};memo={" + memo + "};result={}";
	}
}
