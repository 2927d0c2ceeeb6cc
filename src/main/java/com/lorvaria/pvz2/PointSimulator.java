/*
 * Runs a level-based attribute point planner screen. The user picks one of six schools, enters a
 * level from 0 to 90, and spreads five points per level over five counters (tizhi, moli, liliang,
 * naili, minjie) with +1, -1 and +10 buttons; derived figures are then computed from the level and
 * the counters. The Activity is its own OnClickListener, so every tap goes through onClick, which
 * dispatches on the view id. Handlers share lv, lvPoint, schoolType and the five *_add counters.
 * The level button clears the counters, while each point button re-reads the level field and
 * recomputes the remainder before changing anything, so the remainder is derived rather than kept.
 */
package com.lorvaria.pvz2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

/**
 * Registers itself as the click listener of every interactive view in findView, so all taps arrive
 * in onClick.
 */
public class PointSimulator extends Activity implements View.OnClickListener{
	/**
	 * Tapping it finishes the Activity; it is an ImageView rather than a Button but still takes
	 * clicks through setOnClickListener.
	 */
	private ImageView btn_back;

	
	/**
	 * Six school labels used as a single-choice selector: setSchoolBg gives the chosen one the
	 * selected color and the other five the plain color.
	 */
	private TextView tv_fangcun,tv_datang,tv_longgong,tv_shituo,tv_putuo,tv_difu;
	/**
	 * Level input; getLevel reads it on every point button press, not only when btn_level is
	 * tapped.
	 */
	private EditText et_level;
	private Button btn_level,btn_tizhi_add,btn_tizhi_jian,btn_tizhi_10;
	/**
	 * tv_point shows the points still unassigned, each *_level label shows lv, and each
	 * *_add_point label shows its counter.
	 */
	private TextView tv_point,tv_tizhi_level,tv_tizhi_add_point;
	private Button btn_moli_add,btn_moli_jian,btn_moli_10;
	private TextView tv_moli_level,tv_moli_add_point;
	private Button btn_liliang_add,btn_liliang_jian,btn_liliang_10;
	private TextView tv_liliang_level,tv_liliang_add_point;
	private Button btn_naili_add,btn_naili_jian,btn_naili_10;
	private TextView tv_naili_level,tv_naili_add_point;
	private Button btn_minjie_add,btn_minjie_jian,btn_minjie_10;
	private TextView tv_minjie_level,tv_minjie_add_point;
	private Button btn_result;
	/**
	 * result_menpai shows the selected school's text and result_level shows lv when setResult
	 * runs.
	 */
	private TextView result_menpai,result_level;
	/**
	 * 结果属性
	 */
	private TextView tvqixue;
	private TextView tvwulishanghai;
	private TextView tvfashushanghai;
	private TextView tvsudu;
	private TextView tvmofa;
	private TextView tvwulify;
	private TextView tvfashufy;
	private TextView tvzhiliaoqd;
	private TextView tvdikangfy;
	private TextView tvfengyinmz;
	

	
	/**
	 * 等级
	 */
	private int lv=0;
	/**
	 * 剩余件属性点
	 */
	private int lvPoint=0;
	/**
	 * 门派枚举;
	 * @0方寸；1大唐；2龙宫；3狮驼；4普陀；5地府
	 */
	private enum enumSchoolType{
		/**
		 * Only the ordinals are used: each is passed to setSchoolBg, whose cases 0 to 5 follow
		 * this order, so reordering the constants changes which label a tap highlights.
		 */
		FANGCUN,DATANG,LONGGONG,SHITUO,PUTUO,DIGU
	}
	
	/**
	 * Index of the selected school, 0 to 5 as in the enum; it stays 0 until a label is tapped, so
	 * setResult reports the first school by default.
	 */
	private int schoolType=0;
	
