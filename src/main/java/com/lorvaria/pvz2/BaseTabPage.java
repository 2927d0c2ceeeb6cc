/*
 * Adds tabs to the TabHost through three addTabSpec overloads. Two of them launch an activity
 * through an Intent that carries an int "PAGE_TYPE" extra; the shorter of those two sends 0. The
 * third shows a blank View. Each overload inflates the same button layout for the tab indicator
 * and sets its image to the given resource. A first back-key press goes to the shared exit helper,
 * then normal key dispatch continues.
 */
package com.lorvaria.pvz2;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.lorvaria.util.UIHelper;

/**
 * Tab container whose tabs each start an activity through an Intent (or, added without a page, show
 * an empty view), with a custom button view as the tab indicator.
 */
public class BaseTabPage extends TabActivity {
    
	private boolean allowDestroy=true;
	private View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
  //带有页面标识的重载添加标签栏
    public void addTabSpec(String _tagName,int _btnBgRes,Class<?> toPageClass, int _pageType) {
    	// The tag name is this tab's identifier inside the TabHost.
    	TabHost.TabSpec tabnewTabSpec = getTabHost().newTabSpec(_tagName);
    	View BtnView = View.inflate(this,R.layout.main_page_btn_view,null);
    	Intent tabIntent = new Intent(this, toPageClass);
    	((ImageView)BtnView.findViewById(R.id.tab_item_imageview)).setImageResource(_btnBgRes);
    	
    	// The launched activity can read this int to choose its mode.
    	tabIntent.putExtra("PAGE_TYPE",_pageType);
    	
    	// Initialize the TabSpec and add it to the TabHost
    	tabnewTabSpec.setContent(tabIntent);
    	// A custom View as indicator replaces the default text-and-icon tab label.
    	tabnewTabSpec.setIndicator(BtnView);
    	getTabHost().addTab(tabnewTabSpec);
    }
    
    //添加标签栏
  	public void addTabSpec(String tagName,int btnBgRes,Class<?> toPageClass) {
  		// Delegates with page type 0, so every Intent-backed tab carries a PAGE_TYPE extra.
  		this.addTabSpec(tagName, btnBgRes, toPageClass, 0);
  	}

  	public void setAllowDestroy(boolean allowDestroy){
  		this.allowDestroy = allowDestroy;
  	}
  	/**
  	 * Same as the one-argument form, but also keeps a reference to the given view.
  	 */
  	public void setAllowDestroy(boolean allowDestroy,View view){
  		this.allowDestroy = allowDestroy;
  		this.view = view;
  	}
  	
  	@Override
   	public boolean dispatchKeyEvent(KeyEvent event) {
   		// Only the first down event of a back press calls the exit helper, so key repeats and the
   		// matching up event don't call it again. The event is still passed to super afterwards, so
   		// default back handling also runs.
   		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
   			UIHelper.Exit(this);
   		}
   		return super.dispatchKeyEvent(event);
   	}

  	//添加无页面的标签栏：按钮之下是一个空视图
  	public void addTabSpec(String tagName,int btnBgRes) {
  		View BtnView = View.inflate(this,R.layout.main_page_btn_view,null);
  		((ImageView)BtnView.findViewById(R.id.tab_item_imageview)).setImageResource(btnBgRes);
  		// The factory returns a new empty View when the TabHost asks for this tab's content, so
  		// nothing appears beneath the button.
  		getTabHost().addTab(getTabHost().newTabSpec(tagName).setIndicator(BtnView).setContent(new TabHost.TabContentFactory() {
  			@Override
  			public View createTabContent(String tag) {
  				return new View(BaseTabPage.this);
  			}
  		}));
  	}
}
