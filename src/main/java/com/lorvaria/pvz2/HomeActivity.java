/*
 * Splash screen that runs a frame animation, waits at least two seconds after each onStart, then
 * opens MainActivity and finishes itself. The wait runs on its own thread and polls every 300 ms,
 * so the real delay is 2000 ms rounded up to the next poll. The page switch crosses to the UI
 * thread as a HandlerMission carried in a Message to a handler bound to the main looper.
 */
package com.lorvaria.pvz2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.util.LoadingView;
import com.lorvaria.util.LogUtil;
import com.lorvaria.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class HomeActivity extends Activity {

	private long startTime = 0;// 记录欢迎界面开始时间
	private boolean isShow = false;
	public static HomeActivity pageObj;
	static HomeActivity welcomePageObj;
	private Handler messageHandler;
	private LoadingView main_imageview;

	/**
	 * 获取拼接字符串
	 */
	public static String getTmpString() {

		// Returns an empty suffix, so the feedback URL gets nothing appended.
		return "";
	}

	public static TextView versionstr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Bound to the main looper so that the mission posted from the timer thread runs on the UI
		// thread, where starting an activity and finishing must happen.
		messageHandler = new MessageHandler(Looper.getMainLooper());

		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);// 页面框架
		View welcame_img = findViewById(R.id.welcame_img);
		main_imageview = (LoadingView) findViewById(R.id.main_imageview);
		initLoadingImages();
		new Thread(){
			public void run() {
				main_imageview.startAnim();
			};
		}.start();
		
		// Pushes the welcome image's content down to 71% of the display height; e.g. a 1280 px
		// tall display gives a top padding of 908.
		welcame_img.setPadding(0,
				(int) (getWindowManager().getDefaultDisplay().getHeight()*0.71), 0, 0);
		versionstr = (TextView) findViewById(R.id.version_number_box);
		// 默认情况隐藏版本号
		versionstr.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		welcomePageObj = this;
		isShow = true;// 欢迎界面被显示
		startTime = new Date().getTime();
		new Thread() {
			public void run() {
				// Checks the elapsed time every 300 ms. E.g. checks at 0, 300 … 1800 ms keep
				// waiting, and the check at about 2100 ms breaks out.
				while (true) {
					long leftTime = new Date().getTime() - startTime;
					if (leftTime < 2000) {
						// 继续展示欢迎界面
						try {
							sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
				LogUtil.debug("out leftTime");
				showMainPage();
				// Runs on the worker thread right after the open-page task is posted, which may be
				// before that task has run.
				main_imageview.stopAnim();
			};

		}.start();
	}

	/**
	 * Wraps the page switch in a HandlerMission and sends it to the main-looper handler. It is
	 * called from the timer thread.
	 */
	private synchronized void showMainPage() {
		Message message = Message.obtain();
		message.obj = new MessageHandler.HandlerMission() {
			@Override
			public void exec() {
				// A splash that was left, or already opened the main page from an earlier
				// start, opens nothing.
				if (isFinishing()) {
					return;
				}
				UIHelper.openActivity(HomeActivity.this, MainActivity.class);
				HomeActivity.this.finish();
				LogUtil.debug("show mainPage");
			}
		};
		messageHandler.sendMessage(message);
		
	}

	/**
	 * The six frames are handed to the loading view in play order.
	 */
	private void initLoadingImages() {
		int[] imageIds = new int[] { R.drawable.loader_frame_1, R.drawable.loader_frame_2,
									R.drawable.loader_frame_3, R.drawable.loader_frame_4,
									R.drawable.loader_frame_5,	R.drawable.loader_frame_6};
		main_imageview.setImageIds(imageIds);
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
