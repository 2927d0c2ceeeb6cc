/*
 * First guide page. It inflates the first_menu layout and plays a horizontal flip animation on it
 * on Android 4.0 and later. It reports the page's start and end to two analytics services as it
 * resumes and pauses.
 */
package com.lorvaria.pvz2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.lorvaria.pvz2.R;
import com.lorvaria.pvz2.util.SwitchAnimationUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * The guide pager's first page.
 */
public class GudegFragmentone extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View firstView = View.inflate(getActivity(), R.layout.first_menu, null);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			new SwitchAnimationUtil().startAnimation(firstView, SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		return firstView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one in onResume so that the start and end calls pair up.
		MobclickAgent.onPageEnd("GudegFragmentone"); // 统计页面
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudegFragmentone"); // 统计页面
		StatService.onResume(this);
	}
}
