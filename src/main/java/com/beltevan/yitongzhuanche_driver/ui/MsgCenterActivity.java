/*
 * Lists the driver's messages in a swipe-menu list that loads pages, opens a message's detail on
 * tap and deletes it through a swipe button. start holds how many messages are loaded and is sent
 * as the offset with every msgList request. The type 1 reply appends a page, or replaces the list
 * when start is 0, and the type 2 reply removes the row saved in position, after which start is
 * recomputed.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.base.library.util.ToastUtil;
import com.base.library.util.ToolUtils;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.adapter.MsgCentersAdapter;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 * 1.点击进入消息详情
 * 2.侧滑删除消息
 */
public class MsgCenterActivity extends YtBaseActivity implements  IHttpCallSuccessed {
	
	private SwipeMenuListView mLView;
	private MsgCentersAdapter adapter;
	/**
	 * Shared by the adapter and the listeners; every change is pushed with replaceAll.
	 */
	private List<JSONObject> orders = new ArrayList<>();
	/**
	 * Offset for the next msgList request; it equals orders.size() after each page or delete.
	 */
	private int start = 0;
	//siwpemenu position
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_centers);
		initBackBtn();
		setTitle("消息中心");
		findView();
		showDialog();
		HttpService.get().msgList(LocalParameter.getInstance().getUserInfo().getUcode(),start,null,this,1);
	}

	// 查找控件
	private void findView() {
		mLView = (SwipeMenuListView) findViewById(R.id.pull_msgs_list);
        adapter = new MsgCentersAdapter(this, R.layout.item_msg_list, orders);
        mLView.setAdapter(adapter);
        mLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MsgCenterActivity.this,MsgDetailActivity.class);
                // The tapped message travels to MsgDetailActivity as a JSON string under
                // "objstring".
                i.putExtra("objstring", orders.get(position).toJSONString());
                startActivity(i);
            }
        });

		// step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // One delete item with a red background and a width of 90 dp converted to pixels; it
            // arrives as index 0 in the click listener.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(ToolUtils.dip2px(MsgCenterActivity.this, 90.0F));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mLView.setMenuCreator(creator);

        // step 2. listener item click event
        mLView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
						// Saved so the type 2 reply knows which row to remove.
						MsgCenterActivity.this.position = position;
						showDialog();
						HttpService.get().delMsg(LocalParameter.getInstance().getUserInfo().getUcode(),
								orders.get(position).getString("id"), MsgCenterActivity.this,2);
                        break;
                }
            }
        });

        mLView.setonLoadListener(new SwipeMenuListView.OnLoadListener() {
            @Override
            public void onLoad() {
                showDialog();
                // Load more uses the current start, so it fetches the page after the rows already
                // shown.
                HttpService.get().msgList(LocalParameter.getInstance().getUserInfo().getUcode(),start,null,MsgCenterActivity.this,1);
            }
        });
	}
	


	@Override
	public void onSuccess(String data, int type) {
		stopDialog();
		// Called on every reply so the list's load indicator always stops.
		mLView.onLoadComplete();
		switch (type) {
			case 1:
				JSONArray array = JSON.parseArray(data);
				// An empty first page shows "no data" and an empty later page shows "no more
				// data"; both return and leave the list as it was.
				if(start==0&&array.size()==0){
					ToastUtil.showShortToast(this,getString(R.string.no_data));
					return;
				}
				if(start!=0&&array.size()==0){
					ToastUtil.showShortToast(this,getString(R.string.no_more_data));
					return;
				}
				if(start==0){
					orders.clear();
				}

				for(int i = 0; i < array.size(); i++){
					orders.add(array.getJSONObject(i));
				}

				adapter.replaceAll(orders);
				// Example: after 20 rows load, the next request sends start 20.
				start = orders.size();
				break;
			case 2:
				orders.remove(position);
				adapter.replaceAll(orders);
				// After one delete the offset drops by one, matching one row fewer on the server.
				start = orders.size();
				break;
			default:
				break;
		}
	}
	@Override
	public void onFail() {
		stopDialog();
		mLView.onLoadComplete();
	}

}
