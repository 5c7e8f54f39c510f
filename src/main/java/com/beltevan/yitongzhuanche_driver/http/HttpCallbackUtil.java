/*
 * Turns raw xUtils string responses into IHttpCallSuccessed calls. The body is parsed as JSON and
 * status.code decides the path: 0 hands the data field to onSuccess with the type given at
 * construction, 10001 ends the session and sends the user to login, and any other code or a
 * network failure calls onFail and shows a toast.
 */
package com.beltevan.yitongzhuanche_driver.http;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.App;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.ui.LoginActivity;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpCallbackUtil extends RequestCallBack<String> {
	private IHttpCallSuccessed callSuccessed;
	/**
	 * Echoed back to onSuccess so one callback can tell apart several requests it started, as
	 * WaitOrdersAdapter does with type 1.
	 */
	private int type;

	public HttpCallbackUtil(IHttpCallSuccessed callSuccessed, int type) {
		this.callSuccessed = callSuccessed;
		this.type = type;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

		callSuccessed.onFail();
		ToastUtil.showShortToast(App.getInstance().getApplicationContext(),
				App.getInstance().getApplicationContext()
						.getString(R.string.net_bad));

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject obj = JSON.parseObject(responseInfo.result);
		if (obj.getJSONObject("status").getInteger("code") == 0) {

			callSuccessed.onSuccess(obj.getString("data"), type);

		} else if (10001 == (obj.getJSONObject("status").getInteger("code"))) {
			App.getInstance().AppExit(true);
			ToastUtil.showShortToast(App.getInstance(), obj
					.getJSONObject("status").getString("msg"));
			// 清除数据
			LocalParameter.getInstance().deleteUserInfo();
			Intent i = new Intent(App.getInstance(), LoginActivity.class);
			// Needed because the login screen is started from the application context rather than
			// from an activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			App.getInstance().startActivity(i);
		} else {

			callSuccessed.onFail();
			// A "暂无版本" message still reports failure through onFail but shows no toast.
			if (!"暂无版本".equals(obj.getJSONObject("status").getString("msg"))) {
				ToastUtil.showShortToast(App.getInstance()
								.getApplicationContext(),
						obj.getJSONObject("status").getString("msg"));
			}

		}
	}

}
