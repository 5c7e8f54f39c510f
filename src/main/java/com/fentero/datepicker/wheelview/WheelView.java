package com.fentero.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentero.datepicker.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮：适配器的各行围绕选中的中间行显示。上下拖动滚动各行，
 * 松手后停在最近的一行，该行成为当前项。
 */
public class WheelView extends View {

	/** row height in dp */
	private static final int ITEM_HEIGHT_DP = 40;

	private ArrayWheelAdapter<?> adapter;
	private boolean cyclic = false;
	private int visibleItems = 5;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private int itemHeight;
	private Paint textPaint;
	private Paint linePaint;
	// 拖动中的偏移(像素), 向下为正
	private float scrollOffset = 0;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (ITEM_HEIGHT_DP * density + 0.5f);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
		linePaint = new Paint();
		linePaint.setColor(0xFFC6C6C6);
		linePaint.setStrokeWidth(Math.max(1, density));
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollOffset = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the row (wrapped when cyclic, else kept in range) and tells the listeners if it changed. */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		scrollOffset = 0;
		invalidate();
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(visibleItems * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// 中间选中行的上下分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}
		int half = visibleItems / 2 + 1;
		int shift = (int) (scrollOffset / itemHeight);
		float textShift = (textPaint.descent() + textPaint.ascent()) / 2;
		for (int i = -half - Math.abs(shift); i <= half + Math.abs(shift); i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			boolean centre = Math.abs(y - centerY) < itemHeight / 2f;
			textPaint.setColor(centre ? 0xFF000000 : 0xFF999999);
			canvas.drawText(adapter.getItemText(index).toString(), centerX, y - textShift, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			if (!cyclic) {
				// 不循环时不能拖过第一行和最后一行
				float max = currentItem * itemHeight;
				float min = -(getItemsCount() - 1 - currentItem) * itemHeight;
				scrollOffset = Math.max(min, Math.min(max, scrollOffset));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 停在最近的一行; 向上拖动选中后面的行
			int steps = Math.round(scrollOffset / itemHeight);
			setCurrentItem(currentItem - steps);
			break;
		}
		return true;
	}
}
