/*
 * Shows one message received as a JSON string under "objstring" and marks it as read on the
 * server.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.beltevan.yitongzhuanche_driver.util.ToolUtils;

import java.util.Date;

public class MsgDetailActivity extends YtBaseActivity implements IHttpCallSuccessed {
	private TextView mTvTitle,mTvTime,mTvContent;
	private String objstring;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_detail);
		initBackBtn();
		findView();
		setTitle("消息");
		InitData();
	}

	// 查找控件
	private void findView() {
		mTvTitle = (TextView) findViewById(R.id.tv_msg_title);
		mTvTime = (TextView) findViewById(R.id.tv_msg_time);
		mTvContent = (TextView) findViewById(R.id.tv_msg_content);

	}
	private void InitData(){
		objstring=getIntent().getStringExtra("objstring");
		mTvTitle.setText(JSON.parseObject(objstring).getString("title"));
		// create_time is in seconds and is multiplied by 1000 for Date; for example 86400 becomes
		// 86,400,000 ms, one day after the epoch, formatted as yyyy.MM.dd.
		mTvTime.setText(ToolUtils.formatDate("yyyy.MM.dd",new Date(JSON.parseObject(objstring).getLong("create_time")*1000)));
		mTvContent.setText(JSON.parseObject(objstring).getString("content"));

		// The type 1 reply from msgSetRead only closes the dialog.
		setRead( JSON.parseObject(objstring).getString("id"));
	}

	/**
	 * 将消息标记为已读
	 */
	private void setRead(String msgId) {
		// The dialog opened here is closed by onSuccess or onFail.
		showDialog();
		HttpService.get().msgSetRead(LocalParameter.getInstance().getUserInfo().getUcode()
				,msgId,this,1);
	}

	@Override
	public void onSuccess(String data, int type) {
		stopDialog();
	}
	@Override
	public void onFail() {
		stopDialog();
	}

}
