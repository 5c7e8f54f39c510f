/*
 * Renders each order row for the driver: passenger name and phone, ride type, destination, head
 * count, time and payment state, plus two buttons. The back button opens BackOrderActivity with
 * the whole order as JSON. The second button's role depends on pay_way, a payment status and
 * sj_is_arrive: it opens ProceedsActivity to collect payment, asks to confirm arrival, or is
 * hidden. Confirming arrival stores the row index in clickPosition and calls sureArrive with
 * request type 1 and this adapter as callback. onSuccess then uses that index to mark the row
 * arrived and redraw the list.
 */
package com.beltevan.yitongzhuanche_driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.library.iosdialog.AlertDialog;
import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.ui.BackOrderActivity;
import com.beltevan.yitongzhuanche_driver.ui.ProceedsActivity;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.beltevan.yitongzhuanche_driver.util.ToolUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Date;
import java.util.List;

public class MyOrdersAdapter extends QuickAdapter<JSONObject> implements IHttpCallSuccessed {

	/**
	 * Compared with tax_type: a match shows a per-order subtotal, and any other value shows a
	 * per-person one.
	 */
	public static String ZC = "1";
	/**
	 * Matched against both uid_pay_status and sj_pay_status to decide that an order counts as
	 * paid.
	 */
	public static String PAY = "1";
	public static String SJPAY = "1";
	/**
	 * A pay_way equal to PAYWAY or WXWAY takes the online branch, which checks uid_pay_status. Any
	 * other pay_way checks sj_pay_status instead.
	 */
	public static String PAYWAY = "1";
	public static String WXWAY = "3";

	/**
	 * Row index of the latest payment or arrival click. onSuccess reads it when the arrival
	 * request returns, so it is set just before sureArrive is called.
	 */
	private int clickPosition;

