/*
 * Counts a TextView label down from 59 to 0, once per second, using a worker thread and a
 * main-thread handler. When a run ends, the handler resets the label to 60 seconds and starts a
 * fresh timer. The countdown therefore repeats unless the context is an Activity that is
 * finishing. There is no stop method.
 */
package com.beltevan.yitongzhuanche_driver.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class WaitOrderTimer {

	private Context context;
	
	private TextView mTvGetCode;
	
	public WaitOrderTimer(TextView mTvGetCode,Context context){
		this.mTvGetCode=mTvGetCode;
		this.context=context;
	}
	
	public void start() {
		new Thread() {
			@Override
			public void run() {
				int i = 60;
				while (i > 0) {
					i--;
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = i;
					handler.sendMessage(msg);

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				handler.sendEmptyMessage(2);
			}
		}.start();
	}
	
	/** 数据刷新处理器 */
	private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case 1:
	            	mTvGetCode.setText("接单 ("+msg.obj.toString()+"秒)");
	            break;
	            case 2:
	            	mTvGetCode.setText("接单 (60秒)");
	            	// 界面关闭后不再重新计时
	            	if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
	            		new WaitOrderTimer(mTvGetCode, context).start();
	            	}
	            	break;
	            }
	        }
	};
}
