/*
 * Waits for the root's next layout pass, then removes its own listener so the animation runs only
 * once. The root must be a ViewGroup.
 */
package com.lorvaria.pvz2.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 页面切入动画：布局完成后，根布局的子视图依次水平翻转进入
 */
public class SwitchAnimationUtil {

	private static final long DURATION = 300, DELAY = 60;

	public enum AnimationType {
		FLIP_HORIZON
	}

	public void startAnimation(final View root, AnimationType type) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				ViewGroup group = (ViewGroup) root;
				for (int i = 0; i < group.getChildCount(); i++) {
					View child = group.getChildAt(i);
					child.setRotationY(90);
					// Each child starts 60 ms after the one before it, e.g. the fourth child (i =
					// 3) starts at 180 ms and ends at 480 ms.
					child.animate().rotationY(0).setDuration(DURATION).setStartDelay(i * DELAY);
				}
			}
		});
	}
}
