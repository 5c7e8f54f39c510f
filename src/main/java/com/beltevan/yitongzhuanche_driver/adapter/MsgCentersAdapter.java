/*
 * Fills message-list rows with each JSON message's title, content and creation day. The day is
 * formatted as yyyy.MM.dd from create_time.
 */
package com.beltevan.yitongzhuanche_driver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.util.ToolUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Date;
import java.util.List;

public class MsgCentersAdapter extends QuickAdapter<JSONObject> {

	public MsgCentersAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		TextView mTvTitle = (TextView) helper.getView(R.id.tv_msg_title);
		TextView mTvTime = (TextView) helper.getView(R.id.tv_msg_time);
		TextView mTvContent = (TextView) helper.getView(R.id.tv_msg_content);

		mTvTitle.setText(item.getString("title"));
		// create_time holds seconds, so it is multiplied by 1000 to get the milliseconds Date
		// expects; for example, 1500000000 becomes 1500000000000.
		mTvTime.setText(ToolUtils.formatDate("yyyy.MM.dd", new Date(item.getLong("create_time") * 1000)));
		mTvContent.setText(item.getString("content"));

	}

}
