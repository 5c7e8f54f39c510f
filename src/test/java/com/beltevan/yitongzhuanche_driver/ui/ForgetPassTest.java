/*
 * Walks the forgot-password screen from the login link to a reset on the test server, then logs in
 * with the new password. The code button is tried with a malformed number, an unregistered number
 * and a registered one. After the registered one, the code field is expected to hold a six-digit
 * code and the button to count down. Submit is then tried with a wrong code, mismatched passwords
 * and a password that opens a message dialog, before the valid reset.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Forgot password: code request with its countdown, code and password checks, reset, login with the new one. */
public class ForgetPassTest extends JobTestBase {

	@Test
	public void codeCountdownChecksAndResetThenLoginWithNewPassword() {
		open(LoginActivity.class).findViewById(R.id.tv_forget_pass).performClick();
		final ForgetPassActivity f = follow(ForgetPassActivity.class);
		TextView phone = (TextView) f.findViewById(R.id.et_phone), code = (TextView) f.findViewById(R.id.et_code);
		TextView pass = (TextView) f.findViewById(R.id.et_pass), again = (TextView) f.findViewById(R.id.et_pass_again);
		final TextView get = (TextView) f.findViewById(R.id.tv_get_code);
		phone.setText("12345");
		get.performClick();
		// A malformed number is rejected at once with a toast, before any request, and the field
		// is cleared.
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		assertEquals("", phone.getText().toString());
		phone.setText("13800000009");
		get.performClick();
		// An unregistered number gets a server answer, and the button returns to its enabled,
		// initial label.
		waitForToast("该手机号未注册");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return get.isEnabled() && get.getText().toString().equals("获取验证码");
			}
		});
		phone.setText(PHONE_A);
		get.performClick();
		waitForToast(f.getString(R.string.get_code_success));
		// The screen fills the code field itself, so the sent code is read back from it.
		String sent = code.getText().toString();
		assertTrue(sent.matches("\\d{6}"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !get.isEnabled() && get.getText().toString().matches("\\d+秒后获取");
			}
		});
		code.setText("x" + sent);
		f.findViewById(R.id.btn_submit).performClick();
		assertEquals(f.getString(R.string.tip_code_not_same), ShadowToast.getTextOfLatestToast());
		code.setText(sent);
		pass.setText("new789");
		again.setText("new788");
		f.findViewById(R.id.btn_submit).performClick();
		assertEquals(f.getString(R.string.tip_pass_not_same), ShadowToast.getTextOfLatestToast());
		// Mismatched passwords clear the first password field.
		assertEquals("", pass.getText().toString());
		pass.setText("new");
		again.setText("new");
		f.findViewById(R.id.btn_submit).performClick();
		// A three-character password opens a message dialog instead of submitting.
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
		assertEquals(f.getString(R.string.msg_info), msg.getText().toString());
		// No find_password request has reached the server after any of the rejected submits.
		assertEquals(0, server.hits("find_password"));
		pass.setText("new789");
		again.setText("new789");
		f.findViewById(R.id.btn_submit).performClick();
		waitForToast(f.getString(R.string.tip_look_pass_success));
		// A successful reset closes the screen, and the server record holds the new password.
		assertTrue(f.isFinishing());
		assertEquals("new789", server.driver(PHONE_A).getString("password"));
		login(PHONE_A, "new789");
	}
}
