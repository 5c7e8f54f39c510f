package com.base.library.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.R;

/**
 * 仿iOS提示框：一条消息和最多两个按钮，须先调用builder()。
 */
public class AlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		img_line = (ImageView) view.findViewById(R.id.img_line);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// 宽度为屏幕宽度的 85%
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
		dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final OnClickListener listener) {
		return setPositiveButton(text, listener, null);
	}

	/** The tag goes on the button, which is the view the listener receives. */
	public AlertDialog setPositiveButton(String text, final OnClickListener listener, Object tag) {
		showPosBtn = true;
		btn_pos.setText(text);
		btn_pos.setTag(tag);
		btn_pos.setOnClickListener(dismissAfter(listener));
		return this;
	}

	public AlertDialog setNegativeButton(String text, final OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setText(text);
		btn_neg.setOnClickListener(dismissAfter(listener));
		return this;
	}

	private OnClickListener dismissAfter(final OnClickListener listener) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		};
	}

	public void show() {
		// 只显示设置过的按钮, 两个都有时中间加分隔线
		btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
