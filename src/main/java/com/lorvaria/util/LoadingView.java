package com.lorvaria.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Loading animation: shows the frames in turn until stopAnim().
 */
public class LoadingView extends ImageView {

	private static final long FRAME_TIME = 150;
	private int[] imageIds;
	private volatile boolean running;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageIds(int[] imageIds) {
		this.imageIds = imageIds;
	}

	/**
	 * Blocks the calling (worker) thread until stopAnim(), posting each frame to the UI thread.
	 */
	public void startAnim() {
		running = true;
		for (int i = 0; running; i = (i + 1) % imageIds.length) {
			final int imageId = imageIds[i];
			post(new Runnable() {
				@Override
				public void run() {
					setImageResource(imageId);
				}
			});
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void stopAnim() {
		running = false;
	}
}
