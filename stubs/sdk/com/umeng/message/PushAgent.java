/*
 * Stand-in for the Umeng push SDK (not served by any registry): no push service here; the app's
 * calls are kept and do nothing.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static final PushAgent INSTANCE = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return INSTANCE;
	}

	public void onAppStart() {
	}
}
