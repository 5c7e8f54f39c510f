/*
 * Lets a driver buy quota through Alipay. onCreate fetches the unit price (request type 1), a text
 * watcher keeps the shown total equal to quantity times price, and the submit button asks the
 * server for a signed order (type 2). That order is parsed into PayInfo and paid on a background
 * thread with the SDK's PayTask. The result string is posted back to the main thread through
 * handler, where its status decides the toast and, on success, the activity result.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.pay.PayInfo;
import com.beltevan.yitongzhuanche_driver.pay.PayUtils;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.beltevan.yitongzhuanche_driver.util.PayResult;

import java.math.BigDecimal;

public class BuyQuotaActivity extends YtBaseActivity implements OnClickListener ,IHttpCallSuccessed{
	private EditText mEtBuyNum;
	private TextView mTvBuyMoney;
	private Button mBtnRechange;
	/**
	 * price is the unit price text from the server and stays null until it arrives; buyNum is the
	 * quantity text and buyPrice the computed total.
	 */
	private String price, buyNum, buyPrice;
	
	private static final int SDK_PAY_FLAG = 2;
	private PayInfo payInfo;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(BuyQuotaActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.putExtra("buyNum", buyNum);
					// Result code 99 hands the bought quantity back to the caller; the screen
					// stays open.
					setResult(99, intent);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(BuyQuotaActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就判断为支付失败
						Toast.makeText(BuyQuotaActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_quota);
		setTitle("购买的配额");
		initBackBtn();
		findView();
		InitData();
	}
	
	
	private void InitData(){
		showDialog();
		HttpService.get().perPrice(this, 1);
	}
	
	//findViews
	private void findView(){
		mEtBuyNum=(EditText) findViewById(R.id.tv_buy_num);
		mTvBuyMoney=(TextView) findViewById(R.id.tv_buy_money);
		// Setting the text before the watcher is added keeps this first value from triggering a
		// total calculation.
		mEtBuyNum.setText("1");
		mBtnRechange=(Button) findViewById(R.id.btn_submit);
		mBtnRechange.setOnClickListener(this);
		mEtBuyNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				buyNum=mEtBuyNum.getText().toString();
				if (buyNum!=null&&!"".equals(buyNum)) {
					if (Double.parseDouble(buyNum)<=0) {
						// Resetting to "1" re-enters this watcher, which computes the total for
						// one unit before this call goes on to show it.
						mEtBuyNum.setText("1");
						Toast.makeText(getApplicationContext(), "购买数量不能少于1个", Toast.LENGTH_SHORT).show();
					}else if (price==null) {
						// No unit price yet (its request is still out, or failed): the total stays as shown.
						return;
					}else{
						// BigDecimal keeps the product exact: quantity "3" at price "12.5" gives
						// "37.5".
						buyPrice=new BigDecimal(buyNum).multiply(new BigDecimal(price))+"";
					}
				}else {
					// An empty field shows a total of 0.
					buyPrice="0";
				}
				mTvBuyMoney.setText(buyPrice+"　元");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			buyNum=mEtBuyNum.getText().toString();
			if (!TextUtils.isEmpty(buyNum) && Double.parseDouble(buyNum)>0) {
				showDialog();
				HttpService.get().alipayCode(LocalParameter.getInstance().getUserInfo().getUcode(), buyNum, this, 2);
			}else {
				Toast.makeText(getApplicationContext(), "购买数量不能少于1个", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(String data, int type) {
		stopDialog();
		switch (type) {
		case 1:
			// The reply is a JSON object whose value field is the unit price, shown at first as
			// the total for the default quantity of one.
			price=JSON.parseObject(data).getString("value");
			mTvBuyMoney.setText(price+"　元");
			break;
		case 2:
			System.out.println(data);
			alipay(data);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail() {
		stopDialog();
	}
	
	public void alipay(String data) {
		// A reply that parses to null is reported as an order failure instead of starting the
		// payment.
		payInfo = JSON.parseObject(data, PayInfo.class);
		if (payInfo != null) {
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					PayTask alipay = new PayTask(BuyQuotaActivity.this);
					String result = alipay.pay(PayUtils.getPayInfo(payInfo));

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			};
			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} else {
			ToastUtil.showShortToast(this, R.string.pay_submit_order_fail);
		}
	}
}
