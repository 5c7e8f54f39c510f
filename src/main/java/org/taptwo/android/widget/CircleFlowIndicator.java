package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow的圆点指示器：每个实际项（side buffer）一个点，当前项为实心。
 */
public class CircleFlowIndicator extends View {

	private ViewFlow mViewFlow;
	private int mCurrent = 0;
	private float mRadius;
	private Paint mActivePaint;
	private Paint mInactivePaint;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mRadius = 4 * density;
		mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mActivePaint.setColor(0xFFFFFFFF);
		mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mInactivePaint.setColor(0xFFFFFFFF);
		mInactivePaint.setStyle(Paint.Style.STROKE);
		mInactivePaint.setStrokeWidth(Math.max(1, density));
	}

	void setViewFlow(ViewFlow viewFlow) {
		mViewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	/** Called by the ViewFlow on each flip with its selected position. */
	void onSwitched(int position) {
		int count = getCount();
		mCurrent = count > 0 ? position % count : 0;
		invalidate();
	}

	private int getCount() {
		return mViewFlow == null ? 0 : mViewFlow.getSideBuffer();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count * 3 - 1) * mRadius + 2);
		int height = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2 + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		// 圆点直径 2r, 间距 r, 整体居中
		float total = Math.max(0, count * 3 - 1) * mRadius;
		float x = (getWidth() - total) / 2 + mRadius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + i * 3 * mRadius, y, mRadius, i == mCurrent ? mActivePaint : mInactivePaint);
		}
	}
}
