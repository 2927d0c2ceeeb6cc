/*
 * Checks for a newer app version. A background thread fetches a JSON document from the update
 * address and posts it to the main thread. There, showResult compares the document's versionCode
 * with the installed one and either offers a download dialog or, on a manual check, reports the
 * outcome. The singleton is made on the first getUpdateManager call and keeps no state between
 * checks.
 */
package com.lorvaria.bean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lorvaria.pvz2.R;
import com.lorvaria.util.LogUtil;
import com.lorvaria.util.StreamTool;
import com.lorvaria.util.UIHelper;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 检查更新：向更新地址询问最新版本，有新版本时弹出对话框
 */
public class UpdateManager {

	private static UpdateManager updateManager;

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	public void checkAppUpdate(Context context, boolean isShowMsg) {
		// Uses the address from the updateurl string resource.
		checkAppUpdate(context, isShowMsg, context.getString(R.string.updateurl));
	}

	/**
	 * Asks the update address off the UI thread. isShowMsg: a manual check, which also tells that
	 * this is the newest version or that the check failed.
	 */
	public void checkAppUpdate(final Context context, final boolean isShowMsg, final String url) {
		// Bound to the main looper, so the dialog and toasts run on the UI thread whichever thread
		// calls this.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				JSONObject update = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					// Any failure here, whether connecting, reading or parsing the JSON, is logged
					// and leaves update null, which showResult treats as a failed check.
					update = new JSONObject(new String(StreamTool.readInputStream(conn.getInputStream()), "UTF-8"));
				} catch (Exception e) {
					LogUtil.error(e);
				}
				final JSONObject result = update;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showResult(context, isShowMsg, result);
					}
				});
			}
		}.start();
	}

	private void showResult(final Context context, boolean isShowMsg, JSONObject update) {
		if (update == null) {
			if (isShowMsg) {
				UIHelper.ToastMessage(context, "检查更新失败，请检查网络是否正常");
			}
			return;
		}
		// If the package lookup fails, versionCode stays 0, so any positive versionCode from the
		// server counts as newer.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			LogUtil.error(e);
		}
		// optInt gives 0 for a missing field, so a reply without versionCode never counts as
		// newer; e.g. installed 12 gives 0 > 12, which is false.
		if (update.optInt("versionCode") > versionCode) {
			final String downloadUrl = update.optString("downloadUrl");
			new AlertDialog.Builder(context)
					.setTitle("发现新版本 " + update.optString("versionName"))
					.setMessage(update.optString("notes"))
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Hands the download address to an activity that can view it; the app
							// itself downloads nothing here.
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
						}
					})
					.setNegativeButton("以后再说", null)
					.show();
		} else if (isShowMsg) {
			UIHelper.ToastMessage(context, "当前已是最新版本");
		}
	}
}
