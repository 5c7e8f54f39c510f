package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;

/**
 * 下拉刷新：可刷新控件上方的头部。控件在顶部时下拉超过阈值再松手即刷新，
 * 头部显示刷新中并调用监听，直到onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** pull distance (after friction) that refreshes on release, in dp */
	private static final int THRESHOLD_DP = 60;
	private static final float FRICTION = 2f;

	private T mRefreshableView;
	private View mHeader;
	private View mHeaderImage;
	private View mHeaderProgress;
	private TextView mHeaderText;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing = false;
	private boolean mPulling = false;
	private float mDownX, mDownY;
	private int mTouchSlop;
	private int mThreshold;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
		mHeaderImage = mHeader.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgress = mHeader.findViewById(R.id.pull_to_refresh_progress);
		mHeaderText = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
		mHeader.setVisibility(View.GONE);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** true when the refreshable view shows its top, so a pull can start */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/** Shows the refreshing state and calls the listener. */
	public void autoRefresh() {
		mPulling = false;
		mRefreshing = true;
		mHeader.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		mHeader.setVisibility(View.VISIBLE);
		mHeader.requestLayout();
		mHeaderImage.setVisibility(View.GONE);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		resetHeader();
	}

	private void resetHeader() {
		mHeader.setVisibility(View.GONE);
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
	}

	private void checkPullStart(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		if (!mRefreshing && !mPulling && dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && isReadyForPull()) {
			mPulling = true;
		}
	}

	private int pullDistance(MotionEvent ev) {
		return (int) (Math.max(0, ev.getY() - mDownY) / FRICTION);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkPullStart(ev);
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mPulling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			checkPullStart(ev);
			if (mPulling) {
				// 头部随手指拉出, 超过阈值时提示松开刷新
				int distance = pullDistance(ev);
				mHeader.getLayoutParams().height = distance;
				mHeader.setVisibility(View.VISIBLE);
				mHeader.requestLayout();
				mHeaderText.setText(distance >= mThreshold ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling) {
				mPulling = false;
				if (ev.getAction() == MotionEvent.ACTION_UP && pullDistance(ev) >= mThreshold) {
					autoRefresh();
				} else {
					resetHeader();
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
