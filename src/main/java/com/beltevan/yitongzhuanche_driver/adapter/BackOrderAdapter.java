/*
 * Adapts a list of JSON options into rows showing each option's title and a checked or unchecked
 * icon. The constructor casts the context to BackOrderActivity, so the adapter can only be built
 * from that activity.
 */
package com.beltevan.yitongzhuanche_driver.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.ui.BackOrderActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class BackOrderAdapter extends QuickAdapter<JSONObject> {

	private BackOrderActivity activity;

	public BackOrderAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
		this.activity = (BackOrderActivity) context;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {
		helper.setText(R.id.tv_name, item.getString("title"));

		// Only the exact string "1" counts as checked; a missing key or any other value shows the
		// unchecked icon.
		if (item.getString("checked") != null && "1".equals(item.getString("checked"))) {
			helper.setImageResource(R.id.iv_icon, R.drawable.icon_back_checked);
		} else {
			helper.setImageResource(R.id.iv_icon, R.drawable.icon_back_unchecked);
		}

	}

}