	/**
	 * Points assigned to each attribute; a counter never drops below 0 because the minus handlers
	 * only decrement a positive one. minjie_add has no initializer but, as an int field, starts at
	 * 0.
	 */
	private int tizhi_add = 0,moli_add = 0,liliang_add = 0, naili_add = 0,minjie_add;
	

	
	

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointsimulator);
		// The layout must be set first, since findViewById searches the content view set here.
		findView();
		
	}//oncreate
	
	
	
	/**
	 * The casts must match the widget types in the pointsimulator layout, or a ClassCastException
	 * is thrown when the screen is created.
	 */
	private void findView(){
		btn_back = (ImageView) findViewById(R.id.btn_back);//返回
		
		tv_fangcun = (TextView) findViewById(R.id.tv_fangcun);//方寸
		tv_datang = (TextView) findViewById(R.id.tv_datang);//大唐
		tv_longgong = (TextView) findViewById(R.id.tv_longgong);//龙宫
		tv_shituo = (TextView) findViewById(R.id.tv_shituo);//狮驼
		tv_putuo = (TextView) findViewById(R.id.tv_putuo);//普陀
		tv_difu = (TextView) findViewById(R.id.tv_difu);//地府
		
		et_level = (EditText) findViewById(R.id.et_level);//输入等级
		btn_level = (Button) findViewById(R.id.btn_level);//设置等级
		tv_point	= (TextView) findViewById(R.id.tv_point);//剩余属性点
		//*********************************体质********************************************//
		btn_tizhi_add = (Button) findViewById(R.id.btn_tizhi_add);//加
		btn_tizhi_jian = (Button) findViewById(R.id.btn_tizhi_jian);//减
		btn_tizhi_10 = (Button) findViewById(R.id.btn_tizhi_10);//加10
		tv_tizhi_level = (TextView) findViewById(R.id.tv_tizhi_level);//显示体质等级
		tv_tizhi_add_point = (TextView) findViewById(R.id.tv_tizhi_add_point);//体质加多少点属性
		//********************************魔力****************************************//
		btn_moli_add = (Button) findViewById(R.id.btn_moli_add);
		btn_moli_jian = (Button) findViewById(R.id.btn_moli_jian);
		btn_moli_10 = (Button) findViewById(R.id.btn_moli_10);
		tv_moli_level = (TextView) findViewById(R.id.tv_moli_level);
		tv_moli_add_point = (TextView) findViewById(R.id.tv_moli_add_point);
		//********************************力量*****************************************//
		btn_liliang_add = (Button) findViewById(R.id.btn_liliang_add);
		btn_liliang_jian = (Button) findViewById(R.id.btn_liliang_jian);
		btn_liliang_10 = (Button) findViewById(R.id.btn_liliang_10);
		tv_liliang_level = (TextView) findViewById(R.id.tv_liliang_level);
		tv_liliang_add_point = (TextView) findViewById(R.id.tv_liliang_add_point);
		//*********************************耐力****************************************//
		btn_naili_add = (Button) findViewById(R.id.btn_naili_add);
		btn_naili_jian = (Button) findViewById(R.id.btn_naili_jian);
		btn_naili_10 = (Button) findViewById(R.id.btn_naili_10);
		tv_naili_level = (TextView) findViewById(R.id.tv_naili_level);
		tv_naili_add_point = (TextView) findViewById(R.id.tv_naili_add_point);
		//*********************************敏捷***************************************//
		btn_minjie_add = (Button) findViewById(R.id.btn_minjie_add);
		btn_minjie_jian = (Button) findViewById(R.id.btn_minjie_jian);
		btn_minjie_10 = (Button) findViewById(R.id.btn_minjie_10);
		tv_minjie_level = (TextView) findViewById(R.id.tv_minjie_level);
		tv_minjie_add_point = (TextView) findViewById(R.id.tv_minjie_add_point);
		//*********************************结果**************************************//
		btn_result = (Button) findViewById(R.id.btn_result);
		
		result_menpai = (TextView) findViewById(R.id.result_menpai);
		result_level = (TextView) findViewById(R.id.result_level);
		
		tvqixue = (TextView) findViewById(R.id.tvqixue);
		tvwulishanghai = (TextView) findViewById(R.id.tvwulishanghai);
		tvfashushanghai = (TextView) findViewById(R.id.tvfashushanghai);
		tvsudu = (TextView) findViewById(R.id.tvsudu);
		tvfengyinmz = (TextView) findViewById(R.id.tvfengyinmz);
		tvmofa = (TextView) findViewById(R.id.tvmofa);
		tvwulify = (TextView) findViewById(R.id.tvwulify);
		tvfashufy = (TextView) findViewById(R.id.tvfashufy);
		tvzhiliaoqd = (TextView) findViewById(R.id.tvzhiliaoqd);
		tvdikangfy = (TextView) findViewById(R.id.tvdikangfy);
		
		
		btn_back.setOnClickListener(this);
		
		// The school TextViews are plain labels and take taps only because a listener is set on
		// them here.
		tv_fangcun.setOnClickListener(this);
		tv_datang.setOnClickListener(this);
		tv_longgong.setOnClickListener(this);
		tv_shituo.setOnClickListener(this);
		tv_putuo.setOnClickListener(this);
		tv_difu.setOnClickListener(this);
		
		btn_level.setOnClickListener(this);
		btn_tizhi_add.setOnClickListener(this);
		btn_tizhi_jian.setOnClickListener(this);
		btn_tizhi_10.setOnClickListener(this);
		btn_moli_add.setOnClickListener(this);
		btn_moli_jian.setOnClickListener(this);
		btn_moli_10.setOnClickListener(this);
		btn_liliang_add.setOnClickListener(this);
		btn_liliang_jian.setOnClickListener(this);
		btn_liliang_10.setOnClickListener(this);
		btn_naili_add.setOnClickListener(this);
		btn_naili_jian.setOnClickListener(this);
		btn_naili_10.setOnClickListener(this);
		btn_minjie_add.setOnClickListener(this);
		btn_minjie_jian.setOnClickListener(this);
		btn_minjie_10.setOnClickListener(this);
		
		btn_result.setOnClickListener(this);
		
		
	}//findView
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the StatService.onResume call in onResume, so each resume of this screen is
		// matched by a pause call.
		StatService.onPause(this); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this); 
	}
	
	@Override
	public void onClick(View view) {
		// Ids not listed below match no case and leave the state unchanged.
		switch (view.getId()) {
		case R.id.btn_back://返回
			finish();
			break;
		/**
		 * 门派
		 */
		case R.id.tv_fangcun://方寸
			// setSchoolBg stores schoolType itself, so the other school cases rely on that call
			// alone.
			schoolType=0;
			setSchoolBg(enumSchoolType.FANGCUN.ordinal());
			break;
		case R.id.tv_datang://大唐
			setSchoolBg(enumSchoolType.DATANG.ordinal());
			break;
		case R.id.tv_longgong://龙宫
			setSchoolBg(enumSchoolType.LONGGONG.ordinal());
			break;
		case R.id.tv_shituo://狮驼
			setSchoolBg(enumSchoolType.SHITUO.ordinal());
			break;
		case R.id.tv_putuo://普陀
			setSchoolBg(enumSchoolType.PUTUO.ordinal());
			break;
		case R.id.tv_difu://地府
			setSchoolBg(enumSchoolType.DIGU.ordinal());
			break;
		// Starts a fresh distribution: reads the level, shows the full point budget and clears all
		// five counters.
		case R.id.btn_level://设置等级和重置属性
			setLevelAttribute();
			break;
		//****************************************体质************************************//
		case R.id.btn_tizhi_add://加1	
			// Recomputed from the level field each time, so the remainder follows the current text
			// even if btn_level was not pressed after it was edited.
			getRestPoint();
			
			// Nothing left to assign, so return leaves both labels as they are.
			if(lvPoint==0){
				return;
			}
			
			// A negative remainder arises when the level field was lowered below the points
			// already assigned; the counter then stays the same and only the labels are refreshed.
			// Example: level 10 with 3 points assigned gives lvPoint 47, and a tap makes it 46.
			if(lvPoint>0){
				tizhi_add++;
				lvPoint--;
			}else if(tizhi_add==lvPoint){
				lvPoint = 0;
			}
			tv_tizhi_add_point.setText(""+tizhi_add);
			tv_point.setText(""+lvPoint);
			
			break;
		case R.id.btn_tizhi_jian://减1				
			getRestPoint();
			// Only a positive counter is lowered, and the freed point goes back to lvPoint,
			// keeping counter sum plus lvPoint equal to lv*5.
			if(tizhi_add>0){			
				tizhi_add =tizhi_add-1 ;//加点属性
				lvPoint++;		
			}else{
				tizhi_add = 0;
			}		
			tv_tizhi_add_point.setText(""+tizhi_add);
			tv_point.setText(""+lvPoint);
			
			break;	
		case R.id.btn_tizhi_10://加10		
			getRestPoint();	
			if(lvPoint==0){
				return;
			}
			
			if(lvPoint>0){
				// Adds at most 10: with 7 remaining the counter gains 7 and lvPoint becomes 0;
				// with 23 remaining it gains 10 and lvPoint becomes 13.
				if(10 >= lvPoint){
					tizhi_add += lvPoint;//加
					lvPoint = 0;//减	
				}else{
					tizhi_add +=10;				
					lvPoint -= 10;
				}
				
			}
			tv_tizhi_add_point.setText(""+tizhi_add);
			tv_point.setText(""+lvPoint);
			
			break;
			
			//****************************************体质END************************************//		
			
			//****************************************魔力************************************//
		case R.id.btn_moli_add://加1	
			// Same +1 rule as the tizhi button, applied to moli_add.
			getRestPoint();
			
			if(lvPoint==0){
				return;
			}
			
			if(lvPoint>0){
				moli_add++;
				lvPoint--;
			}else if(moli_add==lvPoint){
				lvPoint = 0;
			}
			tv_moli_add_point.setText(""+moli_add);
			tv_point.setText(""+lvPoint);
			
			break;
		case R.id.btn_moli_jian://减1				
			getRestPoint();
			// Same rule as the tizhi minus button: a positive moli_add gives one point back to
			// lvPoint.
			if(moli_add>0){			
				moli_add =moli_add-1 ;//加点属性
				lvPoint++;		
			}else{
				moli_add = 0;
			}		
			tv_moli_add_point.setText(""+moli_add);
			tv_point.setText(""+lvPoint);
			
			break;	
		case R.id.btn_moli_10://加10		
			getRestPoint();	
			if(lvPoint==0){
				return;
			}
			
			if(lvPoint>0){
				// Same cap of 10 as the tizhi +10 button, applied to moli_add.
				if(10 >= lvPoint){
					moli_add += lvPoint;//加
					lvPoint = 0;//减	
				}else{
					moli_add +=10;				
					lvPoint -= 10;
				}
			}
			tv_moli_add_point.setText(""+moli_add);
			tv_point.setText(""+lvPoint);
			
			break;
			
			//****************************************魔力END************************************//		
			
			
			//****************************************力量************************************//
		case R.id.btn_liliang_add://加1	
			// Same +1 rule as the tizhi button, applied to liliang_add.
			getRestPoint();
			
			if(lvPoint==0){
				return;
			}
			
			if(lvPoint>0){
				liliang_add++;
				lvPoint--;
			}else if(liliang_add==lvPoint){
				lvPoint = 0;
			}
			tv_liliang_add_point.setText(""+liliang_add);
			tv_point.setText(""+lvPoint);
			
			break;
		case R.id.btn_liliang_jian://减1				
			getRestPoint();
			// Same minus rule: only a positive liliang_add is lowered, returning the point to
			// lvPoint.
			if(liliang_add>0){			
				liliang_add =liliang_add-1 ;//加点属性
				lvPoint++;		
			}else{
				liliang_add = 0;
			}		
			tv_liliang_add_point.setText(""+liliang_add);
			tv_point.setText(""+lvPoint);
			
			break;	
		case R.id.btn_liliang_10://加10		
			getRestPoint();	
			if(lvPoint==0){
				return;
			}
			
			if(lvPoint>0){
				// Same cap of 10 as the tizhi +10 button, applied to liliang_add.
				if(10 >= lvPoint){
					liliang_add += lvPoint;//加
					lvPoint = 0;//减	
				}else{
					liliang_add +=10;				
					lvPoint -= 10;
				}
			}
			tv_liliang_add_point.setText(""+liliang_add);
			tv_point.setText(""+lvPoint);
			
			break;
			
			//****************************************力量END************************************//		
			//****************************************耐力************************************//
		case R.id.btn_naili_add://加1	
			// Same +1 rule as the tizhi button, applied to naili_add.
			getRestPoint();
			
			if(lvPoint==0){
				return;
			}
			
			if(lvPoint>0){
				naili_add++;
				lvPoint--;
			}else if(naili_add==lvPoint){
				lvPoint = 0;
			}
			tv_naili_add_point.setText(""+naili_add);
			tv_point.setText(""+lvPoint);
			
			break;
		case R.id.btn_naili_jian://减1				
			getRestPoint();
			// Same minus rule: only a positive naili_add is lowered, returning the point to
			// lvPoint.
			if(naili_add>0){			
				naili_add = naili_add-1 ;//加点属性
				lvPoint++;		
			}else{
				naili_add = 0;
			}		
			tv_naili_add_point.setText(""+naili_add);
			tv_point.setText(""+lvPoint);
			
			break;	
		case R.id.btn_naili_10://加10		
			getRestPoint();	
			if(lvPoint==0){
				return;
			}
			
			if(lvPoint>0){
				// Same cap of 10 as the tizhi +10 button, applied to naili_add.
				if(10 >= lvPoint){
					naili_add += lvPoint;//加
					lvPoint = 0;//减	
				}else{
					naili_add +=10;				
					lvPoint -= 10;
				}
			}
			tv_naili_add_point.setText(""+naili_add);
			tv_point.setText(""+lvPoint);
			
			break;
			
			//****************************************耐力 END************************************//		
			
			//****************************************敏捷************************************//
		case R.id.btn_minjie_add://加1	
			// Same +1 rule as the tizhi button, applied to minjie_add.
			getRestPoint();
			
			if(lvPoint==0){
				return;
			}
			
			if(lvPoint>0){
				minjie_add++;
				lvPoint--;
			}else if(minjie_add==lvPoint){
				lvPoint = 0;
			}
			tv_minjie_add_point.setText(""+minjie_add);
			tv_point.setText(""+lvPoint);
			
			break;
		case R.id.btn_minjie_jian://减1				
			getRestPoint();
			// Same minus rule: only a positive minjie_add is lowered, returning the point to
			// lvPoint.
			if(minjie_add>0){			
				minjie_add =minjie_add-1 ;//加点属性
				lvPoint++;		
			}else{
				minjie_add = 0;
			}		
			tv_minjie_add_point.setText(""+minjie_add);
			tv_point.setText(""+lvPoint);
			
			break;	
		case R.id.btn_minjie_10://加10		
			getRestPoint();	
			if(lvPoint==0){
				return;
			}
			
			if(lvPoint>0){
				// Same cap of 10 as the tizhi +10 button, applied to minjie_add.
				if(10 >= lvPoint){
					minjie_add += lvPoint;//加
					lvPoint = 0;//减	
				}else{
					minjie_add +=10;				
					lvPoint -= 10;
				}
			}
			tv_minjie_add_point.setText(""+minjie_add);
			tv_point.setText(""+lvPoint);
			
			break;
			
			//****************************************敏捷 END************************************//	
			
		case R.id.btn_result:
			// Uses lv as last stored by getLevel; the level field is not re-read here.
			setResult();		
			break;
		}
	}//click
	
	
	
	//****************自定义方法********************//
	
	private void getRestPoint(){					
		// If the field is empty, getLevel only shows a toast and lv keeps its earlier value, which
		// the next line then uses.
		getLevel();//获取等级      
		// Example: level 20 gives 100 points; with counters 10, 5, 0, 0, 0 the remainder is 85. A
		// lowered level can make this negative.
		lvPoint = (lv*5)-(tizhi_add+moli_add+liliang_add+naili_add+minjie_add);//剩余点数属性
			
	}
	
	/**
	 * Shows lv as the base of all five attributes and the full lv*5 budget, then clears the
	 * counters and their labels.
	 */
	private void setLevelAttribute() {
		getLevel();//获取等级
		
		// Example: level 30 gives 150 points, which are shown before the counters are cleared.
		lvPoint=lv*5;//加点属性
		
		tv_point.setText(""+lvPoint);//显示剩余点数属性
		
		tv_tizhi_level.setText(""+ lv);//体质等级
		tv_moli_level.setText(""+ lv);//魔力等级
		tv_liliang_level.setText(""+ lv);//力量等级
		tv_naili_level.setText(""+ lv);//耐力等级
		tv_minjie_level.setText(""+ lv);//敏捷等级
		
		tv_tizhi_add_point.setText("0");//体质加点属性
		tv_moli_add_point.setText("0");//魔力加的点属性
		tv_liliang_add_point.setText("0");//力量加的点属性
		tv_naili_add_point.setText("0");//耐力加的点属性
		tv_minjie_add_point.setText("0");//敏捷加的点属性
		
		
		// The stored remainder is zeroed, but every point handler calls getRestPoint first, so the
		// next tap recomputes it as lv*5 with the counters now 0.
		lvPoint = 0;//剩余等级点数
		tizhi_add = 0;//体质加的点数
		moli_add = 0;//魔力加的点数
		liliang_add = 0;//力量加的点数
		naili_add = 0;//耐力加的点数
		minjie_add = 0;//敏捷加的点数
		
		
	}
	
	/**
	 * Reads the level field into lv and accepts 0 to 90 inclusive; an empty field leaves lv
	 * unchanged, while out-of-range or unparsable text sets lv to 0, each case with a toast.
	 */
	private void getLevel(){
		String s = et_level.getText().toString();//获取等级
		
		// Only a fully empty field is caught here; whitespace-only text fails the parse below and
		// ends in the out-of-range branch.
		if(s.equals("")){
			Toast.makeText(this, "请输入游戏等级！", Toast.LENGTH_SHORT).show();
			return;
		}
		// The text is parsed as a decimal int. Text that is not one (a lone "-", or a number
		// too large for an int) counts as out of range.
		try {
			lv = Integer.valueOf(s);
		} catch (NumberFormatException e) {
			lv = -1;
		}
		
		// Example: 95 and -3 both become 0 and show the maximum-level toast, while 90 is kept.
		if(lv<0||lv>90){
			lv=0;
			Toast.makeText(this, "最高等级为90级！", Toast.LENGTH_SHORT).show();
		}
		
		
	}

	
	//****************自定义方法END********************//
	
	
	
    private void setSchoolBg(int school){
    	// Stores the index so setResult can show the same school later; values outside 0 to 5
    	// match no case and change no colors.
    	schoolType = school;
    	switch(schoolType){
    	case 0:
    		// Each case sets all six labels, so the previous highlight is cleared along with
    		// setting the new one.
    		tv_fangcun.setBackgroundColor(getResources().getColor(R.color.phoneassist_button_sel));
    		tv_datang.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_longgong.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_shituo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_putuo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_difu.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		// The school text is written at once here and again in setResult.
    		result_menpai.setText("方寸");
    		break;
    	case 1://大唐
    		tv_fangcun.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_datang.setBackgroundColor(getResources().getColor(R.color.phoneassist_button_sel));
    		tv_longgong.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_shituo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_putuo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_difu.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		result_menpai.setText("大唐");
    		break;
    	case 2://龙宫
    		tv_fangcun.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_datang.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_longgong.setBackgroundColor(getResources().getColor(R.color.phoneassist_button_sel));
    		tv_shituo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_putuo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_difu.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		result_menpai.setText("龙宫");
    		break;
    	case 3://狮驼
    		tv_fangcun.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_datang.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_longgong.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_shituo.setBackgroundColor(getResources().getColor(R.color.phoneassist_button_sel));
    		tv_putuo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_difu.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		result_menpai.setText("狮驼");
    		break;
    	case 4://普陀
    		tv_fangcun.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_datang.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_longgong.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_shituo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_putuo.setBackgroundColor(getResources().getColor(R.color.phoneassist_button_sel));
    		tv_difu.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		result_menpai.setText("普陀");
    		break;
    	case 5://地府
    		tv_fangcun.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_datang.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_longgong.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_shituo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_putuo.setBackgroundColor(getResources().getColor(R.color.type_more_color));
    		tv_difu.setBackgroundColor(getResources().getColor(R.color.phoneassist_button_sel));
    		result_menpai.setText("地府");
    		break;
    	}//menpai
    }
    
    //********************************结果************************************//
   
  
    
    /**
     * 计算属性结果
     */
    private void setResult(){
    	// All formulas are linear in lv and the counters. Example: lv 10 with tizhi_add 5 gives
    	// 10*8+200+5*8 = 320.
    	int maxqixue = lv*8+200+tizhi_add*8;//气血
    	// Example: lv 10 with moli_add 4 gives 50+200+20 = 270.
    	int fashuminzhong = lv*5+200+moli_add*5;//发书命中
    	int wulishanghai= lv*1+100+liliang_add*1;//物理伤害
    	// The mixed arithmetic yields a double that is cast to float, so these labels show float
    	// text with a decimal point even for whole values.
    	float wuliimmune = (float) (lv*2.2+50+naili_add*2.2);//物理免疫
    	int fashushanghai = lv*1+80+moli_add*1;//法术伤害
    	// Example: lv 0 with only moli_add 5 gives 40+5 = 45.0.
    	float fashuimmune = (float) (lv*2.2+40+tizhi_add*0.4+moli_add*1+liliang_add*0.6+naili_add*0.2);//法术免伤
    	// Example: lv 0 with only minjie_add 10 gives 10+10*1.5 = 25.0.
    	float sudu = (float) (lv*2.1+10+tizhi_add*0.2+liliang_add*0.2+naili_add*0.2+minjie_add*1.5);//速度
    	
    	
    	tvqixue.setText(""+maxqixue);//气血
    	tvwulishanghai.setText(""+wulishanghai);//物理伤害
    	tvfashushanghai.setText(""+fashushanghai);//法术伤害
    	tvsudu.setText(""+sudu);//速度
    	tvmofa.setText(""+fashuminzhong);//发书命中
    	tvwulify.setText(""+wuliimmune);//物理免疫
    	tvfashufy.setText(""+fashuimmune);//法术免疫
    	
    	
    	
    	// Shows lv as read by the most recent getLevel call, which may differ from the level field
    	// if it was edited since.
    	result_level.setText(""+lv);//等级
    	//门派
    	if(schoolType==0){
    		// Repeats the mapping in setSchoolBg, so result_menpai shows the same text whichever
    		// of the two ran last.
    		result_menpai.setText("方寸");
    	}else if(schoolType==1){
    		result_menpai.setText("大唐");
    	}else if(schoolType==2){
    		result_menpai.setText("龙宫");
    	}else if(schoolType==3){
    		result_menpai.setText("狮驼");
    	}else if(schoolType==4){
    		result_menpai.setText("普陀");
    	}else if(schoolType==5){
    		result_menpai.setText("地府");
    	}
    	
    }
    
}//class
