/*
 * Plays a press animation on a view, then calls back. The view shrinks to 90% around its centre
 * over 75 ms and grows back over another 75 ms. The callback is posted to run once the full 150 ms
 * has passed.
 */
package com.lorvaria.pvz2.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 点击动画：按下缩小再复原，动画结束后回调
 */
public class ButtonClickAnimationUtil {

	private static final long DURATION = 150;

	public interface ClickAnimation {
		void onClick(View view);
	}

	public static void animateClickView(final View view, final ClickAnimation clickAnimation) {
		ScaleAnimation press = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		press.setDuration(DURATION / 2);
		press.setRepeatCount(1);
		press.setRepeatMode(Animation.REVERSE);
		view.startAnimation(press);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				clickAnimation.onClick(view);
			}
		}, DURATION);
	}
}
