package com.beltevan.yitongzhuanche_driver.ui;

import android.content.Intent;
import android.os.Bundle;

import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

/**
 * 启动页：已登录进入主页，否则进入登录页
 */
public class SplashActivity extends YtBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		Intent intent;
		if (LocalParameter.getInstance().getUserInfo() != null) {
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("logintype", "nopass");
		} else {
			intent = new Intent(this, LoginActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
