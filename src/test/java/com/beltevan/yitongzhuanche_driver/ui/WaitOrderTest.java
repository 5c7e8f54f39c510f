/*
 * Tests the waiting-orders list: a pull-to-refresh that reloads it, the countdown on each row's
 * accept button, refusals for expired, full, missing and over-quota orders, and a successful
 * accept that opens the order screen. A second test checks that a refresh ends even when its
 * request fails. The list field is set once per test and read by rows and accept.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.pojo.UserInfo;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Waiting orders: refresh, countdown, the adapter's checks and accepting an order. */
public class WaitOrderTest extends JobTestBase {
	private ListView list;

	@Test
	public void refreshCountdownChecksAndAccept() {
		login(PHONE_A, PASS_A).findViewById(R.id.btn_orders).performClick();
		PullToRefreshListView pull = (PullToRefreshListView) follow(WaitOrderActivity.class).findViewById(R.id.pull_msgs_list);
		list = pull.getRefreshableView();
		// Each button reads 接单 (accept) with a countdown between 110 and 119 seconds.
		rows(4, "接单 \\(11\\d秒\\)");
		int hits = server.hits("ccorderlists/lists");
		long t = SystemClock.uptimeMillis();
		// Down at y 10, moves at 110 and 210, up at 310: a 300 px pull from the top, which starts
		// a refresh.
		for (int y = 10; y <= 310; y += 100) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 10 ? MotionEvent.ACTION_DOWN : y < 310 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 100, y, 0));
		}
		waitForHits("ccorderlists/lists", hits + 1);
		accept("1002", "订单已过期");
		accept("1004", "汽车承载量不足");
		accept("1003", "该订单不存在");
		UserInfo u = LocalParameter.getInstance().getUserInfo();
		// A quota of -1 refuses the accept, while 0 lets it through below.
		u.setPei_e("-1");
		LocalParameter.getInstance().saveUserInfo(u);
		accept("1001", "用户配额不足");
		u.setPei_e("0");
		LocalParameter.getInstance().saveUserInfo(u);
		accept("1001", null);
		assertEquals(MyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("1", server.order("1001").getString("sj_agree"));
		// The accepted order leaves the list, so three remain.
		rows(3, ".*");
	}

	@Test
	public void failedRefreshEndsRefreshing() {
		login(PHONE_A, PASS_A);
		final PullToRefreshListView pull = (PullToRefreshListView) open(WaitOrderActivity.class).findViewById(R.id.pull_msgs_list);
		list = pull.getRefreshableView();
		rows(4, ".*");
		// The refresh request fails while offline, yet the refreshing state must still end.
		offline(true);
		try {
			pull.autoRefresh();
			assertTrue(pull.isRefreshing());
			waitUntil(() -> !pull.isRefreshing());
		} finally {
			offline(false);
		}
	}

	/** Waits for n orders, every row shown with its button's text matching. */
	private void rows(final int n, final String button) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Requiring more than one child makes sure rows are laid out, not just counted,
				// before the button texts are checked.
				boolean ok = list.getCount() == n && list.getChildCount() > 1;
				for (int i = 0; i < list.getChildCount(); i++) {
					ok &= ((TextView) list.getChildAt(i).findViewById(R.id.btn_order)).getText().toString().matches(button);
				}
				return ok;
			}
		});
	}

	private void accept(String orderId, String toast) {
		int i = 0;
		while (!orderId.equals(((JSONObject) list.getItemAtPosition(i)).getString("order_id"))) {
			i++;
		}
		// A fresh view from the adapter, so the click works for rows that are off screen too.
		list.getAdapter().getView(i, null, list).findViewById(R.id.btn_order).performClick();
		if (toast != null) {
			waitForToast(toast);
		}
	}
}
