/*
 * About screen: shows the app's label and version name, with a back button that finishes the
 * activity.
 */
package com.lorvaria.pvz2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvaria.util.LogUtil;
import com.lorvaria.util.UIHelper;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.btn_back).setOnClickListener(UIHelper.finish(this));
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			((TextView) findViewById(R.id.tv_version)).setText(
					info.applicationInfo.loadLabel(getPackageManager()) + " " + info.versionName);
		} catch (NameNotFoundException e) {
			// On a failed lookup the error is logged and the version text keeps its layout value.
			LogUtil.error(e);
		}
	}
}
