/*
 * Lists orders waiting for the driver and lets the driver accept one. Each row's accept button
 * carries its order JSON as a tag; a click re-parses it, runs local checks on expiry, quota, seat
 * capacity and assigned driver, and only then calls sureAgree with request type 1. The adapter is
 * its own HTTP callback, so a successful type 1 reply opens MyOrderActivity and refreshes the
 * hosting WaitOrderActivity.
 */
package com.beltevan.yitongzhuanche_driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.ui.MyOrderActivity;
import com.beltevan.yitongzhuanche_driver.ui.WaitOrderActivity;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.beltevan.yitongzhuanche_driver.util.ToolUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Date;
import java.util.List;

public class WaitOrdersAdapter extends QuickAdapter<JSONObject> implements IHttpCallSuccessed {

	public static String ZC = "1";
	public static String PC = "2";
	/**
	 * Countdown shown on every row's button; it is read only when a row is bound, so a value from
	 * setSecond appears after the list is redrawn.
	 */
	private int second =  120;

	public void setSecond(int second) {
		this.second = second;
	}

	public WaitOrdersAdapter(Context context, int layoutResId,
			List<JSONObject> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper,
			JSONObject item) {
		TextView btnOrder = helper.getView(R.id.btn_order);
		btnOrder.setText("接单" + " (" +  second + "秒)");

		TextView mTvName = helper.getView(R.id.tv_name);
		TextView mTvTaxType = helper.getView(R.id.tv_tax_type);
		TextView mTvToName = helper.getView(R.id.tv_to_name);
		TextView mTvPeople = helper.getView(R.id.tv_people);
		TextView mTvPresetTime = helper.getView(R.id.tv_preset_time);
		TextView mTvPrice = helper.getView(R.id.tv_price);
		TextView mTvTel = helper.getView(R.id.tv_userinfo_tel);

		mTvTel.setText(item.getJSONObject("uid_info").getJSONObject("account").getString("phone"));

		mTvName.setText(item.getString("name"));
		if (ZC.equals(item.getString("tax_type"))) {
			mTvTaxType.setText("专车");

		} else {
			mTvTaxType.setText("拼车");
		}
		mTvToName.setText(item.getString("to_name"));
		mTvPeople.setText("人数:" + item.getString("people") + "人");
		if ((item.getString("is_timely")).equals("1")) {
			mTvPresetTime.setText(ToolUtils.formatDate("yyyy-MM-dd HH:mm",
					new Date(item.getLong("create_time") * 1000)));
		} else {
			mTvPresetTime.setText(ToolUtils.formatDate("yyyy-MM-dd HH:mm",
					new Date(item.getLong("preset_time") * 1000)));
		}
		mTvPrice.setText("小计：" + item.getString("price") + "元");
		// The tag holds the whole order so the shared listener can tell which row was tapped;
		// toString turns it back into JSON text for parsing.
		btnOrder.setTag(item);
		btnOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String objString = v.getTag().toString();
				if(validate(objString)){
					HttpService.get().sureAgree(LocalParameter
							.getInstance().getUserInfo().getUcode(), JSON
							.parseObject(objString).getString("order_id"),
							WaitOrdersAdapter.this, 1);
				}


			}

			/**
			 * 验证
			 * @param objString  后台返回的数据
			 * @return  true 通过
			 */
			private boolean validate(String objString) {

				if("1".equals(JSON
						.parseObject(objString).getString("is_timely"))){
					Long sj_apass_time = JSON
							.parseObject(objString).getLong("sj_apass_time");

					// sj_apass_time is in seconds and is compared with the current time in
					// milliseconds; a negative difference means the deadline has passed. Orders
					// that are not immediate, or lack the field, skip this check.
					if(sj_apass_time != null){

						 long time = sj_apass_time * 1000 - new Date().getTime();
						 if(time < 0){
							 ToastUtil.showShortToast(context,"订单已过期");
							 return false;
						 }
					}

				}


				if(Integer.parseInt(LocalParameter
						.getInstance().getUserInfo().getPei_e() ) < 0 ){
					ToastUtil.showShortToast(context,"用户配额不足");
					return false;
				}

				// Seats left after taking the order: with tax_people "4" and people 3 it is 1 and
				// passes, with people 5 it is -1 and the order is refused.
				int left_dry_people = Integer.parseInt(LocalParameter
						.getInstance().getUserInfo().getTax_people() ) -
						JSON
								.parseObject(objString).getInteger("people") ;
				if(left_dry_people < 0 ){
					ToastUtil.showShortToast(context,"汽车承载量不足");
					return false;
				}

				// The order must already name this driver: sj_id has to equal the logged-in uid,
				// and a missing sj_id is refused too.
				if(JSON
						.parseObject(objString).getString("sj_id") != null &&
								JSON
								.parseObject(objString).getString("sj_id").equals(LocalParameter.getInstance().getUserInfo().getUid())){

					return true;

				}else{
					ToastUtil.showShortToast(context,"该订单不存在");
					return false;
				}
			}
		});

	}
	@Override
	public void onSuccess(String data, int type) {

		switch (type) {
		case 1:
			Intent intent = new Intent(context, MyOrderActivity.class);

			context.startActivity(intent);

			// Relies on the adapter having been built with a WaitOrderActivity context; the list
			// is refreshed after the order screen is started.
			WaitOrderActivity activity = (WaitOrderActivity) context;
			activity.refresh();
			break;
		}
	}

	@Override
	public void onFail() {

	}
}
