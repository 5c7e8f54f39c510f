/*
 * Logs a driver in with phone and password, and on creation fetches data whose reply it caches in
 * the "first_pref" preferences. A type 1 login reply saves the user info with id 1 and stores the
 * phone and password, which onResume uses to prefill the form. MainActivity then replaces this
 * screen. The type 2 reply is compared with the cached "yddata" string. Only when it differs, or
 * nothing was cached, is it stored and "isFirstIn" set to true.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.pojo.UserInfo;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

public class LoginActivity extends YtBaseActivity implements View.OnClickListener,
		IHttpCallSuccessed {

	private Button mBtnLogin;
	private EditText mEtUsername;
	private EditText mEtPass;
	private TextView mTvForgetPass;
	private String phone;
	private String pass;
	private SharedPreferences mSpConfig;
	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		// INVISIBLE hides the left header view but keeps its space in the layout.
		findViewById(R.id.fl_left).setVisibility(View.INVISIBLE);
		setTitle("登录");
		findView();
		// Sent once per creation, independent of any login; its reply is handled as type 2.
		HttpService.get().ydAll(this, 2);
	}

	private void findView() {
		mSpConfig = getSharedPreferences("config", Context.MODE_PRIVATE);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mEtUsername = (EditText) findViewById(R.id.et_phone);
		mEtPass = (EditText) findViewById(R.id.et_pass);
		mTvForgetPass = (TextView) findViewById(R.id.tv_forget_pass);
		mTvForgetPass.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			if (validate()) {
				showDialog();
				HttpService.get().login(phone, pass, this, 1);
			}
			break;
		case R.id.tv_forget_pass:
			Intent intent = new Intent(this,ForgetPassActivity.class);
			startActivity(intent);
			break;
		}
	}

	private boolean validate() {
		boolean result = false;
		phone = mEtUsername.getText().toString();
		if (phone == null || phone.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入手机号码",
					Toast.LENGTH_SHORT).show();
		} else {
			pass = mEtPass.getText().toString();
			if (pass == null || pass.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入密码",
						Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onSuccess(String data, int type) {
		stopDialog();
		switch (type) {
		case 1:
			UserInfo ui = JSON.parseObject(data, UserInfo.class);
			if (ui != null) {
				// Every saved user info gets id 1, whatever the reply contained.
				ui.setId(1);
				LocalParameter.getInstance().saveUserInfo(ui);
			}
			// Saved even when parsing gave null, so onResume can prefill both fields next time.
			LocalParameter.getInstance().saveString("tel", phone);
			LocalParameter.getInstance().saveString("pass", pass);
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
			finish();
			break;
		case 2:
			if (getDataModel() != null) {
				// An unchanged reply returns early and leaves isFirstIn as it was; for example, a
				// cached string equal to the reply skips both writes.
				if (data.equals(getDataModel())) {
					return;
				}
			}
			setDataModel(data);
			setGuided(true);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and after returning from ForgetPassActivity, so it replaces any
		// typed text with the last stored values.
		mEtUsername.setText(LocalParameter.getInstance().getString("tel"));
		mEtPass.setText(LocalParameter.getInstance().getString("pass"));
	}

	@Override
	public void onFail() {
		stopDialog();
	}

	private String getDataModel() {
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		// null means nothing is cached yet, which makes onSuccess store the first reply it gets.
		return preferences.getString("yddata", null);
	}

	private void setDataModel(String data) {
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("yddata", data);
		// commit writes synchronously before returning.
		editor.commit();
	}

	private void setGuided(boolean showNextTime) {
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The stored key is "isFirstIn", unlike the parameter name; onSuccess passes true each
		// time new data arrives.
		editor.putBoolean("isFirstIn", showNextTime);
		editor.commit();
	}
}
