/*
 * Shows the orders waiting for the driver and keeps the list current using two background threads
 * and a main-thread handler. A polling thread asks the handler to refresh while no countdown is
 * running, and each refresh requests the first page of orders for the logged-in user. A non-empty
 * response replaces the list and starts a 120-second countdown thread, which pushes the remaining
 * seconds to the adapter once a second and triggers a new refresh at zero. needSecond is the state
 * the threads share: while it is non-zero, polling pauses.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.adapter.WaitOrdersAdapter;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WaitOrderActivity extends YtBaseActivity implements View.OnClickListener, IHttpCallSuccessed{
	
	private PullToRefreshListView mLView;
	
	private WaitOrdersAdapter adapter;
	
	private List<JSONObject> orders=new ArrayList<JSONObject>();
	
	/** 当前页码 */
	private int start=0;
	
	/**
	 * Keeps the polling thread looping; onDestroy clears it to end that thread.
	 */
	private boolean flag=true;
	
	/**
	 * True while a countdown thread runs; onSuccess checks it so no second thread starts, and it
	 * is cleared when the count reaches zero or the screen is destroyed.
	 */
	private boolean timerFlage=false;
	
	/**
	 * Seconds left on the current countdown: 120 after a non-empty result, 0 after an empty one,
	 * which lets polling resume.
	 */
	private int needSecond=0;
	
	/**
	 * Polling interval in seconds, cycling through 5, 6 … 10 and then back to 5.
	 */
	private int normalSecond=5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_orders);
		initBackBtn();
		setTitle("等待接单");
		findView();
		autoRefresh();
	}
	
	 /** 数据刷新处理器 */
	private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case 1:
	            	refresh();
	            break;
	            
	            case 2:
	            	adapter.setSecond(needSecond);
	            	adapter.replaceAll(orders);
	            	break;
	            
	            }
	        }
	};
	
	public void refresh(){
		start=0;
		mLView.autoRefresh();
	}
	
	/**
	 * 自动刷新
	 */
	public void autoRefresh() {
	    new Thread() {
	        @Override
	        public void run() {
	            while (flag) {
	                try {
	                	// While a countdown runs, the loop only rechecks every 200 ms and sends no
	                	// request.
	                	if(needSecond==0){
		                	handler.sendEmptyMessage(1);
			                Thread.sleep(normalSecond * 1000);
			                // Example: after a 10-second sleep normalSecond is 10, which is not
			                // below 10, so it falls back to 5.
			                if(normalSecond<10){
			                	normalSecond++;
			                }else{
			                	normalSecond=5;
			                }
	                	}else{
	                		Thread.sleep(200);
	                	}
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }.start();
	}
	
	/**
	 * 定时器
	 */
	public void timer(){
		new Thread(){
			@Override
			public void run() {
                while (timerFlage) {
                    try {
                    	// At zero the thread asks for a refresh and clears its own flag so its
                    	// loop ends; the next non-empty result starts a new thread.
                    	if(needSecond==0){
    	                	handler.sendEmptyMessage(1);
    	                	timerFlage=false;
                    	}else{
                    		handler.sendEmptyMessage(2);
                    		needSecond--;
                    		Thread.sleep(1000);
                    	}
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
	}
	
	private void findView(){
		mLView=(PullToRefreshListView) findViewById(R.id.pull_msgs_list);
		adapter=new WaitOrdersAdapter(this, R.layout.item_orders, orders);
		mLView.setAdapter(adapter);
		mLView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				start=0;
				HttpService.get().orderList(LocalParameter.getInstance().getUserInfo().getUcode(), start, WaitOrderActivity.this,1);
			}
		});
	}

	@Override
	public void onSuccess(String data, int type) {
		// Stops the refresh spinner whatever the response contains.
		mLView.onRefreshComplete();
		switch(type){
		case 1:
			JSONArray array=JSON.parseArray(data);
			// A null or empty array clears the list and sets needSecond to 0, so the polling
			// thread starts requesting again.
			if(array!=null&&array.size()>0){
				orders.clear();
				for(int i=0;i<array.size();i++){
					orders.add(array.getJSONObject(i));
				}
				adapter.replaceAll(orders);
                // Setting 120 on every non-empty result restarts a running countdown instead of
                // starting another thread.
                needSecond=120;
                if(!timerFlage){
                	timerFlage=true;
                	timer();
                }
			}else{
				orders.clear();
				adapter.replaceAll(orders);
				needSecond=0;
			}
			break;
		}
	}

	@Override
	public void onFail() {
		mLView.onRefreshComplete();
		stopDialog();
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		flag=false;
		timerFlage=false;
	}
}
