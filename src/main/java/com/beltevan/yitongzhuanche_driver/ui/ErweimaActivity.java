/*
 * Shows the order passed in as order_id as a QR code image, built by ToolUtils.createQRCode with a
 * size argument of 800.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.util.ToolUtils;

public class ErweimaActivity extends YtBaseActivity{

	private ImageView iMvErWeiMa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweima);
		setTitle("二维码");
		initBackBtn();
		findView();

	}
	
	//findViews
	private void findView() {
		String order_id=getIntent().getStringExtra("order_id");
		iMvErWeiMa=(ImageView) findViewById(R.id.iv_erweima);
		Bitmap qrcodeBitmap;
		try {
			qrcodeBitmap = ToolUtils.createQRCode(order_id,800);
			iMvErWeiMa.setImageBitmap(qrcodeBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
