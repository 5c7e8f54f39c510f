/*
 * Covers the driver's session from launch to exit: the splash screen skipping login for a stored
 * user, login checks and storage, a session ended on the server, logout with and without orders,
 * the notification receiver, and exit by pressing back twice. Each test logs in through the shared
 * base against the server. Results are checked through the intents started, the toasts shown, the
 * user stored in LocalParameter and the driver records on the server.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.rec.DriverNotificationReceiver;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.concurrent.Callable;

/** Start with a stored user, login, session expiry, logout, the notification receiver, back to exit. */
public class SignInTest extends JobTestBase {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void splashWithStoredUserOpensMainInStoredWorkState() {
		// Counts edit_info requests before login, so the one sent after login can be awaited.
		int edits = server.hits("edit_info");
		MainActivity main = login(PHONE_A, PASS_A);
		waitForHits("edit_info", edits + 1);
		TextView state = (TextView) main.findViewById(R.id.btn_work_state);
		// Switches the work state to busy; the screen opened from the splash below must show it
		// again.
		state.performClick();
		waitForText(state, main.getString(R.string.busy));
		open(SplashActivity.class);
		Intent next = nextStarted();
		// With a stored user, the splash passes logintype nopass, and the main screen opened with
		// that intent shows the stored busy state.
		assertEquals("nopass", next.getStringExtra("logintype"));
		assertEquals(main.getString(R.string.busy), text(open(MainActivity.class, next), R.id.btn_work_state));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenStoresDriver() {
		final LoginActivity login = open(LoginActivity.class);
		TextView pass = (TextView) login.findViewById(R.id.et_pass);
		// The count proves that empty fields never reach the server: only the wrong-password try
		// adds a hit.
		int sent = server.hits("login/login");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		((TextView) login.findViewById(R.id.et_phone)).setText(PHONE_A);
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		pass.setText("abc999");
		login.findViewById(R.id.btn_login).performClick();
		waitForToast("手机号或密码错误");
		assertEquals(sent + 1, server.hits("login/login"));
		// A refused login stores no user.
		assertNull(LocalParameter.getInstance().getUserInfo());
		pass.setText(PASS_A);
		login.findViewById(R.id.btn_login).performClick();
		follow(MainActivity.class);
		assertEquals("u101a7c3", LocalParameter.getInstance().getUserInfo().getUcode());
		// A fresh login screen is filled in with the last phone and password.
		LoginActivity again = open(LoginActivity.class);
		assertEquals(PHONE_A, text(again, R.id.et_phone));
		assertEquals(PASS_A, text(again, R.id.et_pass));
		final SharedPreferences guide = login.getSharedPreferences("first_pref", 0);
		// After login, guide image paths end up in the first_pref preferences and isFirstIn is
		// set; this happens asynchronously, hence the wait.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return guide.getString("yddata", "").contains("uploads/yindao/3.png") && guide.getBoolean("isFirstIn", false);
			}
		});
	}

	@Test
	public void expiredSessionClosesScreensAndForgetsUser() throws Exception {
		MainActivity main = login(PHONE_A, PASS_A);
		// the driver is logged out on the server, as his other phone would do
		new URL("http://api.example/sj.php/login/login_out?ucode=u101a7c3").openStream().close();
		// The next request made with the ended session leads back to login: the screen finishes,
		// the stored user is cleared and a "login expired" toast shows.
		main.findViewById(R.id.btn_work_state).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertNull(LocalParameter.getInstance().getUserInfo());
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Logs in, opens the user centre through the back button, taps exit and confirms the dialog.
	 */
	private UserCenterActivity logout(String phone, String pass) {
		login(phone, pass).findViewById(R.id.btn_back).performClick();
		UserCenterActivity center = follow(UserCenterActivity.class);
		center.findViewById(R.id.btn_exit).performClick();
		tapDialog(R.id.btn_pos);
		return center;
	}

	@Test
	public void logoutRefusedWithCurrentOrdersElseLogsDriverOut() {
		// Driver A has orders, so logout is refused with a toast and A stays online on the server.
		logout(PHONE_A, PASS_A);
		waitForToast("司机有订单，无法退出");
		assertTrue(server.driver(PHONE_A).getBooleanValue("online"));
		UserCenterActivity center = logout(PHONE_B, PASS_B);
		follow(LoginActivity.class);
		assertTrue(center.isFinishing());
		assertFalse(server.driver(PHONE_B).getBooleanValue("online"));
		assertNull(LocalParameter.getInstance().getUserInfo());
	}

	@Test
	public void notificationOpensSplashOrMainWhenNotInFront() {
		Application app = RuntimeEnvironment.getApplication();
		Intent tap = new Intent(app, DriverNotificationReceiver.class);
		// With nobody signed in, tapping the notification opens the splash.
		app.sendBroadcast(tap);
		assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
		MainActivity main = login(PHONE_A, PASS_A);
		app.sendBroadcast(tap);
		// While the main screen is in front the broadcast starts nothing. The looper is drained
		// first, so that a posted start would already show.
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		// Once the main screen is paused, the same tap brings it back.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		app.sendBroadcast(tap);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity main = login(PHONE_A, PASS_A);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second back press within two seconds finishes the screen and kills the process.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
