/*
 * scrollNext moves one page forward and then posts itself again on the creating thread's Handler,
 * so once startAutoScroll is called the loop keeps running. Touch handling only removes the
 * pending step and posts it again; it never ends the loop for good. Changing the interval affects
 * only steps posted later.
 */
package com.lorvaria.pvz2.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval, paused while it is touched.
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private boolean stopScrollWhenTouch = true;
	private boolean autoScroll, stoppedByTouch;
	private final Handler handler = new Handler();
	private final Runnable scrollNext = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// Wraps from the last page to the first, e.g. 3 pages at index 2 gives (2 + 1) % 3
				// = 0. With no adapter or only one page nothing moves, but the loop keeps
				// rescheduling itself.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing the pending step first keeps repeated calls from running two loops at once.
		handler.removeCallbacks(scrollNext);
		handler.postDelayed(scrollNext, interval);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch && autoScroll) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				stoppedByTouch = true;
				handler.removeCallbacks(scrollNext);
			} else if (stoppedByTouch && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
				stoppedByTouch = false;
				handler.postDelayed(scrollNext, interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
