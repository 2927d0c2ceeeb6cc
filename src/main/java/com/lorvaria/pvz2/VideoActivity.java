/*
 * Shows a four-tab video screen: a ViewPager holds four fragments, four text tabs jump to a page,
 * and an underline image slides one quarter of the screen width per tab. Two fields track the
 * page. currentindex is set by tab clicks and onPageSelected, and it picks which video list the
 * back button loads into the WebView. currIndex keeps the previously selected page so
 * onPageSelected can animate from it. Showing the WebView hides the pager, and choosing any tab or
 * page hides the WebView again.
 */
package com.lorvaria.pvz2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.adapter.ViewPagerAdapter;
import com.lorvaria.fragment.VideoGfsjFragment;
import com.lorvaria.fragment.VideoHdgwFragment;
import com.lorvaria.fragment.VideoKyxbFragment;
import com.lorvaria.fragment.VideoSmajFragment;
import com.lorvaria.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the back button's handler, which turns on JavaScript in the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class VideoActivity extends FragmentActivity implements OnPageChangeListener{
	private Button mBack, mSetting;
	private ImageView imgBttomline;
	private TextView txtgfsj,txtsmaj,txthdgw,txtkyxb;
	private ViewPager vpGame;
	private List<Fragment> fragmentsList;
	private WebView webView;
	/**
	 * Selected tab, 0 to 3; it chooses which video list the back button opens.
	 */
	private int currentindex = 0;  
	/**
	 * Page last handled by onPageSelected, used as the start point of the underline animation; it
	 * starts at 0.
	 */
	private int currIndex;
	/**
	 * Width of one tab in pixels, a quarter of the screen width, set in intview.
	 */
	private int mOne;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		// findview must run first, because intview reads the views it stores and adds listeners to
		// them.
		findview();
		intview();
	}

	/** 获取id */
	private void findview() {

		mBack = (Button) findViewById(R.id.btn_spback);
		mSetting = (Button) findViewById(R.id.btn_spsetting);
		txtgfsj = (TextView) findViewById(R.id.tv_tab_gfsj);
		txtsmaj = (TextView) findViewById(R.id.tv_tab_smaj);
		txthdgw = (TextView) findViewById(R.id.tv_tab_hdgw);
		txtkyxb = (TextView) findViewById(R.id.tv_tab_kyxb);
		imgBttomline = (ImageView) findViewById(R.id.iv_bottom_line);
		vpGame = (ViewPager) findViewById(R.id.vPager);
		webView = (WebView) findViewById(R.id.video_webView);

		/** 监听设置键 */
		mSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.openActivity(VideoActivity.this, SettingActivity.class);

			}
		});
		/** 按当前页签在网页中打开对应的视频列表 */
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each branch handles one tab index and differs only in the list it loads; for an
				// index outside 0 to 3, nothing happens.
				if(currentindex == 0){
					// The web view takes the clicked button's own visibility, and the pager is
					// hidden so the two are not shown together.
					webView.setVisibility(v.getVisibility());
					vpGame.setVisibility(View.GONE);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl("http://videoguide.example/pvz2/video/index/id/3992");
					// Loading the url in the same view and returning true keeps link navigation
					// inside this WebView rather than passing it elsewhere.
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}
				if(currentindex == 1){
					webView.setVisibility(v.getVisibility());
					vpGame.setVisibility(View.GONE);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl("http://videoguide.example/pvz2/video/index/id/2494");
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}
				if(currentindex == 2){
					webView.setVisibility(v.getVisibility());
					vpGame.setVisibility(View.GONE);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl("http://videoguide.example/pvz2/video/index/id/2495");
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}
				if(currentindex == 3){
					webView.setVisibility(v.getVisibility());
					vpGame.setVisibility(View.GONE);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl("http://videoguide.example/pvz2/video/index/id/2496");
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}

			}
		});
	}

	private void intview() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080-pixel-wide screen gives mOne = 270 by integer division, so the underline
		// is 270 pixels wide and tab 2 starts at x = 540.
		int screenW = dm.widthPixels;
		mOne = screenW / 4;
		ViewGroup.LayoutParams para;
		para = imgBttomline.getLayoutParams();
		para.width = mOne;

		fragmentsList = new ArrayList<Fragment>();
		VideoGfsjFragment gfsjFragment = new VideoGfsjFragment();
		VideoSmajFragment smajFragment = new VideoSmajFragment();
		VideoHdgwFragment hdgwFragment = new VideoHdgwFragment();
		VideoKyxbFragment kyxbFragment = new VideoKyxbFragment();
		// The order of adding fixes the page indexes: 0 to 3 match the four tabs, the four cases
		// in onPageSelected and the four back-button branches.
		fragmentsList.add(gfsjFragment);
		fragmentsList.add(smajFragment);
		fragmentsList.add(hdgwFragment);
		fragmentsList.add(kyxbFragment);
		// The cast holds because fragmentsList was created as an ArrayList just above.
		vpGame.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragmentsList));
		vpGame.setCurrentItem(0);
		// Only the first tab starts highlighted, because page 0 is shown first.
		txtgfsj.setTextColor(0xff74af0a);
		// setCurrentItem(0) runs before this listener is attached, so no onPageSelected call
		// happens for the initial page.
		vpGame.setOnPageChangeListener(this);
		txtgfsj.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Restores the pager, hides the web view and records the index. When the page
				// actually changes, the pager then calls onPageSelected, which repeats these steps
				// and moves the underline.
				vpGame.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				vpGame.setCurrentItem(0);
				currentindex = 0;
			}});
		txtsmaj.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				vpGame.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				vpGame.setCurrentItem(1);
				currentindex = 1;
			}});
		txthdgw.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				vpGame.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				vpGame.setCurrentItem(2);
				currentindex = 2;
			}});
		txtkyxb.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				vpGame.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				vpGame.setCurrentItem(3);
				currentindex = 3;
			}});
	}	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Each case moves the underline from the old offset mOne * currIndex to the new offset
		// mOne * position. It turns the old tab's text black and highlights the new one. Example
		// with mOne = 270: going from page 1 to page 3 animates x from 270 to 810.
		Animation animation = null;
		switch (position) {
		case 0:
			if (currIndex == 1) {
				animation = new TranslateAnimation(mOne, 0, 0, 0);
				txtsmaj.setTextColor(Color.BLACK);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(mOne * 2, 0, 0, 0);
				txthdgw.setTextColor(Color.BLACK);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(mOne * 3, 0, 0, 0);
				txtkyxb.setTextColor(Color.BLACK);
			}
			// The new tab is highlighted and the web view hidden whatever the previous page was.
			txtgfsj.setTextColor(0xff74af0a);
			currentindex = 0;
			vpGame.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			break;
		case 1:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, mOne * 1, 0, 0);
				txtgfsj.setTextColor(Color.BLACK);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(mOne * 2, mOne * 1, 0,
						0);
				txthdgw.setTextColor(Color.BLACK);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(mOne * 3, mOne * 1, 0,
						0);
				txtkyxb.setTextColor(Color.BLACK);
			}
			txtsmaj.setTextColor(0xff74af0a);
			currentindex = 1;
			vpGame.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			break;
		case 2:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, mOne * 2, 0, 0);
				txtgfsj.setTextColor(Color.BLACK);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(mOne, mOne * 2, 0, 0);
				txtsmaj.setTextColor(Color.BLACK);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(mOne * 3, mOne * 2, 0,
						0);
				txtkyxb.setTextColor(Color.BLACK);
			}
			txthdgw.setTextColor(0xff74af0a);
			currentindex = 2;
			vpGame.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			break;
		case 3:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, mOne * 3, 0, 0);
				txtgfsj.setTextColor(Color.BLACK);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(mOne, mOne * 3, 0, 0);
				txtsmaj.setTextColor(Color.BLACK);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(mOne * 2, mOne * 3, 0,
						0);
				txthdgw.setTextColor(Color.BLACK);
			}
			txtkyxb.setTextColor(0xff74af0a);
			currentindex = 3;
			vpGame.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			break;
		}

		// Stored before the animation starts, so the next selection animates from this page.
		currIndex = position;
		// setFillAfter keeps the underline at its end offset after the 300 ms move, because the
		// translation does not change the view's layout position.
		animation.setFillAfter(true);
		animation.setDuration(300);
		imgBttomline.startAnimation(animation);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the onPause report below, so the analytics agent sees where each visit to
		// this screen starts and ends.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
