/*
 * Shows the cached user's profile as read-only text: name, phone, sex, birthday, driving years,
 * license type, unit and car number. findView must run before initDatas because findView loads the
 * user info as well as the text views. Nothing is fetched from the server.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.pojo.UserInfo;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.beltevan.yitongzhuanche_driver.util.ToolUtils;

import java.util.Date;

public class UserInformationActivity extends YtBaseActivity implements View.OnClickListener {

	private UserInfo userinfo;
	private TextView mTvName,mTvPhone,mTvSex,mTvBirthday,mTvDriving,mTvCarNum,mTvLicenseType,mTvUnitName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information);
		setTitle("个人信息");
		initBackBtn();
		findView();
		initDatas();
	}
	
	private void initDatas() {
		mTvName.setText(userinfo.getReal_name());
		mTvPhone.setText(userinfo.getPhone());
		String sex = userinfo.getSex();
		// Sex is stored as a string code: "1" shows 男, "2" shows 女, and anything else, including
		// null, shows 保密.
		if("1".equals(sex)){
			mTvSex.setText("男");
		}else if("2".equals(sex)){
			mTvSex.setText("女");
		}else{
			mTvSex.setText("保密");
		}
		//生日为秒级时间戳
		if(userinfo.getBirthday() != null && !"".equals(userinfo.getBirthday())){
			// The seconds value is multiplied by 1000 to give the milliseconds Date expects; for
			// example, "86400" becomes 86400000, which is then formatted as yyyy-MM-dd.
			mTvBirthday.setText(ToolUtils.formatDate("yyyy-MM-dd", new Date(Long.parseLong(userinfo.getBirthday())*1000)));
		}
		// Driving years are shown only when present, with 年 appended; otherwise the view keeps its
		// layout text.
		if(userinfo.getDriving_years() != null && !"".equals(userinfo.getDriving_years()))
		mTvDriving.setText(userinfo.getDriving_years()+"年");
		// License type, unit and car number are set as they are, without the empty checks used
		// above.
		mTvLicenseType.setText(userinfo.getSj_cert());
		mTvUnitName.setText(userinfo.getUnit());
		mTvCarNum.setText(userinfo.getCart_num());
		
	}

	private void findView() {
		userinfo = LocalParameter.getInstance().getUserInfo();
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mTvSex = (TextView) findViewById(R.id.tv_sex);
		mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
		mTvDriving = (TextView) findViewById(R.id.tv_driving);
		mTvLicenseType = (TextView) findViewById(R.id.tv_license_type);
		mTvUnitName = (TextView) findViewById(R.id.tv_unit_name);
		mTvCarNum = (TextView) findViewById(R.id.tv_car_number);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

}
