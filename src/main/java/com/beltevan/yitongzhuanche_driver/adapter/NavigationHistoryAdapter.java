/*
 * Shows each saved navigation entry as a single row containing only its address text.
 */
package com.beltevan.yitongzhuanche_driver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.pojo.NavigationHistory;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class NavigationHistoryAdapter extends QuickAdapter<NavigationHistory> {

	public NavigationHistoryAdapter(Context context, int layoutResId, List<NavigationHistory> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, NavigationHistory nh) {
		TextView mTvAddress = (TextView) helper.getView(R.id.tv_address);
		mTvAddress.setText(nh.getAddress());
	}

}
