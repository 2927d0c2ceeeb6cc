/*
 * Reports true only when the system has an active network and that network is connected; having no
 * active network gives false.
 */
package com.lorvaria.pvz2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetTool {

	/** Whether a network is connected. */
	public static boolean isConnecting(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
