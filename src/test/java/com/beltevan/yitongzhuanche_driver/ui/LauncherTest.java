package com.beltevan.yitongzhuanche_driver.ui;

import static org.junit.Assert.assertNotNull;

import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;

import org.junit.Test;

/** The launcher: with no stored user the splash screen opens the login screen. */
public class LauncherTest extends JobTestBase {

	@Test
	public void splashWithoutUserOpensLogin() {
		open(SplashActivity.class);
		LoginActivity login = follow(LoginActivity.class);
		assertNotNull(login.findViewById(R.id.et_phone));
		assertNotNull(login.findViewById(R.id.et_pass));
		assertNotNull(login.findViewById(R.id.btn_login));
	}
}
