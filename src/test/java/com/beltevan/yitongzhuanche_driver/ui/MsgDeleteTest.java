/*
 * Checks that swiping a message row away deletes that message on the server, and that paging then
 * resumes from the reduced row count so that no message is skipped or shown twice.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static com.beltevan.yitongzhuanche_driver.ui.MsgCenterTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;

import org.junit.Test;

/** Swipe delete (own server: MsgCenterTest pages the seeded messages). */
public class MsgDeleteTest extends JobTestBase {

	@Test
	public void swipeDeleteRemovesRowAndNextPageStartsAtCount() {
		login(PHONE_A, PASS_A);
		ListView list = (ListView) open(MsgCenterActivity.class).findViewById(R.id.pull_msgs_list);
		waitUntil(rows(list, 10, "4"));
		swipeDelete(list);
		waitUntil(rows(list, 9, "4"));
		// The deletion is checked on the server, not only in the list, so a row that was merely
		// hidden would fail here.
		assertNull(server.message("13"));
		// 13 gone: the next page starts at 9 and brings 3, 2, 1.
		waitUntil(scrolled(list, rows(list, 12, "1")));
		assertEquals("3", id(list, 9));
	}
}
