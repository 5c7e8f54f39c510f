package com.fentero.datepicker.wheelview;

import android.view.View;

public interface DatePickerSureListener {
	/** isNow: "now" was picked; date: "yy/MM/dd HH:mm" */
	void onSureClick(boolean isNow, String date, View v);
}
