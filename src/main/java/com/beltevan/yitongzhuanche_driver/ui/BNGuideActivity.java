package com.beltevan.yitongzhuanche_driver.ui;

import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/**
 * 导航诱导页面，显示规划好的路线
 */
public class BNGuideActivity extends YtBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(BNRouteGuideManager.getInstance().onCreate(this,
				new BNRouteGuideManager.OnNavigationListener() {
					@Override
					public void onNaviGuideEnd() {
						finish();
					}
				}));
	}

	@Override
	protected void onResume() {
		super.onResume();
		BNRouteGuideManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BNRouteGuideManager.getInstance().onDestroy();
	}
}
