/*
 * Drives the driver's order screen in Robolectric against the server: the current-orders tab with
 * its map markers, the paged record tab, the poll thread's lifetime across pause and resume, and
 * the actions on a current-order row. Both tests share the fields a and list, and rows reassigns
 * list after every tab click, so row lookups read the list currently shown. myOrders logs in,
 * stores a fix at 30.66 and taps the tasks button, which yields the intent that opens the screen.
 * wake finds the poll threads by their class being nested in MyOrderActivity, and interrupts them
 * to cut their 10 s wait short.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.*;
import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.adapter.*;
import com.beltevan.yitongzhuanche_driver.pojo.UserInfo;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.*;
import java.util.concurrent.Callable;

/** My orders (driver A's seeded orders) and the actions of their rows (orders booked for driver B). */
public class MyOrderTest extends JobTestBase {
	/**
	 * The screen under test. Each test sets it before calling rows or row, which read it.
	 */
	private MyOrderActivity a;
	/**
	 * Reassigned by every rows call, because a tab switch can replace the adapter.
	 */
	private ListView list;

	@Test
	public void ordersMarkersRecordsAndPoll() throws Exception {
		ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, myOrders(PHONE_A, PASS_A));
		// setup() creates, starts and resumes the screen, so polling begins here; the controller
		// is kept so the screen can be paused and resumed later.
		a = c.setup().get();
		try {
			rows(0, MyOrdersAdapter.class, 3);
			assertEquals("1", ((TextView) a.findViewById(R.id.tv_tax_people)).getText().toString());
			MapView map = (MapView) a.findViewById(R.id.bmapView);
			List<String> ids = new ArrayList<String>();
			// The first three map children are skipped. From index 3 each child carries a Marker
			// as its tag, and the one without extra info, recorded as "me", comes first.
			for (int i = 3; i < map.getChildCount(); i++) {
				Bundle b = ((Marker) map.getChildAt(i).getTag()).getExtraInfo();
				ids.add(b == null ? "me" : JSON.parseObject(b.getString("objString")).getString("order_id"));
			}
			assertEquals("[me, 2001, 2002, 2003]", ids.toString());
			// The first click loads a page of 10 and the second appends 2 more for 12. The third
			// click finds nothing and shows the "no more data" toast.
			rows(R.id.tv_title2, OrdersRecordAdapter.class, 10);
			rows(R.id.tv_title2, OrdersRecordAdapter.class, 12);
			a.findViewById(R.id.tv_title2).performClick();
			waitForToast("没有更多数据了");
			rows(R.id.tv_title1, MyOrdersAdapter.class, 3);
			// Back on this tab the markers are rebuilt, not added to: 3 fixed children, "me" and 3
			// orders still make 7.
			assertEquals(3 + 4, map.getChildCount());
			// Index 3 is "me" and index 4 is order 2001, so child 5 is order 2002.
			map.getChildAt(5).performClick();
			Intent nav = nextStarted();
			assertEquals("2002", JSON.parseObject(nav.getStringExtra("objString")).getString("order_id"));
			a.findViewById(R.id.iv_navigation).performClick();
			assertEquals(nav.getComponent(), nextStarted().getComponent());
			assertEquals(NavigationActivity.class.getName(), nav.getComponent().getClassName());
			// The new fix at 30.7 is stored, but the map stays centred on 30.66 until the locate
			// button recentres it.
			fix(30.7);
			assertEquals(30.66, map.getMap().getMapStatus().target.latitude, 1e-9);
			a.findViewById(R.id.iv_location).performClick();
			assertEquals(30.7, map.getMap().getMapStatus().target.latitude, 1e-9);
			// The 10 s poll, woken early, refreshes while resumed and ends once the screen pauses.
			int hits = server.hits("ccorderlists/lists");
			// The interrupt ends the sleep early, so one more list request must arrive while the
			// screen is resumed.
			wake();
			waitForHits("ccorderlists/lists", hits + 1);
			c.pause();
			// After the pause, each woken thread must end within 3 s. idle() then drains any
			// callback it posted, and only then is the hit count read.
			for (Thread t : wake()) {
				t.join(3000);
				assertFalse(t.isAlive());
			}
			idle();
			assertEquals(hits + 1, server.hits("ccorderlists/lists"));
			// Paused and resumed again within the 10 s: the earlier poll ends, the latest goes on.
			c.resume().pause().resume();
			int alive = 0;
			for (Thread t : wake()) {
				t.join(500);
				alive += t.isAlive() ? 1 : 0;
			}
			assertEquals(1, alive);
			// Pausing first ends the remaining poll, as shown above, before stop and destroy run.
			c.pause();
		} finally {
			c.stop().destroy();
		}
	}

	@Test
	public void rowActions() throws Exception {
		a = open(MyOrderActivity.class, myOrders(PHONE_B, PASS_B));
		TextView seats = (TextView) a.findViewById(R.id.tv_tax_people);
		// Six seats show before any order is added, and three show once the three added orders are
		// listed.
		waitForText(seats, "6");
		String y = add("{}");
		add("{}");
		// x has an empty passenger account, so tapping its phone icon gives the "no valid phone
		// number" toast, while y's row dials a number.
		String x = add("{sj_pay_status:'1',uid_info:{account:{},info:{}}}");
		rows(R.id.tv_title1, MyOrdersAdapter.class, 3);
		assertEquals("3", seats.getText().toString());
		row(x, R.id.iv_img).performClick();
		waitForToast("无有效的电话号码");
		row(y, R.id.iv_img).performClick();
		Intent i = nextStarted();
		assertEquals(Intent.ACTION_CALL + " tel:13900000001", i.getAction() + " " + i.getDataString());
		row(y, R.id.btn_gather).performClick();
		i = nextStarted();
		assertEquals(ProceedsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(y, JSON.parseObject(i.getStringExtra("objString")).getString("order_id"));
		row(y, R.id.btn_back).performClick();
		BackOrderActivity back = follow(BackOrderActivity.class);
		// Declared final because the anonymous Callable below reads it.
		final GridView grid = (GridView) back.findViewById(R.id.gv_menus);
		back.findViewById(R.id.btn_submit).performClick();
		waitForToast("请选择退单原因");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getCount() == 4;
			}
		});
		// Picks position 1 of the four reasons. The application checked below records type_id 2
		// and the title 车辆故障 (vehicle breakdown) for it.
		grid.performItemClick(null, 1, 1);
		idle();
		ImageView icon = (ImageView) grid.getChildAt(1).findViewById(R.id.iv_icon);
		assertEquals(R.drawable.icon_back_checked, shadowOf(icon.getDrawable()).getCreatedFromResId());
		((TextView) back.findViewById(R.id.et_reason)).setText("车坏在路上");
		// Five characters typed leave 25, so the limit is 30.
		assertEquals("你还可以输入25个字", ((TextView) back.findViewById(R.id.tv_info)).getText().toString());
		back.findViewById(R.id.btn_submit).performClick();
		waitForToast("提交申请成功");
		JSONObject ap = server.applications().get(0);
		// Joining the four fields checks them in one assertion: order y, type 2, the chosen title
		// and the typed text.
		assertEquals(y + "2车辆故障车坏在路上", ap.getString("order_id") + ap.getString("type_id") + ap.getString("title") + ap.getString("content"));
		// Arrival confirmed on the top row; scrolling then hands its row view on to the last row.
		final TextView arrive = (TextView) list.getChildAt(0).findViewById(R.id.btn_gather);
		assertEquals("确认到达", arrive.getText().toString());
		arrive.performClick();
		tapDialog(R.id.btn_pos);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return arrive.getVisibility() == View.GONE;
			}
		});
		assertEquals("1", server.order(x).getString("sj_is_arrive"));
		// Six 100 px scrolls move the top row off screen, so its view is reused for the last row.
		// That row's gather button must be visible again, so a reused view must not keep the GONE
		// state.
		for (int n = 0; n < 6; n++) {
			list.scrollListBy(100);
			idle();
		}
		assertEquals(3, list.getCount());
		assertEquals(y, ((JSONObject) list.getItemAtPosition(list.getLastVisiblePosition())).getString("order_id"));
		assertEquals(View.VISIBLE, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.btn_gather).getVisibility());
		// no seat count stored: the seats left show 0
		UserInfo u = LocalParameter.getInstance().getUserInfo();
		u.setTax_people(null);
		LocalParameter.getInstance().saveUserInfo(u);
		// Tapping the current-orders tab rereads the seats from the stored user.
		a.findViewById(R.id.tv_title1).performClick();
		waitForText(seats, "0");
	}

	private void idle() {
		// Runs every task queued on the main looper, so posted UI updates land before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A passenger's order that driver B has taken. */
	private String add(String fields) {
		JSONObject o = JSON.parseObject(fields);
		// These two fields overwrite whatever the caller passed, so every added order belongs to
		// the same driver, as taken.
		o.put("sj_id", "102");
		o.put("sj_agree", "1");
		return server.addOrder(o).getString("order_id");
	}

	private View row(String orderId, int view) {
		// Linear search for the order's position; the id must be in the list.
		int i = 0;
		while (!orderId.equals(((JSONObject) list.getItemAtPosition(i)).getString("order_id"))) {
			i++;
		}
		// A fresh view with no convertView is bound to that position, so the click reaches the
		// order's row whether or not it is on screen.
		return list.getAdapter().getView(i, null, list).findViewById(view);
	}

	private List<Thread> wake() {
		List<Thread> l = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Poll threads are recognised only by their class name starting with MyOrderActivity's
			// name followed by "$".
			if (t.getClass().getName().startsWith(MyOrderActivity.class.getName() + "$")) {
				t.interrupt();
				l.add(t);
			}
		}
		return l;
	}

	/** Taps a tab (0: none) and waits until the list shows n rows through the given adapter. */
	private void rows(int tab, final Class<?> adapter, final int n) {
		if (tab != 0) {
			a.findViewById(tab).performClick();
		}
		// Looked up after the click, so that row and the other helpers use the list now shown.
		list = (ListView) a.findViewById(R.id.pull_order_list);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both checks are needed: the count alone could match the previous tab's adapter.
				return adapter.isInstance(list.getAdapter()) && list.getCount() == n;
			}
		});
	}

	/** The main screen gets a GPS fix and stores it. */
	private void fix(final double lat) {
		locate(lat, 104.07);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Compared exactly, so the wait ends only once this fix is stored, not an earlier
				// one.
				return LocalParameter.getInstance().getLatitude() == lat;
			}
		});
	}

	private Intent myOrders(String phone, String pass) {
		MainActivity main = login(phone, pass);
		// Stored before the tasks button is tapped, so the order screen opens centred at 30.66,
		// which the map assertions rely on.
		fix(30.66);
		main.findViewById(R.id.btn_tasks).performClick();
		// The screen is not opened here; the caller builds or opens it from this intent.
		return nextStarted();
	}
}
