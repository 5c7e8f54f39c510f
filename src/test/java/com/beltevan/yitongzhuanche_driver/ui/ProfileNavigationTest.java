/*
 * Exercises the driver's profile screens (user centre, avatar upload, information, password
 * change) and the navigation screen: its start and end fields, points picked on a map, the end
 * history, starting a route, and the BD-09 to GCJ-02 conversion. Each test logs in through the
 * shared base, then opens screens directly with open or follows the intent the previous screen
 * started. It reads shared state from the user stored in LocalParameter and from the server's
 * records. The view helpers use the R.id constants imported statically. ready stores a location
 * before any navigation screen opens, because the start point 当前位置 (current position) is taken
 * from it.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static org.junit.Assert.*;
import static com.beltevan.yitongzhuanche_driver.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.location.Address;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.*;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.adapter.*;
import com.beltevan.yitongzhuanche_driver.*;
import com.beltevan.yitongzhuanche_driver.pojo.*;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.*;

/** The driver's profile screens (user center, avatar, information, password) and navigation. */
public class ProfileNavigationTest extends JobTestBase {
	/**
	 * The position ready stores; a navigation screen opened with no order starts here.
	 */
	private static final double LAT = 30.66, LNG = 104.07;
	/**
	 * An order whose end address is the short label 公园, used where the label text is compared.
	 */
	private static final String ORDER = "{tax_lat:30.67,tax_lng:104.06,tax_address:'公园'}";

	private static Drawable avatar(Activity uc) {
		return ((ImageView) uc.findViewById(iv_person)).getDrawable();
	}

	/** Legacy graphics: the round copy is a square drawn from the photo's centred square. */
	private static void round(Activity uc, String square) {
		Bitmap b = ((BitmapDrawable) avatar(uc)).getBitmap();
		assertEquals(b.getWidth(), b.getHeight());
		// Robolectric records how the bitmap was made. Rect gives left, top - right, bottom, so a
		// 2000x1500 image cropped to its centred square reads "250, 0 - 1750, 1500". An empty
		// prefix only checks that a crop happened.
		assertTrue(shadowOf(b).getDescription().contains("taken from Rect(" + square));
	}

	private static boolean isDefault(Activity uc) {
		// The avatar counts as default only while its drawable was inflated from
		// icon_center_photo.
		return shadowOf(avatar(uc)).getCreatedFromResId() == R.drawable.icon_center_photo;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static UserInfo user() {
		return LocalParameter.getInstance().getUserInfo();
	}

	private static String text(Activity a, int... ids) {
		String s = "";
		// Each text is prefixed with "|", and substring(1) drops the first bar, so three ids give
		// "a|b|c".
		for (int id : ids) s += "|" + ((TextView) a.findViewById(id)).getText();
		return s.substring(1);
	}

	@Test
	public void userCenterShowsUserAndOpensRows() {
		login(PHONE_A, PASS_A).findViewById(btn_back).performClick();
		UserCenterActivity uc = follow(UserCenterActivity.class);
		assertEquals("张师傅|98分", text(uc, tv_title, tv_score));
		// The downloaded head image replaces the default asynchronously, so this waits for the
		// change.
		waitUntil(() -> !isDefault(uc));
		round(uc, "");
		int[] rows = {rl_user_information, rl_user_order, rl_user_wallet, rl_user_message, rl_edit_pass};
		Class<?>[] to = {UserInformationActivity.class, MyOrderActivity.class, UserWalletActivity.class,
				MsgCenterActivity.class, ChangePassActivity.class};
		// Each of the five rows must start the screen at the same index in to.
		for (int i = 0; i < 5; i++) {
			uc.findViewById(rows[i]).performClick();
			assertEquals(to[i].getName(), nextStarted().getComponent().getClassName());
		}
		UserInfo u = user();
		// Once the request for none.png has been made and the BitmapUtils thread has ended, the
		// avatar must still be the default.
		u.setHead_img("none.png");
		LocalParameter.getInstance().saveUserInfo(u);
		Activity none = open(UserCenterActivity.class);
		waitForHits("none.png", 1);
		// The loader thread must be gone and the main looper drained; otherwise a late result
		// could replace the avatar after the check.
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("BitmapUtils")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(isDefault(none));
	}

	/**
	 * Taps the avatar, clicks entry row of the action sheet (0 album, 1 camera) and returns the
	 * started intent, or null if nothing was started.
	 */
	private Intent sheet(Activity uc, int row) {
		uc.findViewById(iv_person).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(lLayout_content)).getChildAt(row).performClick();
		return shadowOf(uc).getNextStartedActivity();
	}

