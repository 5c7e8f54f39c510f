package com.beltevan.yitongzhuanche_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.beltevan.yitongzhuanche_driver.ui.LoginActivity;
import com.beltevan.yitongzhuanche_driver.ui.MainActivity;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ApiServer;

/**
 * Shared by the job tests: the stand-in server (one per test class, reached through the JVM's proxy
 * setting), screens opened as the app opens them, and waiting for answers on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected static final String PHONE_A = "13800000001", PASS_A = "abc123";
	protected static final String PHONE_B = "13800000002", PASS_B = "abc456";
	protected static ApiServer server;
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void freshSingletons() throws Exception {
		// LocalParameter keeps the preferences of the previous test's Application.
		Field f = LocalParameter.class.getDeclaredField("localParameter");
		f.setAccessible(true);
		f.set(null, null);
		// The device's notification sound, audible, with the players that sound it recorded.
		Context app = RuntimeEnvironment.getApplication();
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
	}

	/** How many notification sounds are playing now. */
	protected int soundsPlayed() {
		int n = 0;
		for (MediaPlayer p : players) {
			if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) {
				n++;
			}
		}
		return n;
	}

	@After
	public void destroyScreens() throws InterruptedException {
		for (int i = controllers.size() - 1; i >= 0; i--) {
			try {
				controllers.get(i).pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already destroyed
			}
		}
		// Answers still on their way would reach the next test's main looper.
		long end = System.currentTimeMillis() + 10000;
		while (loading() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}

	private static boolean loading() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && (t.getName().equals("HttpUtils") || t.getName().equals("BitmapUtils"))) {
				return true;
			}
		}
		return false;
	}

	/** Points the app at a closed port (the server unreachable), or back at the server. */
	protected void offline(boolean off) {
		System.setProperty("http.proxyPort", off ? "1" : "" + server.getPort());
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		controllers.add(c);
		return c.setup().get();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Waits for the next screen the app starts and opens it; fails if it is not of the given type. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Class<T> type) {
		Intent next = nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	protected Intent nextStarted() {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Idles the main looper until the condition holds, so answers from the server get handled. */
	protected void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("condition not met in time");
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	protected void waitForText(final TextView view, final String text) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}

	protected void waitForToast(final String text) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected void waitForHits(final String path, final int count) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return server.hits(path) >= count;
			}
		});
	}

	/** Logs a seeded driver in on the login screen and opens the main screen it starts. */
	protected MainActivity login(String phone, String pass) {
		LoginActivity login = open(LoginActivity.class);
		((TextView) login.findViewById(R.id.et_phone)).setText(phone);
		((TextView) login.findViewById(R.id.et_pass)).setText(pass);
		login.findViewById(R.id.btn_login).performClick();
		return follow(MainActivity.class);
	}

	/** The location device reports a position, as the phone's GPS would. */
	protected void locate(double lat, double lng) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + 61000000000L * (++fixes));
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int fixes;

	/** Taps a button of the dialog shown last (AlertDialog: btn_pos / btn_neg). */
	protected void tapDialog(int buttonId) {
		Dialog d = ShadowDialog.getLatestDialog();
		View b = d.findViewById(buttonId);
		b.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
