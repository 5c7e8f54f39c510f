package com.base.library.base;

import android.app.Activity;
import android.app.Dialog;

import com.base.library.R;

/**
 * 页面基类，请求进行时显示加载对话框
 */
public class BaseActivity extends Activity {

	private Dialog loadingDialog;

	public void showDialog() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.NoTitleDialog);
			loadingDialog.setContentView(R.layout.pop_loading);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!loadingDialog.isShowing() && !isFinishing()) {
			loadingDialog.show();
		}
	}

	public void stopDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		stopDialog();
		super.onDestroy();
	}
}
