/*
 * Settings screen that binds four clickable views from the setting layout. One runs an app update
 * check, two open the feedback and about screens, and the back button finishes the activity.
 * Resume and pause are also reported to the Umeng analytics agent.
 */
package com.lorvaria.pvz2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorvaria.bean.UpdateManager;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity {

	private RelativeLayout rl_feedback, rl_about, person_update;//意见反馈activity，关于我们activity 
	private Button mBack;//返回按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// These lookups must come after setContentView, since the views belong to the setting
		// layout inflated just above.
		rl_feedback = (RelativeLayout) super.findViewById(R.id.rl_feedback);
		rl_about = (RelativeLayout) super.findViewById(R.id.rl_about);
		person_update = (RelativeLayout) super.findViewById(R.id.person_update);
		mBack = (Button) super.findViewById(R.id.btn_back);

		/** 设置监听器 */
		person_update.setOnClickListener(new OnClickListener() { // 检查更新

					@Override
					public void onClick(View v) {
						// Passes this activity as the context, with true as the second argument,
						// to the shared UpdateManager instance.
						UpdateManager.getUpdateManager().checkAppUpdate(
								SettingActivity.this, true);
					}
				});

		rl_feedback.setOnClickListener(new OnClickListener() { // 用户反馈

					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingActivity.this,
								FeedbackActivity.class));
					}
				});

		rl_about.setOnClickListener(new OnClickListener() { // 关于我们

					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingActivity.this,
								AboutActivity.class));
					}
				});

		mBack.setOnClickListener(new OnClickListener() { // 返回键

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the onPause report below, so the agent sees where each visit to this screen
		// starts and ends.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
