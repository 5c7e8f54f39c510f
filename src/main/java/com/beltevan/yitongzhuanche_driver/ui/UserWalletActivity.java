/*
 * Shows the driver's income for the day and for the month, requested from the server when the
 * screen opens, and links to the quota screen. The reply holds money_day and money_month objects,
 * and their price strings are shown as received.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

public class UserWalletActivity extends YtBaseActivity implements View.OnClickListener,IHttpCallSuccessed {

	private View vMyQuota;
	private TextView mTvDayIncome,mTvMonthIncome;
	private String dayIncome,monthIncome;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_wallet);
		setTitle("我的钱包");
		initBackBtn();
		findView();
		// Sent after findView so the reply can fill the income views; type 1 selects the branch in
		// onSuccess.
		HttpService.get().driverIncome(LocalParameter.getInstance().getUserInfo().getUcode(), this, 1);
	}
	
	private void findView() {
		vMyQuota = findViewById(R.id.rl_my_quota);
		vMyQuota.setOnClickListener(this);
		mTvDayIncome = (TextView) findViewById(R.id.tv_day_income);
		mTvMonthIncome = (TextView) findViewById(R.id.tv_month_income);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_my_quota:
			Intent quotaIntent = new Intent(this,NowQuotaActivity.class);
			startActivity(quotaIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(String data, int type) {
		switch (type) {
		case 1:
			// The reply is parsed once for each value; a price that is missing or empty is shown
			// as 0.00 below.
			dayIncome = JSON.parseObject(data).getJSONObject("money_day").getString("price");
			monthIncome = JSON.parseObject(data).getJSONObject("money_month").getString("price");
			if(dayIncome != null && !"".equals(dayIncome)){
				mTvDayIncome.setText(dayIncome);
			}else{
				mTvDayIncome.setText("0.00");
			}
			if(monthIncome != null && !"".equals(monthIncome)){
				mTvMonthIncome.setText(monthIncome);
			}else{
				mTvMonthIncome.setText("0.00");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFail() {
		
	}

}
