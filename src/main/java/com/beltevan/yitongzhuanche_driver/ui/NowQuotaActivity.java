/*
 * Shows the driver's remaining quota and credit score, fetched from the server when the screen
 * opens and merged into the locally saved user info. The request is tagged with type 1, so only
 * that branch of onSuccess handles it, and the loading dialog shown before the call is closed in
 * both onSuccess and onFail. The right title button opens BuyQuotaActivity with request code 99.
 * When that screen returns result 99, the bought amount is added to the stored quota and the label
 * is refreshed without a new request.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.pojo.UserInfo;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

public class NowQuotaActivity extends YtBaseActivity implements View.OnClickListener,IHttpCallSuccessed {

	private Button mBtnBuyQuota;
	private TextView mTvRemainQuota,mTvCreditScore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_quota);
		setTitle("当前配额");
		setRightText("购买配额");
		initBackBtn();
		findView();
		// Runs after findView because the response handler writes into the text views found there.
		InitData();
	}
	
	private void InitData() {
		showDialog();
		// Type 1 tags this request so onSuccess can pick its branch; the user code is read from
		// the cached user info, so a user must already be saved locally.
		HttpService.get().userInfoMy(this,LocalParameter.getInstance().getUserInfo().getUcode() , 1);
	}

	private void findView() {
		mTvRemainQuota = (TextView) findViewById(R.id.tv_remain_quota);
		mTvCreditScore = (TextView) findViewById(R.id.tv_credit_score);
		// The buy button is the shared title bar's right button, the one given the text 购买配额 in
		// onCreate.
		mBtnBuyQuota = (Button) findViewById(R.id.btn_right);
		mBtnBuyQuota.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			Intent buyIntent = new Intent(this,BuyQuotaActivity.class);
			startActivityForResult(buyIntent, 99);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must be 99: the request code set in onClick, and a result code from
		// BuyQuotaActivity that comes with a buyNum extra. Example: stored pei_e "5" plus buyNum
		// "3" gives 8, which is saved as "8" and shown as 8位.
		if(requestCode==99&&resultCode==99){
			UserInfo userinfo = LocalParameter.getInstance().getUserInfo();
			Integer pei_e = Integer.parseInt(userinfo.getPei_e())+Integer.parseInt(data.getStringExtra("buyNum"));
			userinfo.setPei_e(""+pei_e);
			LocalParameter.getInstance().saveUserInfo(userinfo);
			mTvRemainQuota.setText(LocalParameter.getInstance().getUserInfo().getPei_e()+"位");
		}
	}

	@Override
	public void onSuccess(String data, int type) {
		stopDialog();
		switch (type) {
		case 1:
			UserInfo ui = JSON.parseObject(data,UserInfo.class);
			UserInfo userInfo = LocalParameter.getInstance().getUserInfo();
			// Only quota and credit value are copied onto the cached user, so its other saved
			// fields, such as the user code, stay as they were.
			userInfo.setPei_e(ui.getPei_e());
			userInfo.setCredit_value(ui.getCredit_value());
			LocalParameter.getInstance().saveUserInfo(userInfo);
			mTvRemainQuota.setText(ui.getPei_e()+"位");
			mTvCreditScore.setText(ui.getCredit_value()+"分");
			break;

		default:
			break;
		}
	}

	@Override
	public void onFail() {
		stopDialog();
	}

}
