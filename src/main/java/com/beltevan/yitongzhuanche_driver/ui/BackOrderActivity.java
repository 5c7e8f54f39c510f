/*
 * Lets a driver give back an order. On start it loads the list of return reasons and shows them as
 * a grid where one item at a time can be marked; on submit it sends the chosen reason's id and
 * title, the typed explanation and the order id to the server. Each request carries a type code, 2
 * for the reason list and 1 for the submission, which onSuccess uses to route the reply. A
 * progress dialog is shown before each request and closed on success or failure.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.library.base.view.UnScrollGridView;
import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.adapter.BackOrderAdapter;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

import java.util.ArrayList;
import java.util.List;

public class BackOrderActivity extends YtBaseActivity implements OnClickListener ,IHttpCallSuccessed{
	private EditText mEtReason;
	private TextView mTvInfo;
	private UnScrollGridView mGvMenus;
	private Button mBtnSubmit;
	/**
	 * Reason objects from the server; checkItem writes a "checked" flag of "1" or "0" into them
	 * before the list is passed back to the adapter.
	 */
	private List<JSONObject> datas = new ArrayList<JSONObject>();
	private BackOrderAdapter adapter;
	/**
	 * JSON text of the order passed in by the caller; only its order_id is read, and only at
	 * submit time.
	 */
	private String objString;
	private String backReasonId,backReasontitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_order);
		setTitle("退单页面");
		initBackBtn();
		findView();
		initData();
	}
	
	private void initData(){
		objString=getIntent().getStringExtra("objString");
		showDialog();
		HttpService.get().appSelect(this, 2);
	}

	private void findView(){
		mEtReason=(EditText) findViewById(R.id.et_reason);
		mTvInfo=(TextView) findViewById(R.id.tv_info);
		mGvMenus=(UnScrollGridView) findViewById(R.id.gv_menus);
		mBtnSubmit=(Button) findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);
		mEtReason.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				 // Counts down from 30, so with 12 characters typed it shows 18.
				 mTvInfo.setText("你还可以输入"+(30-mEtReason.getText().toString().length())+"个字");
			}
		});
		adapter=new BackOrderAdapter(this, R.layout.item_back_order, datas);
		mGvMenus.setAdapter(adapter);
		mGvMenus.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				checkItem(position);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Only the reason choice is required; the typed explanation may be empty.
			if (validate()) {
				showDialog();
				String ucode=LocalParameter.getInstance().getUserInfo().getUcode();
				String order_id=JSON.parseObject(objString).getString("order_id");
				String type_id=backReasonId;
				String title=backReasontitle;
				String content=mEtReason.getText().toString();
				HttpService.get().sjApplyStatus(ucode, order_id, type_id,title, content, this, 1);
			}
			break;

		default:
			break;
		}
	}

	
	private boolean validate(){
		boolean flag=true;
		if (backReasonId==null||"".equals(backReasonId)) {
			ToastUtil.showShortToast(getApplicationContext(), "请选择退单原因");
			flag=false;
		}
		return flag;
	}
	@Override
	public void onSuccess(String data, int type) {
		stopDialog();
		switch (type) {
		case 1:
			ToastUtil.showShortToast(this, "提交申请成功");
			finish();
			break;
		case 2:
			// Reasons are appended in server order, so a grid position maps to the same index in
			// datas, which checkItem relies on.
			JSONArray array=JSON.parseArray(data);
			if (array!=null&&array.size()>0) {
				for (int i = 0; i < array.size(); i++) {
					datas.add(array.getJSONObject(i));
				}
			}
			adapter.replaceAll(datas);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail() {
		stopDialog();
	}
	
	
	/**
	 * Single choice: clicking position 2 sets item 2 to "1" and every other item to "0", and keeps
	 * item 2's id and title for the submit; clicking the same item again just marks it again.
	 */
	public void checkItem(int position) {
		for (int i = 0; i < datas.size(); i++) {
			JSONObject obj = datas.get(i);
			if (position == i) {
				obj.put("checked", "1");
				backReasonId=obj.getString("id");
				backReasontitle=obj.getString("title");
			} else {
				obj.put("checked", "0");
			}
		}
		adapter.replaceAll(datas);
	}

}