	private int uploaded(Activity uc, String before, String square) throws Exception {
		// Waits until the stored head path differs from before, then checks that it matches the
		// driver's record on the server.
		waitUntil(() -> !before.equals(user().getHead_img()));
		String head = server.driver(PHONE_A).getString("head_img");
		assertEquals(head, user().getHead_img());
		// 99 is the result code the user centre sets after a successful upload.
		assertEquals(99, shadowOf(uc).getResultCode());
		round(uc, square);
		// Fetches the uploaded file from the server and returns its width, which shows the size
		// the photo was decoded at.
		return BitmapFactory.decodeStream(new URL("http://api.example/" + head).openStream()).getWidth();
	}

	@Test
	public void avatarFromAlbumAndCameraIsUploaded() throws Exception {
		login(PHONE_A, PASS_A);
		UserCenterActivity uc = open(UserCenterActivity.class);
		Intent pick = sheet(uc, 0);
		assertEquals(Intent.ACTION_PICK + "image/*", pick.getAction() + pick.getType());
		// a 12 MP photo is decoded at half size
		Uri photo = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		// A 4000x3000 photo is 12 MP. The expected uploaded width of 2000 is half its width, and
		// its centred square spans 250 to 1750.
		Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
		// The content resolver serves the JPEG bytes for the picked URI each time it is opened.
		shadowOf(uc.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpg.toByteArray()));
		// -1 is Activity.RESULT_OK.
		shadowOf(uc).receiveResult(pick, -1, new Intent().setData(photo));
		assertEquals(2000, uploaded(uc, "uploads/head/101.png", "250, 0 - 1750, 1500)"));
		// With no external storage, the camera entry starts nothing and shows the "please insert
		// an SD card" toast.
		assertNull(sheet(uc, 1));
		assertEquals("请确认已经插入SD卡", toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// no folder yet, so Android skips scanning the file into the (absent) media store
		File dir = new File("/mnt/sdcard/yitongdri/temp");
		// Removes any earlier photos and the folder itself, so the camera intent is built while
		// the folder is missing. The folder is made again right after, for the photo to be written
		// into.
		for (File f : dir.exists() ? dir.listFiles() : new File[0]) f.delete();
		dir.delete();
		Intent take = sheet(uc, 1);
		dir.mkdirs();
		// The test writes the 60x40 photo itself to the EXTRA_OUTPUT path the intent named.
		try (OutputStream o = new FileOutputStream(((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		String before = user().getHead_img();
		// The camera returns no data intent, so the screen must read the file it named.
		shadowOf(uc).receiveResult(take, -1, null);
		// 60x40 keeps its full width, and its centred 40 px square spans 10 to 50.
		assertEquals(60, uploaded(uc, before, "10, 0 - 50, 40)"));
	}

	private void info(UserInfo u, String expected) {
		LocalParameter.getInstance().saveUserInfo(u);
		// The fixed fields come from driver A; expected covers sex, birthday and driving years.
		assertEquals("张师傅|13800000001|" + expected + "|C1|易通出租|川A12345", text(open(UserInformationActivity.class), tv_name,
				tv_phone, tv_sex, tv_birthday, tv_driving, tv_license_type, tv_unit_name, tv_car_number));
	}

	@Test
	public void informationShowsStoredUser() {
		login(PHONE_A, PASS_A);
		UserInfo u = user();
		u.setBirthday("946728000"); // 2000-01-01 12:00 UTC
		// The birthday is stored in seconds since the epoch and shown as a date. A's sex shows 男
		// (male), "2" shows 女 (female) and null shows 保密 (private).
		info(u, "男|2000-01-01|8年");
		u.setSex("2");
		info(u, "女|2000-01-01|8年");
		u.setSex(null);
		// An empty birthday and empty driving years show as empty fields.
		u.setBirthday("");
		u.setDriving_years("");
		info(u, "保密||");
	}

	private void pass(Activity a, String... p) {
		int[] ids = {et_old_pass, et_new_pass, et_new_pass_again};
		// Fills the old, new and confirm fields in that order, then submits.
		for (int i = 0; i < 3; i++) ((TextView) a.findViewById(ids[i])).setText(p[i]);
		a.findViewById(btn_submit).performClick();
	}

	private static String dialogMsg() {
		TextView t = ShadowDialog.getLatestDialog().findViewById(txt_msg);
		// Empty when the latest dialog has no txt_msg view.
		return t == null ? "" : t.getText().toString();
	}

	@Test
	public void changePassword() {
		login(PHONE_B, PASS_B);
		ChangePassActivity cp = open(ChangePassActivity.class);
		// Groups of four: old, new and confirm inputs, then the toast expected. The fields are
		// checked in that order, then whether the two new ones match.
		String[] n = {"", "", "", "请输入旧密码", PASS_B, "", "", "请输入新密码", PASS_B, "abc789", "", "请输入确认密码",
				PASS_B, "abc789", "abc788", "密码不一致，请重新输入确认密码"};
		for (int i = 0; i < n.length; i += 4) {
			pass(cp, n[i], n[i + 1], n[i + 2]);
			assertEquals(n[i + 3], toast());
		}
		// A mismatched confirmation empties the confirm field.
		assertEquals("", text(cp, et_new_pass_again));
		// abc12 is rejected with the msg_info dialog, while abc789 below passes this check.
		pass(cp, PASS_B, "abc12", "abc12");
		assertEquals(cp.getString(R.string.msg_info), dialogMsg());
		pass(cp, "wrong1", "abc789", "abc789");
		waitForToast("原密码错误");
		pass(cp, PASS_B, "abc789", "abc789");
		waitUntil(() -> dialogMsg().equals("密码修改成功"));
		assertEquals("abc789", server.driver(PHONE_B).getString("password"));
		tapDialog(btn_pos);
		// Confirming the success dialog closes the screen, and the new password then works for
		// login.
		assertTrue(cp.isFinishing());
		login(PHONE_B, "abc789");
	}

	private void ready() {
		login(PHONE_A, PASS_A);
		locate(LAT, LNG);
		// Navigation reads its start point from this location bean.
		waitUntil(() -> LocalParameter.getInstance().getLocationBean() != null);
	}

	/** As an order's marker (with the order) or the navigation button opens it. */
	private NavigationActivity nav(Object order) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class);
		// The order goes in as the objString extra, as a marker tap sends it; null means no order,
		// as the navigation button opens it.
		return open(NavigationActivity.class, order == null ? i : i.putExtra("objString", order.toString()));
	}

	private static String ends(Activity n) {
		return text(n, et_qd, et_zd);
	}

	private static void at(double lat, double lng, double gotLat, double gotLng) {
		assertEquals(lat, gotLat, 0);
		assertEquals(lng, gotLng, 0);
	}

	@Test
	public void endFromOrderStartFromButton() {
		ready();
		NavigationActivity n = nav(server.order("2001"));
		// The end label is the address of server order 2001.
		assertEquals("当前位置|成都市青羊区人民公园", ends(n));
		at(30.67, 104.06, n.endLat, n.endLong);
		// An empty tax_address falls back to 乘客终点 (passenger's end point).
		assertEquals("当前位置|乘客终点", ends(nav("{tax_lat:30.5,tax_lng:104.5,tax_address:''}")));
		n = nav(null);
		assertEquals("当前位置|", ends(n));
		at(LAT, LNG, n.startLat, n.startLong);
		// Without an order, the end field is empty and endAddress stays null.
		assertNull(n.endAddress);
	}

	@Test
	public void swapExchangesLabelsAndCoordinates() {
		ready();
		NavigationActivity n = nav(ORDER);
		n.findViewById(iv_exchange_address).performClick();
		// Swapping exchanges the field texts and the stored names and coordinates together.
		assertEquals("公园|当前位置|公园|当前位置", ends(n) + "|" + n.startAddress + "|" + n.endAddress);
		at(30.67, 104.06, n.startLat, n.startLong);
		at(LAT, LNG, n.endLat, n.endLong);
	}

	private Intent choose(Activity n, int label, int request) {
		n.findViewById(label).performClick();
		ShadowActivity.IntentForResult r = shadowOf(n).getNextStartedActivityForResult();
		// Start picks use request code 98 and end picks use 99.
		assertEquals(MapChoseActivity.class.getName() + request, r.intent.getComponent().getClassName() + r.requestCode);
		return r.intent;
	}

	@Test
	public void pointsChosenOnMapAndEndHistory() {
		ready();
		NavigationActivity n = nav(null);
		Address a = new Address(Locale.CHINA);
		a.setFeatureName("天府广场");
		a.setLatitude(30.6586);
		a.setLongitude(104.0657);
		// The geocoder answers every lookup with this one place, which the chooser lists as its
		// only row.
		shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Arrays.asList(a));
		Intent pick = choose(n, et_qd, 98);
		MapChoseActivity chooser = open(MapChoseActivity.class, pick);
		ListView places = chooser.findViewById(lvPoiList);
		waitUntil(() -> places.getCount() == 1);
		places.performItemClick(null, 0, 0);
		// The chooser's result is fed back to the screen by hand.
		shadowOf(n).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals("天府广场|", ends(n));
		at(30.6586, 104.0657, n.startLat, n.startLong);
		// Four end picks, P1 to P4, placed at 30+i, 104+i.
		for (int i = 1; i <= 4; i++) {
			shadowOf(n).receiveResult(choose(n, et_zd, 99), 99,
					new Intent().putExtra("address", "P" + i).putExtra("latitude", 30.0 + i).putExtra("longitude", 104.0 + i));
		}
		assertEquals("天府广场|P4", ends(n));
		NavigationActivity next = nav(null);
		ListView history = next.findViewById(lv_list_view);
		String rows = "";
		for (int i = 0; i < history.getCount(); i++) rows += ((TextView) history.getAdapter().getView(i, null, history)).getText();
		// Three of the four picks are listed: P4 first, and P1 not at all.
		assertEquals("P4P2P3", rows);
		// Position 1 is P2, which was stored at 32, 106.
		history.performItemClick(null, 1, 0);
		assertEquals("当前位置|P2", ends(next));
		at(32, 106, next.endLat, next.endLong);
	}

	@Test
	public void startNavigation() throws Exception {
		// Clears the navigator's static inited flag by reflection, so the first tap takes the
		// uninitialised path.
		Field f = BaiduNaviManager.class.getDeclaredField("inited");
		f.setAccessible(true);
		f.set(null, false); // not initialised yet
		ready();
		NavigationActivity n = nav(ORDER);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		n.findViewById(btn_right).performClick();
		// The first tap finds navigation uninitialised, shows this toast and initialises it; the
		// second tap plans the route.
		assertEquals("导航初始化失败, 正在为你初始化", toast());
		assertTrue(BaiduNaviManager.isNaviInited());
		n.findViewById(btn_right).performClick();
		List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
		for (int i = 0; i < 2; i++) {
			// The expected nodes are the start and end after bd09_To_Gcj02, so the route is
			// planned in GCJ-02 coordinates.
			Gps g = NavigationActivity.bd09_To_Gcj02(i == 0 ? LAT : 30.67, i == 0 ? LNG : 104.06);
			at(g.getWgLat(), g.getWgLon(), route.get(i).getLatitude(), route.get(i).getLongitude());
		}
		BNGuideActivity guide = follow(BNGuideActivity.class);
		assertEquals("当前位置", ((BNRoutePlanNode) guide.getIntent().getSerializableExtra(NavigationActivity.ROUTE_PLAN_NODE)).getName());
		// The guide screen's first content child shows the start and end names.
		assertEquals("当前位置 → 公园", ((TextView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0)).getText());
		// A screen with no end chosen refuses to start.
		nav(null).findViewById(btn_right).performClick();
		assertEquals("导航起点或者终点不能为空", toast());
		// no end chosen, swapped: the empty start counts as missing
		n = nav(null);
		n.findViewById(iv_exchange_address).performClick();
		// Resets the toasts, so the toast checked next must come from this tap rather than the
		// identical earlier one.
		ShadowToast.reset();
		n.findViewById(btn_right).performClick();
		assertEquals("导航起点或者终点不能为空", toast());
		// The earlier route object is still current, so no new route was planned and no guide
		// screen started.
		assertSame(route, BaiduNaviManager.getInstance().getRoute());
		assertNull(shadowOf(n).getNextStartedActivity());
	}

	@Test
	public void bd09ToGcj02RemovesBaiduOffset() {
		// The standard BD-09 offsets are 0.006 in latitude and 0.0065 in longitude, so this point
		// maps exactly to the origin.
		Gps g = NavigationActivity.bd09_To_Gcj02(0.006, 0.0065);
		at(0, 0, g.getWgLat(), g.getWgLon());
		// A central Beijing point moves about 0.0063 south and 0.0064 west.
		g = NavigationActivity.bd09_To_Gcj02(39.915, 116.404);
		assertEquals(39.90866, g.getWgLat(), 1e-5);
		assertEquals(116.39763, g.getWgLon(), 1e-5);
	}
}