	public MyOrdersAdapter(Context context, int layoutResId, List<JSONObject> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JSONObject item) {

		ImageView iMvPhone = (ImageView) helper.getView(R.id.iv_img);
		// The number is kept in the view's tag, so the shared click listener reads the phone of
		// whichever order this recycled view currently shows.
		iMvPhone.setTag(item.getJSONObject("uid_info").getJSONObject("account").getString("phone"));
		iMvPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() == null || "".equals(v.getTag())) {
					ToastUtil.showShortToast(context, "无有效的电话号码");
					return;
				}
				String phone_number = v.getTag().toString();
				if (phone_number == null || phone_number.equals("")) {
					ToastUtil.showShortToast(context, "无有效的电话号码");
				} else {
					// ACTION_CALL dials straight away instead of opening the dialer, and Android
					// only allows it with the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_number));
					context.startActivity(intent);
				}
			}
		});

		TextView mTvUserid = (TextView) helper.getView(R.id.tv_userid);
		TextView mTvName = (TextView) helper.getView(R.id.tv_name);
		TextView mTvTaxType = (TextView) helper.getView(R.id.tv_tax_type);
		TextView mTvToName = (TextView) helper.getView(R.id.tv_to_name);
		TextView mTvPeople = (TextView) helper.getView(R.id.tv_people);
		TextView mTvPresetTime = (TextView) helper.getView(R.id.tv_preset_time);
		TextView mTvPrice = (TextView) helper.getView(R.id.tv_price);
		TextView mTvUidPayStatus = (TextView) helper.getView(R.id.tv_uid_pay_status);

		mTvName.setText(item.getString("name"));
		mTvUserid.setText(item.getJSONObject("uid_info").getJSONObject("info").getString("real_name"));

		// For example, a tax_type of "1" with price "30" shows "小计：30元". Any other tax_type labels
		// the ride 拼车 and appends the per-person suffix.
		if (ZC.equals(item.getString("tax_type"))) {
			mTvTaxType.setText("专车");
			mTvPrice.setText("小计：" + item.getString("price") + "元");

		} else {
			mTvTaxType.setText("拼车");
			mTvPrice.setText("小计：" + item.getString("price") + "元\\人");

		}
		mTvToName.setText(item.getString("to_name"));
		mTvPeople.setText("人数:" + item.getString("people") + "人");

		// Orders with is_timely "1" show when they were created; all others show the booked
		// preset_time. Both fields are seconds, scaled by 1000.
		if (item.getString("is_timely").equals("1")) { // 即时单
			mTvPresetTime.setText(ToolUtils.formatDate("yyyy-MM-dd HH:mm", new Date(item.getLong("create_time") * 1000)));

		} else {
			// 设置日期
			mTvPresetTime.setText(ToolUtils.formatDate("yyyy-MM-dd HH:mm", new Date(item.getLong("preset_time") * 1000)));
		}
		if (PAY.equals(item.getString("uid_pay_status"))) { // 已付款
			mTvUidPayStatus.setText("状态：已付款");
		} else {
			// 未付款显示
			mTvUidPayStatus.setText("状态：未付款");
		}

		Button btnBack = (Button) helper.getView(R.id.btn_back);
		Button btnGather = (Button) helper.getView(R.id.btn_gather);
		// The tag holds the order JSONObject itself, so toString in the click handler yields the
		// order's JSON text for the next screen.
		btnBack.setTag(item);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BackOrderActivity.class);
				intent.putExtra("objString", v.getTag().toString());
				context.startActivity(intent);
			}
		});

		// A recycled row may come with the button hidden by an arrived order.
		btnGather.setVisibility(View.VISIBLE);
		// Outcome of the branches: a paid order that has arrived hides the button, a paid order
		// that has not arrived gets 确认到达, and an unpaid order gets 收款. Each case rebinds the
		// listener, so no stale handler from a recycled row survives.
		if (PAYWAY.equals(item.getString("pay_way")) || WXWAY.equals(item.getString("pay_way"))) { // 如果以在线支付方式
			if (PAY.equals(item.getString("uid_pay_status"))) { // 如果已收款
				if (item.getString("sj_is_arrive").equals("1")) {
					btnGather.setVisibility(View.GONE);
				} else {
					btnGather.setText("确认到达");
					// The tag stores the row position rather than the item, so the click looks the
					// order up in data at click time.
					btnGather.setTag(helper.getPosition());
					btnGather.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							new AlertDialog(context).builder().setPositiveButton("确定", new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The position reaches the dialog alongside the listener, and
									// the confirm handler parses it back from the clicked view's
									// tag.
									clickPosition = Integer.parseInt(v.getTag().toString());
									JSONObject obj = data.get(clickPosition);
									// The trailing 1 is the request type that onSuccess switches
									// on.
									HttpService.get().sureArrive(LocalParameter.getInstance().getUserInfo().getUcode(), obj.getString("order_id"), MyOrdersAdapter.this, 1);
								}
							}, v.getTag()).setNegativeButton("取消", new OnClickListener() {

								@Override
								public void onClick(View v) {
								}
							}).show();
						}
					});
				}
			} else { // 如果在线支付方式，但是未收款，显示收款按钮
				btnGather.setText("收款");
				btnGather.setTag(helper.getPosition());
				btnGather.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clickPosition = Integer.parseInt(v.getTag().toString());
						JSONObject obj = data.get(clickPosition);
						Intent intent = new Intent(context, ProceedsActivity.class);
						// The full order is passed as JSON text so ProceedsActivity receives every
						// field.
						intent.putExtra("objString", obj.toString());
						context.startActivity(intent);
					}
				});
			}
		} else { // 线下支付
			if (PAY.equals(item.getString("sj_pay_status"))) { // 如果已收款
				if (item.getString("sj_is_arrive").equals("1")) {
					btnGather.setVisibility(View.GONE);
				} else {
					btnGather.setText("确认到达");
					btnGather.setTag(helper.getPosition());
					btnGather.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							new AlertDialog(context).builder().setPositiveButton("确定", new OnClickListener() {

								@Override
								public void onClick(View v) {
									clickPosition = Integer.parseInt(v.getTag().toString());
									JSONObject obj = data.get(clickPosition);
									HttpService.get().sureArrive(LocalParameter.getInstance().getUserInfo().getUcode(), obj.getString("order_id"), MyOrdersAdapter.this, 1);
								}
							}, v.getTag()).setNegativeButton("取消", new OnClickListener() {

								@Override
								public void onClick(View v) {
								}
							}).show();
						}
					});
				}
			} else { // 如果未收款，显示收款按钮
				btnGather.setText("收款");
				btnGather.setTag(helper.getPosition());
				btnGather.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clickPosition = Integer.parseInt(v.getTag().toString());
						JSONObject obj = data.get(clickPosition);
						Intent intent = new Intent(context, ProceedsActivity.class);
						intent.putExtra("objString", obj.toString());
						context.startActivity(intent);
					}
				});
			}
		}
	}

	@Override
	public void onSuccess(String data, int type) {

		switch (type) {
		case 1: // 设置当前订单为到达状态，刷新数据
			// Setting sj_is_arrive to "1" makes the next convert hide this row's button, because
			// both paid branches hide it once the order has arrived.
			this.data.get(clickPosition).put("sj_is_arrive", "1");
			this.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * A failed request leaves the row unchanged, so the arrival button stays available.
	 */
	@Override
	public void onFail() {
	}

}
