/*
 * Home screen with three tabs, added in the order guanka, tujian and video, each opening its own
 * activity through addTabSpec.
 */
package com.lorvaria.pvz2;

import android.os.Bundle;

/**
 * 主界面：攻略、图鉴、视频三个页签
 */
public class MainActivity extends BaseTabPage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addTabSpec("guanka", R.drawable.tab_guanka, GuankaActivity.class);
		addTabSpec("tujian", R.drawable.tab_tujian, MapActivity.class);
		addTabSpec("video", R.drawable.tab_video, VideoActivity.class);
	}
}
