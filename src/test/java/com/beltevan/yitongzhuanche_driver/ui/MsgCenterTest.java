/*
 * Checks the message list screen's paging and the detail screen's read marking, and holds static
 * helpers, of which MoneyTest imports text. Paging is driven by scrolled, which drags the list up
 * on each poll until its condition holds. rows compares against the list's count, which includes
 * one footer item, and reads ids from the JSON items. Gestures are sent as synthetic touch
 * sequences through drag.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/** Message center: the list with its paging; the detail marks a message read. */
public class MsgCenterTest extends JobTestBase {

	@Test
	public void listShowsMessagesAndPagesFromCurrentCount() {
		login(PHONE_A, PASS_A);
		ListView list = (ListView) open(MsgCenterActivity.class).findViewById(R.id.pull_msgs_list);
		// The first page holds 10 messages ending with id 4.
		waitUntil(rows(list, 10, "4"));
		assertShows(list.getChildAt(0), "13", "安全提醒", "雨天路滑，请减速慢行。");
		// One drag loads the 3 left, ending with id 1, and item 10 is id 3, so the next page
		// starts from the current count.
		waitUntil(scrolled(list, rows(list, 13, "1")));
		assertEquals("3", id(list, 10));
		// A further drag is expected to bring the no-more-data toast.
		waitUntil(scrolled(list, new Callable<Boolean>() {
			public Boolean call() {
				return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	@Test
	public void detailMarksReadSoBadgeClearsAndLastDeleteLeavesEmptyPage() {
		login(PHONE_B, PASS_B).findViewById(R.id.btn_right).performClick();
		ListView list = (ListView) follow(MsgCenterActivity.class).findViewById(R.id.pull_msgs_list);
		// Driver B has exactly one message, id 14.
		waitUntil(rows(list, 1, "14"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		View d = follow(MsgDetailActivity.class).getWindow().getDecorView();
		assertShows(d, "14", "欢迎加入易通专车", "请遵守平台服务规范，文明驾驶。");
		waitForHits("sjmsg/set_read", 1);
		// Opening the detail posts set_read once, and the server stores the message as read.
		assertEquals("1", server.message("14").getString("is_read"));
		// A main screen created only (no answer handled yet): only an unread count 0 clears this.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
		ImageView badge = (ImageView) main.get().findViewById(R.id.iv_img);
		// The badge is forced to the new icon, so only the screen's own unread answer can turn it
		// back.
		badge.setImageResource(R.drawable.btn_message_center_new);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.btn_message_center;
			}
		});
		main.destroy();
		// Deleting the only message empties the list; reopening the screen brings the no-data
		// toast.
		swipeDelete(list);
		waitUntil(rows(list, 0, null));
		open(MsgCenterActivity.class);
		waitForToast("暂无数据");
	}

	private static void assertShows(View v, String id, String title, String content) {
		// create_time is in seconds, so it is multiplied by 1000 for Date.
		Date date = new Date(server.message(id).getLongValue("create_time") * 1000);
		assertEquals(title + new SimpleDateFormat("yyyy.MM.dd").format(date) + content,
				text(v, R.id.tv_msg_title) + text(v, R.id.tv_msg_time) + text(v, R.id.tv_msg_content));
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String id(ListView list, int i) {
		return ((JSONObject) list.getItemAtPosition(i)).getString("id");
	}

	/** n messages (footer aside), the last with this id. */
	static Callable<Boolean> rows(ListView list, int n, String lastId) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// getCount also counts the footer, hence n + 1; for n == 0 only the count is
				// checked, so lastId may be null.
				return list.getCount() == n + 1 && (n == 0 || list.getChildCount() > 0 && lastId.equals(id(list, n - 1)));
			}
		};
	}

	/** Done when done, else drags the list up. */
	static Callable<Boolean> scrolled(ListView list, Callable<Boolean> done) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				if (done.call()) {
					return true;
				}
				// Dragging from y 400 to 50 moves the content up, towards the footer.
				drag(list, 160, 400, 160, 50);
				return false;
			}
		};
	}

	/** Swipes the first row left, taps its delete item. */
	static void swipeDelete(ListView list) {
		View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 20;
		// The first drag moves the row 150 px left to uncover its menu.
		drag(list, 250, y, 100, y);
		// Idling lets the swipe settle before the tap.
		shadowOf(Looper.getMainLooper()).idle();
		// A drag with equal ends acts as a tap, 20 px from the right edge, on the delete item.
		drag(list, x, y, x, y);
	}

	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Five equal steps 10 ms apart, all sharing down time t, so the gesture spans 60 ms from
		// DOWN to UP.
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5,
					y0 + (y1 - y0) * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
