/*
 * Changes the logged-in driver's password. The submit button runs validate, and only if it passes
 * sends the old and new passwords with the user's ucode to the server as request type 1. validate
 * also stores the field texts in oldpass and newpass, which onClick reads right after, so validate
 * must run first. A successful reply opens a dialog whose button closes the screen; a failure only
 * closes the progress dialog.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.base.library.iosdialog.AlertDialog;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.beltevan.yitongzhuanche_driver.util.ToolUtils;

public class ChangePassActivity extends YtBaseActivity implements OnClickListener ,IHttpCallSuccessed{
	
	private EditText mEtOldPass,mEtNewPass,mEtNewPassAgain;
	private String oldpass,newpass,newpassagain;
	
	private Button mBtnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pass);
		setTitle("修改密码");
		initBackBtn();
		findView();
	}
	
	//findViews
	private void findView(){
		mEtOldPass=(EditText) findViewById(R.id.et_old_pass);
		mEtNewPass=(EditText) findViewById(R.id.et_new_pass);
		mEtNewPassAgain=(EditText) findViewById(R.id.et_new_pass_again);
		mBtnSubmit=(Button) findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);
	}
	
	//验证数据完整性
	private boolean validate(){
		// Checks run in order and stop at the first problem, each with its own message; flag
		// becomes true only when all of them pass.
		boolean flag=false;
		oldpass=mEtOldPass.getText().toString();
		if (oldpass==null||oldpass.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入旧密码", Toast.LENGTH_SHORT).show();
		}else {
			newpass=mEtNewPass.getText().toString();
			if (newpass==null||newpass.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
			}else {
				newpassagain=mEtNewPassAgain.getText().toString();
				if (newpassagain==null||newpassagain.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入确认密码", Toast.LENGTH_SHORT).show();
				}else{
					if (!newpass.equals(newpassagain)) {
						Toast.makeText(getApplicationContext(), "密码不一致，请重新输入确认密码", Toast.LENGTH_SHORT).show();
						// Only the confirmation field is cleared on a mismatch, so the user
						// retypes it against the kept new password.
						mEtNewPassAgain.setText("");
					} else {
						// The new password must also pass ToolUtils.isWordAndMath with bounds 6
						// and 18; if it does not, a dialog shows the msg_info text.
						if (!ToolUtils.isWordAndMath(newpass, 6, 18)) {
							showFailDialog();
						} else {
							flag=true;
						}
					}
				}
			}
		}
		return flag;
	}

	private void showFailDialog() {
		// The button's handler is empty, so the screen stays open with the fields as typed.
		new AlertDialog(this).builder().setMsg(getString(R.string.msg_info))
				.setPositiveButton(getString(R.string.fail), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (validate()) {
				showDialog();
				String ucode=LocalParameter.getInstance().getUserInfo().getUcode();
				HttpService.get().editPass(ucode, oldpass, newpass, this, 1);
			}
			break;

		default:
			break;
		}
	}
	//修改密码成功
	private void showChangeSuccessDialog() {
		new AlertDialog(this).builder().setMsg(getString(R.string.success))
				.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).show();
	}

	@Override
	public void onSuccess(String data, int type) {
		stopDialog();
		switch (type) {
		case 1:
			showChangeSuccessDialog();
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
