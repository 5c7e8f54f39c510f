/*
 * Drives the wheel date picker dialog and the two countdown timers under Robolectric. Each picker
 * call shows a fresh dialog whose sure listener writes into the isNow and picked fields, so every
 * check on them must follow a sure click on the latest dialog. The button countdown is run by
 * advancing the main looper's clock. The wait-order countdown is waited for in real time, and at
 * the end timers() interrupts its threads until none is alive.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.util.ToolUtils;
import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.util.MyCountTimer;
import com.beltevan.yitongzhuanche_driver.util.WaitOrderTimer;
import com.fentero.datepicker.wheelview.DatePickerDialog;
import com.fentero.datepicker.wheelview.DatePickerSureListener;
import com.fentero.datepicker.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/** The date picker and the count-down timers. */
public class DialogsAndTimersTest extends JobTestBase {
	/**
	 * Pattern of the time the picker is expected to return when its day wheel is left untouched.
	 */
	private static final String NOW = "yy/MM/dd HH:mm";
	/**
	 * isNow and picked are written by the listener installed in picker() and keep the values of
	 * the last sure click.
	 */
	private boolean isNow;
	private String picked;

	@Test
	public void datePickerNowTodayTomorrowAndCancel() {
		Activity a = open(Activity.class);
		Dialog d = picker(a);
		String before = ToolUtils.getCurentDate(NOW);
		d.findViewById(R.id.txt_sure).performClick();
		assertTrue(isNow);
		// Either reading of the clock may match, so a minute rolling over between the two reads
		// still passes.
		assertTrue(picked.equals(before) || picked.equals(ToolUtils.getCurentDate(NOW)));

		// today
		d = picker(a);
		before = today();
		// Day item 1 is expected to give a time today rather than now, with its minutes rounded as
		// today() computes.
		wheel(d, R.id.day).setCurrentItem(1);
		d.findViewById(R.id.txt_sure).performClick();
		assertFalse(isNow);
		assertTrue(picked, picked.equals(before) || picked.equals(today()));
		// An out-of-range index clamps to the wheel's last item.
		wheel(d, R.id.min).setCurrentItem(99);
		// The expected last index is 23 minus the picked hour, so only hours from the current one
		// are listed: at hour 14 picked.substring(9, 11) is "14" and the wheel stops at index 9.
		assertEquals(23 - Integer.parseInt(picked.substring(9, 11)), wheel(d, R.id.min).getCurrentItem());

		// tomorrow
		d = picker(a);
		wheel(d, R.id.day).setCurrentItem(2);
		wheel(d, R.id.min).setCurrentItem(99);
		// For tomorrow every hour is listed, so index 99 clamps to 23.
		assertEquals(23, wheel(d, R.id.min).getCurrentItem());
		wheel(d, R.id.min).setCurrentItem(9);
		wheel(d, R.id.sec).setCurrentItem(99);
		// The sec wheel has six items, so it clamps to 5.
		assertEquals(5, wheel(d, R.id.sec).getCurrentItem());
		d.findViewById(R.id.txt_sure).performClick();
		// Item 9 on the min wheel and item 5 on the sec wheel give 09:50, so sec item k stands for
		// k times ten minutes.
		assertEquals(ToolUtils.getNextDayDate("yy/MM/dd") + " 09:50", picked);
		// A sure click also dismisses the dialog.
		assertFalse(d.isShowing());

		d = picker(a);
		d.findViewById(R.id.txt_cancel).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void countTimersTickOncePerSecond() {
		Activity a = open(Activity.class);
		Button b = new Button(a);
		new MyCountTimer(b).start();
		// idleFor advances the looper clock, so the timer's first tick runs without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("60秒", b.getText().toString());
		assertFalse(b.isEnabled());
		assertEquals(R.drawable.btn_set_default_address_selector, shadowOf(b.getBackground()).getCreatedFromResId());
		// Sixty more seconds bring the button back to its idle label, enabled state and original
		// background.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", b.getText().toString());
		assertTrue(b.isEnabled());
		assertEquals(R.drawable.btn_get_code_selector, shadowOf(b.getBackground()).getCreatedFromResId());

		TextView t = new TextView(a);
		new WaitOrderTimer(t, a).start();
		// Two successive labels show that this countdown drops by one second per tick.
		waitForText(t, "接单 (59秒)");
		waitForText(t, "接单 (58秒)");
		// The screen closes; the countdown, woken each second early, ends and does not start again.
		a.finish();
		// Each poll interrupts the live countdown threads again and passes only once none is left
		// and the label is back at its start value.
		waitUntil(() -> timers() == 0 && "接单 (60秒)".equals(t.getText().toString()));
	}

	/** Wakes the running wait-order countdowns and counts them. */
	private static int timers() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Any thread whose class is declared inside WaitOrderTimer counts; getEnclosingClass
			// returns null for top-level thread classes, so other threads are skipped.
			if (t.isAlive() && t.getClass().getEnclosingClass() == WaitOrderTimer.class) {
				t.interrupt();
				n++;
			}
		}
		return n;
	}

	private Dialog picker(Activity a) {
		// Each call builds a new dialog and a new listener, which overwrites the shared fields.
		new DatePickerDialog(a).builder().setOnSureClick(new DatePickerSureListener() {
			public void onSureClick(boolean now, String date, View v) {
				isNow = now;
				picked = date;
			}
		}).show();
		// show() has just run, so the latest dialog Robolectric recorded is this one.
		return ShadowDialog.getLatestDialog();
	}

	private static WheelView wheel(Dialog d, int id) {
		return (WheelView) d.findViewById(id);
	}

	/** Now, minutes rounded up to the next ten (51 to 59 kept). */
	private static String today() {
		Calendar c = Calendar.getInstance();
		int m = c.get(Calendar.MINUTE);
		// At 14:03, m is 3 and (3 + 9) / 10 * 10 gives 10, so the result is 14:10; at 14:00
		// Math.max turns 0 into 10; at 14:47 the result is 50; at 14:55 m is over 50 and stays 55.
		// The minutes therefore always have two digits.
		return new SimpleDateFormat("yy/MM/dd HH:").format(c.getTime()) + (m > 50 ? m : Math.max(10, (m + 9) / 10 * 10));
	}
}
