/*
 * Runs the app's home screen: it sets up a drop-down menu popup, a local login receiver and two
 * pagers, then fills the top pager from the network. onCreate prepares preferences, the popup, the
 * update check and the receiver, then calls initView, initListener, initAllItems, intGuide,
 * ShowLorvaRiaBanner and showFeedBackNotifi in that order, because the later steps use views and
 * the popup found by the earlier ones. Network results and background work are wrapped as
 * HandlerMission messages and sent to messageHandler, which is bound to the main looper. Banner
 * data takes this path: article request, then ad load, then initData, which builds the
 * auto-scrolling pager. The stored uid in the "pvz2" preferences decides whether the logout entry
 * shows.
 */
package com.lorvaria.pvz2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.baidu.mobstat.StatService;
import com.lorvaria.pvz2.adapter.ImagePagerAdapter;
import com.lorvaria.pvz2.data.AdverData;
import com.lorvaria.pvz2.data.BannerData;
import com.lorvaria.pvz2.fragment.GudegFragmentone;
import com.lorvaria.pvz2.fragment.GudgeFragmentwo;
import com.lorvaria.pvz2.util.BannerUtils;
import com.lorvaria.pvz2.util.DownloadServices;
import com.lorvaria.pvz2.MessageHandler.HandlerMission;
import com.lorvaria.pvz2.util.NetAddress;
import com.lorvaria.pvz2.util.ReturnBannerData;
import com.lorvaria.pvz2.util.StringUtils;
import com.lorvaria.pvz2.view.AutoScrollViewPager;
import com.lorvaria.pvz2.view.BadgeView;
import com.lorvaria.pvz2.view.JazzyViewPager;
import com.lorvaria.pvz2.view.JazzyViewPager.TransitionEffect;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.adapter.ViewPagerAdapter;
import com.lorvaria.bean.UpdateManager;
import com.lorvaria.util.LogUtil;
import com.lorvaria.util.UIHelper;
import com.trinea.android.common.util.ListUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainPage extends BaseActivity {
	private RadioGroup mGroup;
	private JazzyViewPager guidepager;
	private AutoScrollViewPager pager;
	private RequestQueue mQueue;
	/**
	 * Created on the main looper in onCreate; the Volley callbacks and the shortcut thread send
	 * their UI work here as HandlerMission messages instead of touching views directly.
	 */
	private Handler messageHandler;
	private LocalBroadcastManager localBroadcastManager;
	private static final int NOTIFICATION_HFID = 1;
	private static final int NOTIFICATION_CPID = 2;
	public static boolean isFromHF = false;
	public static boolean isFromCP = false;
	/**
	 * Replaced by the article response in initAllItems; initData hands this list to
	 * ImagePagerAdapter and the page indicator reads its size, so both must see the same list.
	 */
	private List<BannerData> bannerList = new ArrayList<BannerData>();
	private ImageView imgone, imgtwo, btnMode;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private PopupWindow pop;
	private View window;
	private RelativeLayout btn_logon, tv_fb;
	private DoubleClickExitHelper mDoubleClickExitHelper;
	private TextView searched;
	public static final String cutflag = "CUT_FLAG";
	private CountDownTimer myDowntimer;
	TextView btn_search;
	private BadgeView badge, modeBadge;
	private ImageView iv_line;
	private int statu1s, status;
	private FrameLayout.LayoutParams lytp;

	public resultLoginReceive mLoginreceive;
	private String loginAction = "com.lorvaria.LOGIN";
	private RelativeLayout view_bdlm;
	/**
	 * Written by the shortcut thread in getAddShortCut and read later on the main thread inside
	 * the posted mission.
	 */
	private Boolean flag = false;	
	private AdverData addata=null;
	private AdverData addata1=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		PushAgent mPushAgent = PushAgent.getInstance(this);	
		mPushAgent.onAppStart();
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mDoubleClickExitHelper = new DoubleClickExitHelper(this);
		mQueue = MainApplication.queue;
		preferences = getSharedPreferences("pvz2", Context.MODE_PRIVATE);
		editor = preferences.edit();
		window = View.inflate(this, R.layout.popubwindow, null);
		btn_logon = (RelativeLayout) window.findViewById(R.id.pop_logon);
		iv_line = (ImageView) window.findViewById(R.id.iv_line);	
		// The popup is two fifths of the screen width, e.g. 1080 px gives 432 px, and its height
		// wraps its content.
		pop = new PopupWindow(window,
				getResources().getDisplayMetrics().widthPixels * 2 / 5,
				LayoutParams.WRAP_CONTENT, false);
		// A non-null background together with outside-touchable and focusable lets a tap outside
		// the popup dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Builds whose UMENG_CHANNEL meta value is baidu, 91 or hiapk use the SDK update dialog;
		// every other build, including one with no channel value, uses UpdateManager against the
		// updateurl string.
		if(StringUtils.getMetaValue(this, "UMENG_CHANNEL")!=null && (StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("baidu")|| StringUtils.getMetaValue(MainPage.this, "UMENG_CHANNEL").equals("91")||StringUtils.getMetaValue(MainPage.this, "UMENG_CHANNEL").equals("hiapk"))){
			//加载百度更新sdk
			BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback()); 
		
		}else {
			UpdateManager.getUpdateManager().checkAppUpdate(MainPage.this,
					false,getString(R.string.updateurl));
		}
		// The logout entry and its divider line show only when a uid other than -1 is stored.
		if (preferences.getInt("uid", -1) != -1) {
			iv_line.setVisibility(View.VISIBLE);
			btn_logon.setVisibility(View.VISIBLE);
		} else {
			iv_line.setVisibility(View.GONE);
			btn_logon.setVisibility(View.GONE);
		}
		if (preferences.getBoolean("isAutoLogin", false)) {

		} else {
			// Without auto-login, the stored uid is reset to -1 so the user counts as signed out.
			editor.putInt("uid", -1);
			editor.commit();
		}
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mLoginreceive = new resultLoginReceive();
		IntentFilter login = new IntentFilter();
		login.addAction(loginAction);
		// Registered here and unregistered in onDestroy; each instance holds its own receiver.
		localBroadcastManager.registerReceiver(mLoginreceive, login);
		// These calls depend on each other: initListener uses views found by initView, and
		// initAllItems ends in initData, which needs pager and mGroup.
		initView();
		initListener();
		initAllItems();
		intGuide();
		ShowLorvaRiaBanner();
		showFeedBackNotifi(MainPage.this);
	
	}
	public void ShowLorvaRiaBanner(){		
		// When the application already holds an ad, its image is shown and a click hands the ad to
		// DownloadServices; otherwise showSwHF runs after a delay.
		if(MainApplication.lorvariaAdBanner !=null ){
			final AdverData data=MainApplication.lorvariaAdBanner;
			ImageView img = (ImageView) findViewById(R.id.gamedogad);
			img.setVisibility(View.VISIBLE);
			MainApplication.IMAGE_CACHE.get(data.getLitpic(), img);
			img.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent service = new Intent(getApplicationContext(),
							DownloadServices.class);
					service.putExtra("addata", data);
					startService(service);

				}
			});
		}else{
			// new Handler() binds to the calling thread's looper; called from onCreate, that is
			// the main thread, and the delay is 3000 ms.
			new Handler().postDelayed(new Runnable() {
	  			public void run() {
	  				showSwHF();
	  			}
	  		}, 3000);
		}
	}
	private void showSwHF() {
		RelativeLayout adv= (RelativeLayout) findViewById(R.id.adview);		
	
	}


	private void initView() {
		pager = (AutoScrollViewPager) findViewById(R.id.tuijian_pager);	
		guidepager = (JazzyViewPager) findViewById(R.id.guide_pager);
		mGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		imgone = (ImageView) findViewById(R.id.img_one);
		imgtwo = (ImageView) findViewById(R.id.img_two);
		btnMode = (ImageView) findViewById(R.id.btn_mode);
		btn_search = (TextView) findViewById(R.id.btn_search);
		tv_fb = (RelativeLayout) window.findViewById(R.id.pop_feedback);
		searched = (TextView) findViewById(R.id.searched);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		DecimalFormat df = new DecimalFormat("0");
		// The banner is half the screen width high; DecimalFormat "0" rounds to a whole number
		// with half-even rounding, so 1080 gives 540 and 1081 gives 540.5, which rounds to 540.
		int viewHeight = Integer
				.parseInt(df.format(screenWidth * 0.5));
		pager.getLayoutParams().height = viewHeight;		
	}

	private void initListener() {
		// The search button and the searched text open the same SearchPage query, type 2307 with
		// no keyword, the same type the banner request uses.
		btn_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(MainPage.this, SearchPage.class);
				mIntent.putExtra("typeid", 2307);
				mIntent.putExtra("type", "typeid");
				mIntent.putExtra("no_key_word", 1);
				startActivity(mIntent);
			}
		});
		searched.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(MainPage.this, SearchPage.class);
				mIntent.putExtra("typeid", 2307);
				mIntent.putExtra("type", "typeid");
				mIntent.putExtra("no_key_word", 1);
				startActivity(mIntent);
			}
		});
		btnMode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu button toggles the popup, showing it below the button shifted 20 px
				// right.
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v, 20, 0);
				}
				// Opening the menu clears the unread-feedback badge on the button; the null check
				// is needed because the badge exists only after a positive unread count.
				if (modeBadge != null && modeBadge.isShown()) {
					modeBadge.hide();
				}
			}			
		});
		window.findViewById(R.id.pop_share).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"我在示例网（portal.example）发现了植物大战僵尸2攻略，觉得很好，推荐一下！http://portal.example/game/503233.html");
						startActivity(Intent.createChooser(intent,
								"植物大战僵尸2攻略"));
					}
				});
		
		 // Only the jifeng channel shows the game-recommendation row, and there it opens a web
		 // page in GGWebActivity.
		 if(StringUtils.getMetaValue(this, "UMENG_CHANNEL")!=null && StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("jifeng")){
			 window.findViewById(R.id.yx).setVisibility(View.VISIBLE);
			 window.findViewById(R.id.pop_yxtj).setVisibility(View.VISIBLE);
			 window.findViewById(R.id.pop_yxtj).setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(MainPage.this,GGWebActivity.class);
						intent.putExtra("webtitle", "游戏推荐");
						intent.putExtra("weburl", "http://h5game.gfan.com/html.php?gid=7");
						startActivity(intent);
					}				
				 });
		
		}
		 // On the lenovo channel the same row opens PhoneassistCollection instead; a build has one
		 // channel value, so at most one of these two listeners is set.
		 if(StringUtils.getMetaValue(this, "UMENG_CHANNEL")!=null && StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("lenovo")){
			 window.findViewById(R.id.yx).setVisibility(View.VISIBLE);
			 window.findViewById(R.id.pop_yxtj).setVisibility(View.VISIBLE);
			 window.findViewById(R.id.pop_yxtj).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MainPage.this,PhoneassistCollection.class);
					startActivity(intent);
				}				 
			 });			
		 }
		window.findViewById(R.id.pop_collect).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainPage.this,
								CollectListPage.class));
					}
				});
		window.findViewById(R.id.pop_feedback).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The feedback row's badge is created only by showFeedBackNotifi, so it
						// may be null here.
						if (badge != null && badge.isShown()) {
							badge.hide();
						}
						startActivity(new Intent(MainPage.this, FeedbackActivity.class));
					}
				});

		window.findViewById(R.id.pop_update).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The popup is closed before the check; this call passes true, while the
						// launch check in onCreate passes false.
						pop.dismiss();
						UpdateManager.getUpdateManager().checkAppUpdate(
								MainPage.this, true,getString(R.string.updateurl));
					}
				});
		
		window.findViewById(R.id.pop_about).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainPage.this,
								AboutActivity.class));
					}
				});
		window.findViewById(R.id.pop_logon).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logout writes uid -1 and an empty name, then hides the entry;
						// resultLoginReceive shows it again after a login broadcast.
						editor.putInt("uid", -1);
						editor.putString("name", "");
						editor.commit();
						iv_line.setVisibility(View.GONE);
						btn_logon.setVisibility(View.GONE);
						Toast.makeText(MainPage.this, "您已退出登录",
								Toast.LENGTH_LONG).show();
						pop.dismiss();
					}
				});
	}

	private void initAllItems() {
		// Asks for page 1 of type 2307 with flags f, p and l, at most five items, matching the
		// five radio buttons used as the page indicator.
		String url = "http://api.portal.example/index.php?m=Article"
				+ "&a=lists"
				+ "&page=1"
				+ "&typeid=2307"
				+ "&flag=f,p,l" 
				+ "&pageSize=5";
		JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,	new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				bannerList = NetAddress.getBannerData(response);
				Message msg = Message.obtain();
				msg.obj = new HandlerMission() {
					@Override
					public void exec() {
						// With a null or empty list no ad is requested and initData is never
						// called, so the pager stays empty.
						if (bannerList != null && bannerList.size() > 0) {
							// The ad is requested for placement 1102; success and error both end
							// in initData, so the pager is built whether or not the ad arrives.
							BannerUtils.loadBannerAd(1102, MainPage.this,
									new ReturnBannerData() {
										@Override
										public void getBannerDataSuccess(AdverData data) {
											// The ad goes into the second banner entry, index 1;
											// a banner of one article shows no ad.
											if (bannerList.size() > 1) {
												bannerList.get(1).setGgdata(data);
											}
											initData();
										}
										@Override
										public void Error() {
											initData();
										}
									});
						}
					}
				};
				messageHandler.sendMessage(msg);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are also posted through messageHandler, so the toast is shown from the
				// main looper.
				Message msg = Message.obtain();
				msg.obj = new HandlerMission() {
					@Override
					public void exec() {
						UIHelper.ToastMessage(MainPage.this, "网络连接失败，请检查网络是否正常");
					}
				};
				messageHandler.sendMessage(msg);
			}
		}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				// Each attempt starts with a 2000 ms timeout and up to 10 retries follow; with
				// multiplier 1.0 the library adds the current timeout to itself on each retry,
				// giving 2000, 4000, 8000 ms and so on.
				return new DefaultRetryPolicy(2000, 10, 1.0f);
			}
		};
		// Responses are kept in Volley's cache so a later launch can use the stored copy.
		mJsonObjectRequest.setShouldCache(true);
		mQueue.add(mJsonObjectRequest);
	}

	private void intGuide() {
		// The guide pager holds exactly two fragments, mirrored by the two dot images imgone and
		// imgtwo.
		ArrayList<Fragment> itemfragment = new ArrayList<Fragment>();
		itemfragment.add(new GudegFragmentone());
		itemfragment.add(new GudgeFragmentwo());
		guidepager.setTransitionEffect(TransitionEffect.ZoomIn);
		ViewPagerAdapter adapter1 = new ViewPagerAdapter(
				getSupportFragmentManager(), itemfragment);
		guidepager.setAdapter(adapter1);
		guidepager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page 0 marks the first dot as selected; any other page, which can only be page
				// 1, marks the second.
				if (position == 0) {
					imgone.setImageResource(R.drawable.guide_point_selct);
					imgtwo.setImageResource(R.drawable.page_indicator_focused);
				} else {
					imgtwo.setImageResource(R.drawable.guide_point_selct);
					imgone.setImageResource(R.drawable.page_indicator_focused);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initData() {
		pager.startAutoScroll();
		// The adapter loops without end and pages turn every 5000 ms, pausing while the user
		// touches the pager.
		pager.setAdapter(new ImagePagerAdapter(MainPage.this, bannerList)
				.setInfiniteLoop(true));
		pager.setInterval(5000);
		pager.setStopScrollWhenTouch(true);
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The looping adapter reports large positions, so the position is folded back into
				// the list: with 5 banners, position 7 gives 7 % 5 + 1 = 3 and checks radio2.
				// initData is only reached with a non-empty list, so the divisor is at least 1;
				// lists longer than five leave the indicator unchanged for later items.
				switch (position % ListUtils.getSize(bannerList) + 1) {
				case 1:
					mGroup.check(R.id.radio0);
					break;
				case 2:
					mGroup.check(R.id.radio1);
					break;
				case 3:
					mGroup.check(R.id.radio2);
					break;
				case 4:
					mGroup.check(R.id.radio3);
					break;
				case 5:
					mGroup.check(R.id.radio4);
					break;
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

	}
	
	private class MyUICheckUpdateCallback implements UICheckUpdateCallback {
		@Override
		public void onCheckComplete() {

		}
	}
	
	// 增加快捷方式
	private void getAddShortCut() {
		// The flag is saved before the thread starts, so the shortcut check runs at most once per
		// install even if it fails.
		if ("".equals(preferences.getString(cutflag, ""))) {
			preferences.edit().putString(cutflag, "pvz2").commit();
			new Thread() {
				public void run() {
					try {
						// The thread waits 3 seconds and queries the launcher off the main thread;
						// only the decision to add is posted back to messageHandler.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						LogUtil.error(e);
					}
					flag = IfaddShortCut();
					Message msg = Message.obtain();
					msg.obj = new HandlerMission() {
						@Override
						public void exec() {
							if (!flag) {
								addShortCut();
							}
						}
					};
					messageHandler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * Returns true when the launcher's favorites table has at least one row titled with the app
	 * name; a null cursor or an empty result gives false.
	 */
	public boolean IfaddShortCut() {
		String AUTHORITY;
		// Releases before API 8 use the older launcher authority; later ones use launcher2.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			AUTHORITY = "com.android.launcher.settings";
		} else {
			AUTHORITY = "com.android.launcher2.settings";
		}
		boolean flag = false;
		Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
		Cursor cursor = getContentResolver().query(CONTENT_URI,
				new String[] { "title", "iconResource" }, "title=?",
				new String[] { getString(R.string.app_name) }, null);
		if (cursor != null && cursor.getCount() > 0) {
			flag = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return flag;
	}

	public void addShortCut() {

		// Asks the launcher, through its install-shortcut broadcast, to add a home-screen icon
		// named after the app.
		Intent addShortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷名称
		String shortcutName = getResources().getString(R.string.app_name);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		Intent.ShortcutIconResource iconRes = null;
		// The anzhi channel gets its own icon; every other build uses the default icon.
		if (StringUtils.getMetaValue(this, "UMENG_CHANNEL")!=null && StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("anzhi")) {
			iconRes = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.icon_anzhi_zwdzjs140);
		} else {
			iconRes = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.icon);
		}

		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		// The duplicate extra set to false asks the launcher not to add a second icon with the
		// same name.
		addShortcutIntent.putExtra("duplicate", false);
		Intent shortcut_intent = new Intent(Intent.ACTION_MAIN);
		shortcut_intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		shortcut_intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		shortcut_intent
				.addCategory("android.intent.category.LAUNCHER");
		// The shortcut opens HomeActivity as a launcher entry, not MainPage.
		shortcut_intent.setClass(MainPage.this, HomeActivity.class);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
				shortcut_intent);
		sendBroadcast(addShortcutIntent);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handed to the double-click helper, which decides whether this press exits; other
		// keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return mDoubleClickExitHelper.onKeyDown(keyCode,
					event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The image cache is saved under the key IMAGE_CACHE, and the receiver is unregistered so
		// it does not outlive the activity.
		MainApplication.IMAGE_CACHE.saveDataToDb(this, "IMAGE_CACHE");
		localBroadcastManager.unregisterReceiver(mLoginreceive);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking start here and are ended by the matching calls in onPause.
		MobclickAgent.onPageStart("MainPage");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainPage");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	private void showFeedBackNotifi(final Context context) {
		// 检查是否有反馈消息
		FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
			@Override
			public void onSuccess(int unreadCount) {
				// A positive unread count puts the same number in two red badges, one on the menu
				// button and one on the feedback row; their click handlers hide them.
				if (unreadCount > 0) {
					modeBadge = new BadgeView(context, btnMode);
					modeBadge.setText(unreadCount + "");
					modeBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
					modeBadge.setBadgeBackgroundColor(Color.RED);
					modeBadge.show();

					badge = new BadgeView(context, tv_fb);
					badge.setText(unreadCount + "");
					badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
					badge.setBadgeBackgroundColor(Color.RED);
					badge.show();
				}
			}

			@Override
			public void onError(int i, String s) {
			}
		});
	}

    /**
     * Handles the local login broadcast by showing the logout entry and its divider, undoing what
     * the logout click hides.
     */
    class resultLoginReceive extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			iv_line.setVisibility(View.VISIBLE);
			btn_logon.setVisibility(View.VISIBLE);
		}
    }
 
}
