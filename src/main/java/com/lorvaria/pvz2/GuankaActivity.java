/*
 * Shows a web guide page in a WebView with JavaScript enabled. Link navigation stays inside the
 * view, and load progress is shown in the window title and the window progress. The setting button
 * opens the settings activity. The back button reloads the guide's start page instead of leaving
 * the activity.
 */
package com.lorvaria.pvz2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lorvaria.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 攻略
 */
@SuppressLint("SetJavaScriptEnabled")
public class GuankaActivity extends Activity{

	private Button mSetting;
	private WebView webView;
	private Button mBack;
	private ProgressBar mProgressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanqa);
		initView();
		initData();
	}
	public void initView(){
		webView  = (WebView) super.findViewById(R.id.guanka_webView);
		mSetting = (Button) super.findViewById(R.id.btn_setting);
		mBack    =(Button) super.findViewById(R.id.btn_fanhui);
		mProgressBar = (ProgressBar) super.findViewById(R.id.loading_tishi);
	}
	public void initData(){
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://wiki.guide-site.example/pvz2");
		//设置Web视图
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
				view.loadUrl(url);
				// Loading the URL here and returning true tells the WebView the host handled the
				// link, so it opens in this view rather than in a browser.
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int progress) {
				GuankaActivity.this.setTitle("页面加载中，请稍候..." + progress + "%");
				// Activity.setProgress takes values from 0 to 10000, so a WebView progress of 45
				// becomes 4500.
				GuankaActivity.this.setProgress(progress * 100);
				// At 100 the title goes back to the app name and the bar is hidden; nothing here
				// makes the bar visible again.
				if (progress == 100) {
					GuankaActivity.this.setTitle(R.string.app_name);
					mProgressBar.setVisibility(View.INVISIBLE);
				}
			}
		});
		mSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.openActivity(GuankaActivity.this, SettingActivity.class);
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Repeats the settings and client from initData and reloads the start URL, so
				 // back returns to the guide's first page rather than the previous page.
				 webView.getSettings().setJavaScriptEnabled(true); 
				 webView.loadUrl("http://wiki.guide-site.example/pvz2"); 
				 //设置Web视图 
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(
							WebView view, String url) {
					 //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边 
					view.loadUrl(url); 
					return true; 
					}
				 }); 
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		 /**
	       * 统计页面
	       */
	     MobclickAgent.onResume(this);
	}
	 @Override
	 public void onPause() {
		    super.onPause();
		    MobclickAgent.onPause(this);
	}
}
