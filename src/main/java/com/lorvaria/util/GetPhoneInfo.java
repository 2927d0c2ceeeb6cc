/*
 * Gathers screen pixel size, the Wi-Fi connection's MAC address, the device model and the OS
 * release string into one PhoneInfo, returned as the sole element of a new list.
 */
package com.lorvaria.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lorvaria.bean.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

public class GetPhoneInfo {
	private WifiManager wifi;
	public List<PhoneInfo> getScreenSize(Activity activity) {
		List<PhoneInfo> phoneInfos = new ArrayList<PhoneInfo>();
		PhoneInfo phoneInfo = new PhoneInfo();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The WifiManager field is reassigned on every call; the Activity supplies both the window
		// metrics and this service.
		wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		phoneInfo.setWidth(width);
		phoneInfo.setHeight(height);
		phoneInfo.setMacAddtess(info.getMacAddress());
		phoneInfo.setModel(Build.MODEL);
		phoneInfo.setRelease(Build.VERSION.RELEASE);
		phoneInfos.add(phoneInfo);
		return phoneInfos;
	}
}
