/*
 * Exercises the main screen after login against the test server: the busy toggle, the message
 * badge and new-order dot, the ad banner, the version check, location handling and the navigation
 * buttons. Most checks poll with waitUntil, because the screen's requests complete later. The
 * helpers waitFor, loading and shows build the polled conditions from the server record, the
 * stored user, the shown dialogs and the badge drawable.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;

/** The main screen after login. */
public class MainActivityTest extends JobTestBase {

	@Test
	public void workStateTogglesWithLoadingDialog() {
		MainActivity main = login(PHONE_A, PASS_A);
		TextView state = (TextView) main.findViewById(R.id.btn_work_state);
		// Each round first waits for the opposite state, so the click is known to flip it: "1"
		// follows "2" and the reverse.
		for (String busy : new String[] {"1", "2", "1"}) {
			waitFor(busy.equals("1") ? "2" : "1");
			state.performClick();
			// The click shows the loading dialog before the answer arrives.
			assertTrue(loading());
			waitFor(busy);
			assertEquals(main.getString(busy.equals("1") ? R.string.busy : R.string.nobusy), state.getText());
		}
		// a fresh login sets the driver not busy
		login(PHONE_A, PASS_A);
		waitFor("2");
	}

	@Test
	public void unreadBadgeAndNewOrderDot() {
		MainActivity main = login(PHONE_B, PASS_B);
		ImageView msg = (ImageView) main.findViewById(R.id.iv_img);
		View dot = main.findViewById(R.id.iv_circle);
		// Driver B is expected to start with the new-message icon, a visible dot and a played
		// sound.
		waitUntil(shows(msg, R.drawable.btn_message_center_new, dot));
		main.findViewById(R.id.btn_orders).performClick();
		// Opening the orders list hides the dot at once.
		assertEquals(View.GONE, dot.getVisibility());
		nextStarted();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The sound count reads 0 after a second of looper time with nothing new on the server.
		assertEquals(0, soundsPlayed());
		// A new order added on the server brings the icon, dot and sound back.
		server.addOrder(JSON.parseObject("{\"sj_id\":\"102\"}"));
		waitUntil(shows(msg, R.drawable.btn_message_center_new, dot));
		// all read: the next main screen shows the plain icon
		open(MsgDetailActivity.class, new Intent().putExtra("objstring", server.message("14").toJSONString()));
		waitForHits("sjmsg/set_read", 1);
		// After the read is posted, a fresh login builds a new main screen; its badge alone is
		// checked, with no dot.
		msg = (ImageView) login(PHONE_B, PASS_B).findViewById(R.id.iv_img);
		waitUntil(shows(msg, R.drawable.btn_message_center, null));
	}

