/*
 * A CountDownTimer that locks a code button while it runs. Each one-second tick disables the
 * button and shows the whole seconds left, and onFinish restores the normal background, label and
 * enabled state.
 */
package com.beltevan.yitongzhuanche_driver.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.beltevan.yitongzhuanche_driver.R;

public class MyCountTimer extends CountDownTimer {
	/**
	 * Ticks report slightly less than the full time, so 61000 ms makes the first tick show 60
	 * (60999 / 1000) instead of 59.
	 */
	public static final int TIME_COUNT = 61000;

	private Button mBtnCode;

	public MyCountTimer(Button mBtnCode) {
		super(TIME_COUNT, 1000);
		this.mBtnCode = mBtnCode;
	}

	/**
	 * 
	 * @param millisInFuture
	 *            总共计时时间
	 * @param countDownInterval
	 *            每次减掉的时间
	 */
	public MyCountTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

	}

	@Override
	public void onFinish() {
		mBtnCode.setBackgroundResource(R.drawable.btn_get_code_selector);
		mBtnCode.setEnabled(true);
		mBtnCode.setText("获取验证码");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mBtnCode.setBackgroundResource(R.drawable.btn_set_default_address_selector);
		mBtnCode.setEnabled(false);
		mBtnCode.setText(millisUntilFinished / 1000 + "秒");
	}

}
