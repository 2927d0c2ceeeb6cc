/*
 * Turns the back key into a two-press exit. The first press records the time and shows a hint. A
 * second press less than 2000 ms later finishes the activity.
 */
package com.lorvaria.pvz2;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.lorvaria.util.UIHelper;

/**
 * 再按一次退出：第一次按返回键提示，2 秒内再按一次关闭页面
 */
public class DoubleClickExitHelper {

	private static final long EXIT_TIME = 2000;
	private final Activity activity;
	private long firstPressTime;

	public DoubleClickExitHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long now = SystemClock.uptimeMillis();
		// A zero firstPressTime means there has been no earlier press.
		if (firstPressTime != 0 && now - firstPressTime < EXIT_TIME) {
			activity.finish();
		} else {
			firstPressTime = now;
			UIHelper.ToastMessage(activity, "再按一次退出程序");
		}
		return true;
	}
}
