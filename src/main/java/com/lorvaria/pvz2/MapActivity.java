/*
 * Shows four category tabs over a ViewPager of four fragments, with an underline one quarter of
 * the screen wide that slides under the selected tab. currentindex records the selected tab and is
 * set both by label clicks and by onPageSelected. The back button uses it to hide the pager and
 * load that category's web page into the WebView. Tapping a label or paging shows the pager again
 * and hides the WebView. mCurrIndex keeps the previously selected page so onPageSelected can
 * animate from its slot and reset its label color.
 */
package com.lorvaria.pvz2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.adapter.ViewPagerAdapter;
import com.lorvaria.fragment.DjFragment;
import com.lorvaria.fragment.JnFragment;
import com.lorvaria.fragment.JsFragment;
import com.lorvaria.fragment.ZwFragment;
import com.lorvaria.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

 public class MapActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{

	private Button mSetting;
	private TextView txtZw,txtJs,txtDj,txtJn;
	private ImageView imgBttomline;
	private ViewPager vpGame;
	private List<Fragment> fragmentsList;
	private Button mBack;
	private WebView webView;
	/**
	 * Width in pixels of one tab slot; underline offsets are multiples of it.
	 */
	private int mOne;
	/**
	 * Tab shown or last selected, 0 to 3; picks which page the back button loads.
	 */
	private int currentindex=0;
	/**
	 * Page selected before the current onPageSelected call. It starts at 0, matching the initial
	 * item.
	 */
	private int mCurrIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tujian);
		//获取相关控件
		findview();
		//操作相关控件
		intview();
	}

	//获取相关控件
	private void findview() {
		mBack=(Button)findViewById(R.id.btn_tjback);
		mSetting=(Button)findViewById(R.id.btn_tjsetting);
		txtZw=(TextView)findViewById(R.id.tv_tab_zw);
		txtJs=(TextView)findViewById(R.id.tv_tab_js);
		txtDj=(TextView)findViewById(R.id.tv_tab_dj);
		txtJn=(TextView)findViewById(R.id.tv_tab_jn);
		imgBttomline=(ImageView)findViewById(R.id.iv_bottom_line);
		vpGame=(ViewPager)findViewById(R.id.vPager);
		webView=(WebView) findViewById(R.id.map_webView);
		mSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.openActivity(MapActivity.this, SettingActivity.class);
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void onClick(View v) {
				//currentindex = 0
					if(currentindex==0){
						webView.setVisibility(v.getVisibility());
						vpGame.setVisibility(View.GONE);
						webView.getSettings().setJavaScriptEnabled(true); 
						webView.loadUrl("http://wiki.guide-site.example/pvz2/tujian/index/id/2480");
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
				 //currentindex = 1
					if(currentindex==1){
						webView.setVisibility(v.getVisibility());
						vpGame.setVisibility(View.GONE);
						webView.getSettings().setJavaScriptEnabled(true); 
						webView.loadUrl("http://wiki.guide-site.example/pvz2/tujian/index/id/2481");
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
					 //currentindex = 2
				     if(currentindex==2){
				    	    webView.setVisibility(v.getVisibility());
							vpGame.setVisibility(View.GONE);
				    	    webView.getSettings().setJavaScriptEnabled(true); 
						webView.loadUrl("http://wiki.guide-site.example/pvz2/tujian/index/id/2482");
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
					//currentindex = 3
				    if(currentindex==3){
				    	webView.setVisibility(v.getVisibility());
						vpGame.setVisibility(View.GONE);
				    	webView.getSettings().setJavaScriptEnabled(true); 
						webView.loadUrl("http://wiki.guide-site.example/pvz2/tujian/index/id/2483");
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
			}
		});
	}

	//操作　相关控件
	private void intview() {
		//获取屏幕的长宽
		DisplayMetrics dm = new DisplayMetrics();  
        // Metrics are read once here, so mOne keeps the width seen at creation.
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        //计算模块的宽度
        int screenW = dm.widthPixels;
        //滑块的最新长度
        mOne = screenW/4;
        //设置底部线条长度为屏幕的1／4
        imgBttomline.getLayoutParams().width=mOne;
        
        //Fragment
        fragmentsList = new ArrayList<Fragment>();  
  
        //四个fragment
        ZwFragment zwFragment = new ZwFragment();  
        JsFragment jsFragment = new JsFragment();  
        DjFragment djFragment = new DjFragment();
        JnFragment jnFragment = new JnFragment();  
  
        // The order of adding fixes each fragment's page index and matches the label order Zw, Js,
        // Dj, Jn used in onPageSelected.
        fragmentsList.add(zwFragment);  
        fragmentsList.add(jsFragment);  
        fragmentsList.add(djFragment);  
        fragmentsList.add(jnFragment);  
  
        //绑定适配器
        vpGame.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),(ArrayList<Fragment>) fragmentsList));  
        vpGame.setCurrentItem(0);  //初始设置ViewPager选中第一栏
        // 0xff74af0a is the highlight color for the selected label; onPageSelected turns the
        // previous one black.
        txtZw.setTextColor(0xff74af0a);
        vpGame.setOnPageChangeListener(this);  
        //点击zw就跳到植物的地图
        txtZw.setOnClickListener(new View.OnClickListener() {
			
			@Override//Visibility 0 true  8 false !!
			public void onClick(View v) {
			   // setCurrentItem calls onPageSelected only when the page actually changes, so
			   // currentindex is also set directly to be correct either way.
			   vpGame.setVisibility(View.VISIBLE);
			   webView.setVisibility(View.GONE);
               vpGame.setCurrentItem(0);  
               currentindex=0;
			}
		});
        //点击js就跳到僵尸的地图
        txtJs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vpGame.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
                vpGame.setCurrentItem(1);  
                currentindex=1;
			}
		});
        //点击dj就跳到道具的地图
        txtDj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vpGame.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
                vpGame.setCurrentItem(2);  
                currentindex=2;
			}
		});
        //点击jn就跳到技能的地图
        txtJn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vpGame.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
	            vpGame.setCurrentItem(3);  
	            currentindex=3;
			}
		});
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Builds a TranslateAnimation along X from the previous slot offset mOne*mCurrIndex to the
		// new offset mOne*position, and turns the previous label black. E.g. with mOne = 270,
		// going from page 3 to page 1 moves the underline from 810 to 270.
		Animation animation = null; 
		switch (position) { 
        case 0: { 
            if (mCurrIndex == 1) { 
                animation = new TranslateAnimation(mOne, 0, 0, 0); 
                txtJs.setTextColor(Color.BLACK);
            } 
            else if (mCurrIndex == 2) { 
                animation = new TranslateAnimation(mOne*2, 0, 0, 0); 
                txtDj.setTextColor(Color.BLACK);
            } 
            else if (mCurrIndex == 3) { 
                animation = new TranslateAnimation(mOne*3, 0, 0, 0); 
                txtJn.setTextColor(Color.BLACK);
            }
            // Highlights the new label, records it and swaps back to the pager even when the
            // change came from a swipe.
            txtZw.setTextColor(0xff74af0a);
            currentindex=0;
            vpGame.setVisibility(View.VISIBLE);
		    webView.setVisibility(View.GONE);
        } 
            break; 
        case 1: { 
            if (mCurrIndex == 0) { 
                animation = new TranslateAnimation(0, mOne*1, 0, 0); 
                txtZw.setTextColor(Color.BLACK);
            } 
            else if (mCurrIndex == 2) { 
                animation = new TranslateAnimation(mOne*2, mOne*1, 0, 0); 
                txtDj.setTextColor(Color.BLACK);
            } 
            else if (mCurrIndex == 3) { 
                animation = new TranslateAnimation(mOne*3, mOne*1, 0, 0); 
                txtJn.setTextColor(Color.BLACK);
            }
            txtJs.setTextColor(0xff74af0a);
            currentindex=1;
            vpGame.setVisibility(View.VISIBLE);
		    webView.setVisibility(View.GONE);
        } 
            break; 
        case 2: { 
            if (mCurrIndex == 0) { 
                animation = new TranslateAnimation(0, mOne*2, 0, 0); 
                txtZw.setTextColor(Color.BLACK);
            } 
            else if (mCurrIndex == 1) { 
                animation = new TranslateAnimation(mOne*1, mOne*2, 0, 0); 
                txtJs.setTextColor(Color.BLACK);
            } 
            else if (mCurrIndex == 3) { 
                animation = new TranslateAnimation(mOne*3, mOne*2, 0, 0); 
                txtJn.setTextColor(Color.BLACK);
            }
            txtDj.setTextColor(0xff74af0a);
            currentindex=2;
            vpGame.setVisibility(View.VISIBLE);
		    webView.setVisibility(View.GONE);
        } 
            break; 
        case 3: { 
            if (mCurrIndex == 0) { 
                animation = new TranslateAnimation(0, mOne*3, 0, 0); 
                txtZw.setTextColor(Color.BLACK);
            } 
            else if (mCurrIndex ==1) { 
                animation = new TranslateAnimation(mOne*1, mOne*3, 0, 0); 
                txtJs.setTextColor(Color.BLACK);
            } 
            else if (mCurrIndex == 2) { 
                animation = new TranslateAnimation(mOne*2, mOne*3, 0, 0); 
                txtDj.setTextColor(Color.BLACK);
            }
            txtJn.setTextColor(0xff74af0a);
            currentindex=3;
            vpGame.setVisibility(View.VISIBLE);
		    webView.setVisibility(View.GONE);
        } 
            break; 
        default: 
            break; 
    } 
    // Recorded here so that the next selection animates from this slot.
    mCurrIndex = position; 
    // fillAfter keeps the underline at its end offset, because a view animation does not move the
    // view's layout position.
    animation.setFillAfter(true); 
    // The slide takes 300 ms.
    animation.setDuration(300); 
    imgBttomline.startAnimation(animation); 
}
	
		
	@Override
	protected void onStop() {
		super.onStop();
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
