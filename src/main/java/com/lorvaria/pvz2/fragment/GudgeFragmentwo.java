/*
 * Shows a menu of nine image tiles and opens a different screen for whichever tile is tapped.
 * onCreateView inflates the second_menu layout, starts SwitchAnimationUtil's FLIP_HORIZON
 * animation on it for API 14 and up, and calls initView, which looks up the tiles and sets the
 * fragment as their shared click listener. onClick passes the tapped view to
 * ButtonClickAnimationUtil, and its callback compares that view by reference with the stored tile
 * fields to choose the activity and its extras. onResume and onPause bracket the visible period
 * for two analytics services.
 */
package com.lorvaria.pvz2.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lorvaria.pvz2.DataListPage2;
import com.lorvaria.pvz2.FubenPage;
import com.lorvaria.pvz2.MainApplication;
import com.lorvaria.pvz2.NewsRaidersPage;
import com.lorvaria.pvz2.R;
import com.lorvaria.pvz2.SYZLListPage;
import com.lorvaria.pvz2.util.ButtonClickAnimationUtil;
import com.lorvaria.pvz2.util.SwitchAnimationUtil;
import com.android.volley.RequestQueue;
import com.umeng.analytics.MobclickAgent;

public class GudgeFragmentwo extends Fragment implements View.OnClickListener {
	private int flage = 1;
	private ImageView layout1;// 综合列表
	private ImageView layout2;// 摇滚年代
	private ImageView layout3;// 特殊关卡
	private ImageView layout4;
	private ImageView layout5;// 海盗港湾
	private ImageView layout6;// 狂野西部
	private ImageView layout7;// 神秘埃及
	private ImageView layout8;// 天空之城
	private ImageView layout9;// 快速回答
	private String url;
	private String data;
	RequestQueue queue;
	private View secondView;
	private TextView youxitu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		queue = MainApplication.queue;
		secondView = View.inflate(getActivity(), R.layout.second_menu, null);
		// Devices below API 14 skip the switch animation and show the menu directly.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			new SwitchAnimationUtil().startAnimation(secondView,
					SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		// initView reads from secondView, so it must run after the inflate above.
		initView();
		return secondView;
	}

	private void initView() {
		layout1 = (ImageView) secondView.findViewById(R.id.layout_1);
		layout2 = (ImageView) secondView.findViewById(R.id.layout_2);
		layout3 = (ImageView) secondView.findViewById(R.id.layout_3);
		layout4 = (ImageView) secondView.findViewById(R.id.layout_4);
		layout5 = (ImageView) secondView.findViewById(R.id.layout_5);
		layout6 = (ImageView) secondView.findViewById(R.id.layout_6);
		layout7 = (ImageView) secondView.findViewById(R.id.layout_7);
		layout8 = (ImageView) secondView.findViewById(R.id.layout_8);
		layout9 = (ImageView) secondView.findViewById(R.id.layout_9);
		// One listener serves all nine tiles, and onClick tells them apart.
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		layout6.setOnClickListener(this);
		layout7.setOnClickListener(this);
		layout8.setOnClickListener(this);
		layout9.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// The screen is opened from the callback, so navigation happens only when
		// ButtonClickAnimationUtil calls back into the inner onClick.
		ButtonClickAnimationUtil.animateClickView(view,
				new ButtonClickAnimationUtil.ClickAnimation() {

					@Override
					public void onClick(View view) {
						// The checks compare references with the fields set in initView. A view
						// that is not one of the nine tiles matches no branch, and nothing starts.
						if (view == layout1) {
							MobclickAgent.onEvent(getActivity(), "pvz2010");
							Intent intent = new Intent(getActivity(),
									SYZLListPage.class);
							// SYZLListPage receives a pair of ids under kid1 and kid2 plus a
							// title. The tiles for layouts 2, 5, 6, 7 and 8 use the same three
							// extras with their own pairs.
							intent.putExtra("kid1", 2476);
							intent.putExtra("kid2", 2493);
							intent.putExtra("title", "关卡综合");
							startActivity(intent);

						} else if (view == layout2) {
							// Unlike most tiles, this branch sends no MobclickAgent event before
							// starting; the layout9 branch is the same.
							Intent intent = new Intent(getActivity(),
									SYZLListPage.class);
							intent.putExtra("kid1", 38138);
							intent.putExtra("kid2", 38140);
							intent.putExtra("title", "摇滚年代");
							startActivity(intent);
						} else if (view == layout3) {
							MobclickAgent.onEvent(getActivity(), "pvz2011");
							Intent intent = new Intent(getActivity(),
									FubenPage.class);
							// FubenPage receives a single typeid and a title instead of the kid
							// pair.
							intent.putExtra("typeid", 31120);
							intent.putExtra("title", "特殊关卡");
							startActivity(intent);
						} else if (view == layout4) {
							MobclickAgent.onEvent(getActivity(), "pvz2012");
							Intent intent = new Intent(getActivity(),
									DataListPage2.class);
							// DataListPage2 is started with no extras.
							startActivity(intent);
						} else if (view == layout5) {
							MobclickAgent.onEvent(getActivity(), "pvz2003");
							Intent intent = new Intent(getActivity(),
									SYZLListPage.class);
							intent.putExtra("kid1", 2491);
							intent.putExtra("kid2", 2495);
							intent.putExtra("title", "海盗港湾");
							startActivity(intent);
						} else if (view == layout6) {
							MobclickAgent.onEvent(getActivity(), "pvz2004");
							Intent intent = new Intent(getActivity(),
									SYZLListPage.class);
							intent.putExtra("kid1", 2492);
							intent.putExtra("kid2", 2496);
							intent.putExtra("title", "狂野西部");
							startActivity(intent);
						} else if (view == layout7) {
							MobclickAgent.onEvent(getActivity(), "pvz2002");
							Intent intent = new Intent(getActivity(),
									SYZLListPage.class);
							intent.putExtra("kid1", 2477);
							intent.putExtra("kid2", 2494);
							intent.putExtra("title", "神秘埃及");
							startActivity(intent);
						} else if (view == layout8) {
							MobclickAgent.onEvent(getActivity(), "pvz2009");
							Intent intent = new Intent(getActivity(),
									SYZLListPage.class);
							intent.putExtra("kid1", 33006);
							intent.putExtra("kid2", 33008);
							intent.putExtra("title", "天空之城");
							startActivity(intent);
						} else if (view == layout9) {
							// 快速回答
							Intent intent = new Intent(getActivity(),
									NewsRaidersPage.class);
							// NewsRaidersPage receives a typeid and a title, like FubenPage.
							intent.putExtra("typeid", 2310);
							intent.putExtra("title", "快速回答");
							startActivity(intent);
						}
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume so the two calls pair
		// up.
		MobclickAgent.onPageEnd("GudgeFragmentwo"); // 统计页面
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudgeFragmentwo"); // 统计页面
		StatService.onResume(this);
	}
}
