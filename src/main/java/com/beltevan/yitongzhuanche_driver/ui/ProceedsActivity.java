/*
 * Collects payment for one order, which arrives as a JSON string in the "objString" extra, and
 * shows that order's s_pay_money amount. The cash button asks for confirmation and then reports a
 * cash payment to the server. The QR button opens ErweimaActivity with the order's order_id. Any
 * successful server reply closes the screen.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.library.iosdialog.AlertDialog;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

public class ProceedsActivity extends YtBaseActivity implements View.OnClickListener,IHttpCallSuccessed {

	private String objString;
	private Button mBtnCash,mBtnErweima;
	private TextView mTvMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proceeds);
		setTitle("收款");
		initBackBtn();
		findView();
	}
	
	private void findView() {
		// objString is read first because the amount shown below and both click paths parse it.
		objString = getIntent().getStringExtra("objString");
		mBtnCash = (Button) findViewById(R.id.btn_cash);
		mBtnErweima = (Button) findViewById(R.id.btn_erweima);
		mTvMoney = (TextView) findViewById(R.id.tv_money);
		mTvMoney.setText(JSON.parseObject(objString).getString("s_pay_money"));
		mBtnCash.setOnClickListener(this);
		mBtnErweima.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cash:
			showCashDialog();
			break;
		
		case R.id.btn_erweima:
			Intent erweimaIntent = new Intent(ProceedsActivity.this,ErweimaActivity.class);
			// The order id is parsed again from objString on each click rather than kept in a
			// field.
			erweimaIntent.putExtra("order_id", JSON.parseObject(objString).getString("order_id"));
			startActivity(erweimaIntent);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 展示现金收款确认dialog
	 */
	private void showCashDialog() {
		new AlertDialog(this).builder()
		.setMsg(getString(R.string.cash))
		.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The constant "1" is sent along with the user code and the order id parsed from
				// objString; the reply reaches onSuccess with type 1.
				HttpService.get().surePay(LocalParameter.getInstance().getUserInfo().getUcode(), JSON.parseObject(objString).getString("order_id"), "1", ProceedsActivity.this, 1);
			}
		})
		.setNegativeButton("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		}).show();
	}

	@Override
	public void onSuccess(String data, int type) {
		// Every success closes the screen whatever its type; the cash confirmation is the only
		// request this activity sends.
		finish();
	}

	@Override
	public void onFail() {
		
	}

}
