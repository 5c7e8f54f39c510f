/*
 * Builds a bottom sheet for picking a ride time from three wheels: 现在/今天/明天, an hour, and a
 * minute. builder() must run first, because it inflates the layout, creates the Dialog and sets up
 * the wheels. setOnSureClick, setCancelable, setCanceledOnTouchOutside and show all rely on those
 * objects. Changing the day resets the other two wheels and swaps their adapters; changing the
 * hour rebuilds the minute list. The confirm click reads hourAdapter and minAdapter to turn wheel
 * positions into text.
 */
package com.fentero.datepicker.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.util.ToolUtils;
import com.fentero.datepicker.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class DatePickerDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;
	private Display display;
	private TextView mTvSure;
	private TextView mTvCancle;

	/**
	 * day holds the three options, min lists hours and sec lists minutes.
	 */
	private WheelView day;
	private WheelView min;
	private WheelView sec;
	/**
	 * Every assignment to these two fields is followed by setViewAdapter on min or sec
	 * respectively, so they match the lists those wheels show.
	 */
	private ArrayWheelAdapter hourAdapter;
	private ArrayWheelAdapter minAdapter;
	private TextView txt_cancel;

	public DatePickerDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public DatePickerDialog builder() {

		View view = LayoutInflater.from(context).inflate(R.layout.view_datepicker, null);

		// Stretching the content to the display width makes the sheet span the whole screen.
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);

		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The wheels are created here, before any listener or setOnSureClick can read day, min or
		// sec.
		lLayout_content.addView(getDataPick()); // 日期选择器

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero x and y offsets pins the sheet flush to the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		mTvSure = (TextView) view.findViewById(R.id.txt_sure);
		mTvCancle = (TextView) view.findViewById(R.id.txt_cancel);
		mTvCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		return this;
	}

	/**
	 * 设置 时间 内容内的点击监听
	 * 
	 * @param onClickListener
	 */
	public DatePickerDialog setOnSureClick(final DatePickerSureListener onClickListener) {
		mTvSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Choosing 现在 ignores the other wheels and passes true. 今天 and 明天 pass false with
				// the chosen hour and minute appended, so hour "14" and minute "30" give the date
				// followed by " 14:30".
				switch (day.getCurrentItem()) {
				case 0: // 现在 (格式 yy/MM/dd HH:mm)
					onClickListener.onSureClick(true, ToolUtils.getCurentDate("yy/MM/dd HH:mm"), v);
					break;
				case 1: // 今天
					String hour = hourAdapter.getObject(min.getCurrentItem()).toString();
					String minute = minAdapter.getObject(sec.getCurrentItem()).toString();
					String currentdate = ToolUtils.getCurentDate("yy/MM/dd") + " " + hour + ":" + minute;
					onClickListener.onSureClick(false, currentdate, v);
					break;
				case 2: // 明天
					String hour1 = hourAdapter.getObject(min.getCurrentItem()).toString();
					String minute1 = minAdapter.getObject(sec.getCurrentItem()).toString();
					String nextDayDate = ToolUtils.getNextDayDate("yy/MM/dd") + " " + hour1 + ":" + minute1;
					onClickListener.onSureClick(false, nextDayDate, v);
					break;
				}
				// The dialog closes after every choice, once the listener has been called.
				dialog.dismiss();
			}
		});

		return this;
	}

	/**
	 * 获取 日期选择器 view
	 * 
	 * @return
	 */
	private View getDataPick() {
		View view = View.inflate(context, R.layout.wheel_date_picker, null);

		/*------------------------天------------------------*/
		day = (WheelView) view.findViewById(R.id.day);
		ArrayWheelAdapter numericWheelAdapter1 = new ArrayWheelAdapter<String>(context, new String[] { "现在", "今天", "明天" });
		day.setViewAdapter(numericWheelAdapter1);
		day.setCyclic(false);

		day.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Both wheels go back to the first item before their lists are replaced, so their
				// current index stays valid in a shorter list.
				min.setCurrentItem(0);
				sec.setCurrentItem(0);
				switch (newValue) {
				case 0: // 现在

					hourAdapter = new ArrayWheelAdapter<String>(context, new String[] { "-" });
					min.setViewAdapter(hourAdapter);

					minAdapter = new ArrayWheelAdapter<String>(context, new String[] { "-" });
					sec.setViewAdapter(minAdapter);

					break;

				case 1: // 今天

					min.setViewAdapter(getHourAdapter(true));

					// getHourAdapter(true) starts at the current hour, so the first hour offered
					// always matches it and the minute list is trimmed to the minutes still ahead.
					int hour = Integer.parseInt(hourAdapter.getObject(min.getCurrentItem()).toString());
					if (day.getCurrentItem() == 1 && hour == ToolUtils.getCurrentHours()) {
						sec.setViewAdapter(getMinAdapter(true));
					} else {
						sec.setViewAdapter(getMinAdapter(false));
					}

					break;
				case 2: // 明天
					min.setViewAdapter(getHourAdapter(false));
					sec.setViewAdapter(getMinAdapter(false));

					break;
				}

			}
		});

		/*------------------------时------------------------*/
		min = (WheelView) view.findViewById(R.id.min);
		hourAdapter = new ArrayWheelAdapter<String>(context, new String[] { "-" });
		min.setViewAdapter(hourAdapter);// 设置“时”的显示数据
		min.setCyclic(false);// 不可循环滚动

		min.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// For example, picking hour 14 on 今天 at 14:23 trims the minutes to 30, 40 and 50;
				// any later hour, or any hour on 明天, offers the full list.
				sec.setCurrentItem(0);
				int hour = Integer.parseInt(hourAdapter.getObject(newValue).toString());
				if (day.getCurrentItem() == 1 && hour == ToolUtils.getCurrentHours()) {
					sec.setViewAdapter(getMinAdapter(true));
				} else {
					sec.setViewAdapter(getMinAdapter(false));
				}
			}
		});

		/*------------------------分------------------------*/
		sec = (WheelView) view.findViewById(R.id.sec);
		minAdapter = new ArrayWheelAdapter<String>(context, new String[] { "-" });
		sec.setViewAdapter(minAdapter);// 设置“分”的显示数据
		sec.setCyclic(false);// 不可循环滚动

		day.setVisibleItems(7);
		min.setVisibleItems(7);
		sec.setVisibleItems(7);

		return view;
	}

	/**
	 * 设置dialog是否可取消
	 * 
	 * @param cancel
	 * @return
	 */
	public DatePickerDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 设置点击窗口外可取消
	 * 
	 * @param cancel
	 * @return
	 */
	public DatePickerDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	// 设置可显示的小时
	public ArrayWheelAdapter getHourAdapter(boolean isToaday) {
		// For today the list starts at the current hour; at 21 it is 21, 22 and 23. Hours below 10
		// are zero-padded, as in "07".
		int bengin = 0;
		if (isToaday) {
			bengin = ToolUtils.getCurrentHours();
		}
		List<String> list = new ArrayList<String>();
		for (int i = bengin; i < 24; i++) {
			if (i < 10) {
				list.add("0" + i);
			} else {
				list.add(i + "");
			}
		}
		hourAdapter = new ArrayWheelAdapter<Object>(context, list.toArray());
		return hourAdapter;
	}

	// 设置 可显示的 分钟的列表
	public ArrayWheelAdapter getMinAdapter(boolean calNow) {
		int bengin = 0;
		if (calNow) {

			// The current minute is rounded up to the next multiple of ten. For example, 7 becomes
			// 10 and 23 becomes 30. Exact multiples and values of 51 to 59 are kept as they are,
			// so 55 yields only "55".
			int currentMin = ToolUtils.getCurrentMin();
			bengin = currentMin;
			if (currentMin < 10) {
				bengin = 10;
			} else if (currentMin > 10 && currentMin < 20) {
				bengin = 20;
			} else if (currentMin > 20 && currentMin < 30) {
				bengin = 30;
			} else if (currentMin > 30 && currentMin < 40) {
				bengin = 40;
			} else if (currentMin > 40 && currentMin < 50) {
				bengin = 50;
			}

		}
		List<String> list = new ArrayList<String>();
		// The list steps by ten from the start value, and 0 is written "00", so the full list is
		// 00, 10, 20, 30, 40, 50.
		for (int i = bengin; i < 60; i = i + 10) {
			if (i == 0) {
				list.add("0" + i);
			} else {
				list.add(i + "");
			}
		}

		minAdapter = new ArrayWheelAdapter<Object>(context, list.toArray());
		return minAdapter;
	}
}
