/*
 * Records where each gesture starts and uses it twice: a mostly horizontal drag past the touch
 * slop asks the parents to stop intercepting, and a release within the slop on both axes calls
 * onSingleTouch and then onPointClick. Every event is still passed on to the ViewPager.
 */
package com.belretra.chainalliance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 轮播图用的ViewPager：横向滑动时不让外层列表拦截，轻点时回调单击
 */
public class IndexViewPager extends ViewPager {

	private OnSingleTouchListener onSingleTouchListener;
	private float downX, downY;

	public IndexViewPager(Context context) {
		super(context);
	}

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down point is recorded here too, because a child that consumes the down leaves
		// onTouchEvent without it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - downX);
			// With a slop of 8 px, a move from (100, 50) to (120, 55) gives dx 20 > 8 and 20 > 5,
			// so the outer list can no longer take the drag.
			if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop
					&& onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
				onSingleTouchListener.onPointClick();
			}
		}
		return super.onTouchEvent(ev);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();

		void onPointClick();
	}
}