	@Test
	public void bannersOfShownAdsFlip() {
		MainActivity main = login(PHONE_A, PASS_A);
		final ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return flow.getAdapter() != null && server.hits("uploads/ad/2.png") > 0;
			}
		});
		// The banner is expected to start at position 2000 and to move one item after five seconds
		// of looper time.
		assertEquals(2000, flow.getSelectedItemPosition());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(2001, flow.getSelectedItemPosition());
		// Image 3 is never requested, so only the ads shown fetch their images.
		assertEquals(0, server.hits("uploads/ad/3.png"));
		// two dots
		assertEquals(34, main.findViewById(R.id.viewflowindic).getMeasuredWidth());
	}

	@Test
	public void versionCheckOffersDownloadOnlyWhenNewer() {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// versionCode is changed on the installed package before each login, so the version check
		// compares against it.
		info.versionCode = 2;
		int asked = server.hits("appversion/app_new");
		login(PHONE_A, PASS_A);
		// With versionCode 2 the request is made; the later count of message dialogs covers both
		// logins, so this one showed none.
		waitForHits("appversion/app_new", asked + 1);
		info.versionCode = 1;
		login(PHONE_A, PASS_A);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null;
			}
		});
		// none for the current app
		int alerts = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			alerts += d.findViewById(R.id.txt_msg) == null ? 0 : 1;
		}
		assertEquals(1, alerts);
		// The version check shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.last_new), ((TextView) d.findViewById(R.id.txt_msg)).getText());
		// Confirming dismisses the dialog and enqueues exactly one download request.
		tapDialog(R.id.btn_pos);
		assertFalse(d.isShowing());
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals("http://api.example/api.php/appversion/download_new",
				shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
	}

	@Test
	public void locationStoredUploadedMarkedAndCityAddressSent() {
		final MapView map = (MapView) login(PHONE_A, PASS_A).findViewById(R.id.bmapView);
		Address a = new Address(Locale.CHINA);
		a.setAdminArea("四川省");
		a.setLocality("成都市");
		a.setSubLocality("青羊区");
		// The geocoder shadow answers every lookup with this one address, so both fixes report the
		// same province, city and district.
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Arrays.asList(a));
		for (final double lat : new double[] {30.6, 30.7}) {
			// Address posts before this fix, so the wait needs a new post and a stored code.
			final int sent = server.hits("ccaddress/info");
			locate(lat, 104.0);
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return server.hits("ccaddress/info") > sent && !"".equals(LocalParameter.getInstance().getCode());
				}
			});
			// the answer's id and code are kept and sent back, so the same record is updated
			assertEquals(1, server.addresses().size());
			JSONObject ad = server.addresses().get(0);
			assertEquals("四川省,成都市,青羊区", ad.getString("province") + "," + ad.getString("city") + "," + ad.getString("district"));
			assertEquals(ad.getString("id") + ad.getString("code"), LocalParameter.getInstance().getId() + LocalParameter.getInstance().getCode());
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					JSONObject loc = server.driver(PHONE_A).getJSONObject("location");
					return loc != null && ("" + lat).equals(loc.getString("lat"));
				}
			});
			LocalParameter p = LocalParameter.getInstance();
			// The fix is kept both as separate latitude and longitude and inside the location
			// bean.
			assertEquals(lat + ",104.0," + lat, p.getLatitude() + "," + p.getLongititude() + "," + p.getLocationBean().getLatitude());
			// The child count stays 4 after the second fix, so no child is added; the child at
			// index 3 carries the marker, moved to each new fix.
			assertEquals(4, map.getChildCount());
			assertEquals(lat, ((Marker) map.getChildAt(3).getTag()).getPosition().latitude, 0);
			// centred on the first fix only
			assertEquals(30.6, map.getMap().getMapStatus().target.latitude, 0);
		}
	}

	@Test
	public void buttonsOpenScreens() {
		MainActivity main = login(PHONE_A, PASS_A);
		ImageView msg = (ImageView) main.findViewById(R.id.iv_img);
		waitUntil(shows(msg, R.drawable.btn_message_center_new, null));
		// ids[i] is paired with screens[i]; each click must start that screen next.
		int[] ids = {R.id.btn_back, R.id.btn_right, R.id.btn_tasks, R.id.btn_orders};
		Class<?>[] screens = {UserCenterActivity.class, MsgCenterActivity.class, MyOrderActivity.class, WaitOrderActivity.class};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
		// After the clicks the badge shows the plain icon.
		assertEquals(R.drawable.btn_message_center, shadowOf(msg.getDrawable()).getCreatedFromResId());
	}

	private void waitFor(final String busy) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The server record, the locally stored user and the absence of the loading dialog
				// must all agree; checking the server alone could pass before the screen handled
				// the answer.
				return busy.equals(server.driver(PHONE_A).getString("busy_status")) && !loading()
						&& busy.equals(LocalParameter.getInstance().getUserInfo().getBusy_status());
			}
		});
	}

	private boolean loading() {
		// getShownDialogs lists dialogs that were shown, so isShowing filters out dismissed ones;
		// the loading dialog is recognised by its iv_loading view.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.iv_loading) != null) {
				return true;
			}
		}
		return false;
	}

	/** The icon shows; a dot given is visible and the sound plays. */
	private Callable<Boolean> shows(final ImageView msg, final int icon, final View dot) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The sound is checked only together with a dot; a null dot checks the icon alone.
				return shadowOf(msg.getDrawable()).getCreatedFromResId() == icon
						&& (dot == null || dot.getVisibility() == View.VISIBLE && soundsPlayed() > 0);
			}
		};
	}
}
