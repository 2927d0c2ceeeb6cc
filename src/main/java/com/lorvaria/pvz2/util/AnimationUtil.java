package com.lorvaria.pvz2.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

	/** Starts the animation resource on the view. */
	public static void loadanim(View view, Context context, int animRes) {
		view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
	}
}
