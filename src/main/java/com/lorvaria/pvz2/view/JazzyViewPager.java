package com.lorvaria.pvz2.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose pages move with a transition effect while they scroll.
 */
public class JazzyViewPager extends ViewPager {

	private static final float ZOOM = 0.3f;

	public enum TransitionEffect {
		/** Pages shrink as they leave the middle and grow as they reach it. */
		ZoomIn
	}

	private TransitionEffect effect;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == TransitionEffect.ZoomIn && getWidth() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				View page = getChildAt(i);
				float distance = Math.min(1f, Math.abs(page.getLeft() - getScrollX()) / (float) getWidth());
				page.setScaleX(1 - ZOOM * distance);
				page.setScaleY(1 - ZOOM * distance);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
