/*
 * Stand-in for the Baidu channel update SDK (not served by any registry): the channel's update
 * service is not here, so every check completes with no update.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		callback.onCheckComplete();
	}
}
