/*
 * Static screen helpers with no shared state; each works only on the context or activity passed to
 * it.
 */
package com.lorvaria.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorvaria.pvz2.R;

public class UIHelper {

	/** 打开页面 */
	public static void openActivity(Context context, Class<?> pageClass) {
		context.startActivity(new Intent(context, pageClass));
	}

	/** 关闭页面的点击监听 */
	public static View.OnClickListener finish(final Activity activity) {
		// The listener keeps a reference to the activity and finishes that activity on any click.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		};
	}

	public static void ToastMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 退出确认 */
	public static void Exit(final Activity activity) {
		// The positive button finishes only this activity. The negative button has a null
		// listener, so it just closes the dialog.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage("确定要退出吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
