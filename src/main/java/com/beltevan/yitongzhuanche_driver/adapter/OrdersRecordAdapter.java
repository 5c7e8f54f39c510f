/*
 * Binds order-record JSON objects into QuickAdapter rows, filling name, destination, passenger
 * count, a type label, a price line and a formatted time. The tax_type field picks the type label
 * and price suffix, and is_timely picks which seconds-based timestamp is shown.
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

public class OrdersRecordAdapter extends QuickAdapter<JSONObject> {

	/**
	 * Value of tax_type that marks the "专车" type; any other value, including null, falls to the
	 * "拼车" branch.
	 */
	public static String ZC = "1";

	public OrdersRecordAdapter(Context context, int layoutResId,
			List<JSONObject> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper,
			JSONObject item) {
		TextView mTvName = helper.getView(R.id.tv_name);
		TextView mTvTaxType = helper.getView(R.id.tv_tax_type);
		TextView mTvToName = helper.getView(R.id.tv_to_name);
		TextView mTvPeople = helper.getView(R.id.tv_people);
		TextView mTvPresetTime = helper.getView(R.id.tv_preset_time);
		TextView mTvPrice = helper.getView(R.id.tv_price);

		mTvName.setText(item.getString("name"));
		if (ZC.equals(item.getString("tax_type"))) {
			mTvTaxType.setText("专车");
			mTvPrice.setText("小计：" + item.getString("price") + "元");
		} else {
			mTvTaxType.setText("拼车");
			mTvPrice.setText("小计：" + item.getString("price")
					+ "元\\人");
		}
		mTvToName.setText(item.getString("to_name"));
		mTvPeople.setText("人数:" + item.getString("people") + "人");
		// Timestamps are in seconds and are multiplied by 1000 for Date, so 1500000000 becomes
		// 1500000000000. An is_timely of "1" shows create_time, anything else preset_time;
		// is_timely must be present or equals throws.
		if ((item.getString("is_timely")).equals("1")) {
			mTvPresetTime.setText(ToolUtils.formatDate("yyyy-MM-dd HH:mm",
					new Date(item.getLong("create_time") * 1000)));
		} else {
			mTvPresetTime.setText(ToolUtils.formatDate("yyyy-MM-dd HH:mm",
					new Date(item.getLong("preset_time") * 1000)));
		}

	}
}
