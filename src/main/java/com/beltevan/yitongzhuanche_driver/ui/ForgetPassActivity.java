/*
 * Lets a driver reset a forgotten password by phone. Tapping the code link validates the number,
 * starts a countdown on that link and requests a code. Tapping submit checks the entered code and
 * new password before sending the reset. Both requests report back to this activity through
 * onSuccess or onFail, tagged 1 for the code request and 2 for the reset. Submit can only pass
 * once a type 1 reply has stored a code for validate to compare against.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.base.library.iosdialog.AlertDialog;
import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.util.CodeBtnTimer;
import com.beltevan.yitongzhuanche_driver.util.PhoneInfoUtils;
import com.beltevan.yitongzhuanche_driver.util.ToolUtils;
import com.beltevan.yitongzhuanche_driver.util.ValidateUtil;

public class ForgetPassActivity extends YtBaseActivity implements
		View.OnClickListener, IHttpCallSuccessed {

	private EditText mEtPhone;
	private EditText mEtCode;
	private TextView mTvGetCode;
	private EditText mEtNewPass;
	private EditText mEtNewRePass;
	private Button mBtnSubmit;
	private String phoneNumber;// 电话号码
	/**
	 * Code taken from the latest type 1 reply; it stays null until one arrives, and validate
	 * rejects every submit while it is null.
	 */
	private String code;
	private String pass;
	private String repass;
	/**
	 * A new timer is created on each code request; it stays null if no code was ever requested,
	 * which is why onFail checks it.
	 */
	private CodeBtnTimer btnTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pass);
		initBackBtn();
		setTitle("找回密码");
		findView();
	}

	private void findView() {
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtCode = (EditText) findViewById(R.id.et_code);
		mEtNewPass = (EditText) findViewById(R.id.et_pass);
		mEtNewRePass = (EditText) findViewById(R.id.et_pass_again);
		mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mTvGetCode.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (validate()) {
				showDialog();
				// Only the phone and new password are sent, because the code was already compared
				// in validate. phoneNumber is the value kept by the last code request, since
				// validate does not reread the phone field.
				HttpService.get().lookPass(phoneNumber, pass, this, 2);
			}

			break;
		case R.id.tv_get_code:
			if (validatePhoneNumber()) {
				showDialog();
				// The countdown starts before the reply arrives; onFail stops it again if the
				// request fails.
				btnTimer = new CodeBtnTimer(mTvGetCode, this);
				btnTimer.start();
				HttpService.get().getCodeForLookPass(phoneNumber, this, 1);
			}
			break;

		}

	}

	/**
	 * 验证电话号
	 */
	private boolean validatePhoneNumber() {
		boolean result = false;
		// An empty field gives "" rather than null, so the equals check below catches it.
		phoneNumber = mEtPhone.getText().toString();
		if (phoneNumber.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入电话号码",
					Toast.LENGTH_SHORT).show();
		} else {
			if (!PhoneInfoUtils.checkPhone(phoneNumber)) {
				// A number that fails the check is cleared so the user types it again.
				mEtPhone.setText("");
				Toast.makeText(getApplicationContext(), "请输入正确的电话号码",
						Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}
		return result;
	}

	private boolean validate() {
		boolean result = false;
		String localCode = mEtCode.getText().toString();
		if (ValidateUtil.isNotNull(localCode, getString(R.string.tip_input_code))) {
			// A null code means no code reply has arrived yet. The match is exact, so a typed code
			// with an extra space fails.
			if (code == null || !code.equals(localCode)) {
				ToastUtil.showShortToast(getApplicationContext(), getString(R.string.tip_code_not_same));
			} else {

				pass = mEtNewPass.getText().toString();
				if (pass != null && !pass.equals("")) {
					repass = mEtNewRePass.getText().toString();
					if (repass != null && !repass.equals("")) {
						if (!pass.equals(repass)) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.tip_pass_not_same),
									Toast.LENGTH_SHORT).show();
							// Only the first password field is cleared on a mismatch; the repeat
							// field keeps its text.
							mEtNewPass.setText("");
						} else {
							// The password must pass isWordAndMath with bounds 6 and 18; a failure
							// shows a dialog instead of a toast.
							if (!ToolUtils.isWordAndMath(pass, 6, 18)) {
								showFailDialog();
							} else {

								result = true;
							}
						}
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.tip_input_pass_again),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.tip_input_pass),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		return result;
	}

	private void showPassFailDialog() {

		new AlertDialog(this)
				.builder()
				.setMsg(getString(R.string.msg_info))
				.setPositiveButton(getString(R.string.fail),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
	}

	private void showFailDialog() {

		new AlertDialog(this)
				.builder()
				.setMsg(getString(R.string.msg_info))
				.setPositiveButton(getString(R.string.fail),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
	}

	@Override
	public void onSuccess(String data, int type) {
		stopDialog();
		switch (type) {
		case 1:
			ToastUtil.showShortToast(getApplicationContext(),
					R.string.get_code_success);
			// Reads the "code" field of the JSON reply and fills it into the input, so submit can
			// pass without the user typing it.
			code = JSON.parseObject(data).getString("code");
			mEtCode.setText(code);
			break;
		case 2:
			ToastUtil.showShortToast(getApplicationContext(),
					R.string.tip_look_pass_success);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail() {
		stopDialog();
		// Both request types share this callback, so a failed reset also stops the countdown.
		if (btnTimer != null) {
			btnTimer.stop();
		}
	}

}
