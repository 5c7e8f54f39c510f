/*
 * Base class for the app's screens. Each activity registers with the application object on create
 * and unregisters on destroy. It records in LocalParameter whether a screen is in the foreground.
 * Helpers fill a shared title bar by looking up fixed view ids, so they only work on layouts that
 * contain those views and must be called after setContentView.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.base.BaseActivity;
import com.beltevan.yitongzhuanche_driver.App;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

public class YtBaseActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getInstance().finishActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set on resume and cleared on pause. Moving between screens pauses the old
		// one before the new one resumes, so the flag ends true while any of these screens is in
		// front.
		LocalParameter.getInstance().setAtivityOn(true);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LocalParameter.getInstance().setAtivityOn(false);
	}
	
	/**
	 * 
	* Title: initBackBtn   
	* Description: 初始化返回操作
	 */
	public void initBackBtn(){
		Button mBtnBack=(Button) findViewById(R.id.btn_back);
		// The back button only finishes the activity; onDestroy then unregisters it from the
		// application.
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 设置标题
	 */
	public void setTitle(String str){
		TextView mTvTitle=(TextView) findViewById(R.id.tv_title);
		mTvTitle.setText(str);
	}
	
	/**
	 * 设置右上角文字
	 */
	public void setRightText(String str){
		// Each right-side helper makes the fl_right container visible before filling its button or
		// image.
		findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
		Button mBtn=(Button) findViewById(R.id.btn_right);
		mBtn.setText(str);
	}
	
	/**
	 * 设置右上角图片
	 */
	public void setRightImg(int resouceId){
		findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
		ImageView mIvImg=(ImageView) findViewById(R.id.iv_img);
		mIvImg.setImageResource(resouceId);
	}
	
	/**
	 * 设置左上角图片
	 */
	public void setLeftImg(int resouceId){
		findViewById(R.id.fl_left).setVisibility(View.VISIBLE);
		ImageView mIvImg=(ImageView) findViewById(R.id.iv_left);
		mIvImg.setImageResource(resouceId);
	}
	
	/**
	 * 设置左上角文字
	 */
	public void setLeftText(String str){
		findViewById(R.id.fl_left).setVisibility(View.VISIBLE);
		// The left text goes on the same btn_back button that initBackBtn wires to finish.
		Button mBtn=(Button) findViewById(R.id.btn_back);
		mBtn.setText(str);
	}
	
	/**
	 * 设置当前工作状态文字
	 */
	public void setWorkStateText(String str){
		findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
		Button mBtn=(Button) findViewById(R.id.btn_work_state);
		mBtn.setText(str);
	}
	
}
