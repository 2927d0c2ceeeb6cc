/*
 * Started service that downloads an ad's app. onStartCommand reads the AdverData from the addata
 * extra. A thread then saves the bytes at downurl into the app's files directory, named after the
 * address's last path segment. Back on the main thread, it opens the installer for the file when
 * saving succeeded, and in every case stops itself with this start's id.
 */
package com.lorvaria.pvz2.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorvaria.pvz2.data.AdverData;
import com.lorvaria.util.LogUtil;
import com.lorvaria.util.StreamTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app of the ad in "addata" into the app's files off the UI thread, hands the file to
 * the installer, and stops.
 */
public class DownloadServices extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final AdverData data = (AdverData) intent.getSerializableExtra("addata");
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				File apk = new File(getFilesDir(), Uri.parse(data.getDownurl()).getLastPathSegment());
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(data.getDownurl()).openConnection();
					// The whole file is read into memory before anything is written.
					byte[] bytes = StreamTool.readInputStream(conn.getInputStream());
					FileOutputStream out = new FileOutputStream(apk);
					out.write(bytes);
					out.close();
				} catch (IOException e) {
					LogUtil.error(e);
					// Null marks failure, so no installer is opened; the service still stops.
					apk = null;
				}
				final File file = apk;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (file != null) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							// A service has no task of its own, so starting an activity from it
							// needs this flag.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(install);
						}
						// stopSelf with this id stops the service only if no newer start has
						// arrived in the meantime.
						stopSelf(startId);
					}
				});
			}
		}.start();
		// The service is not restarted if it is killed, so an interrupted download is dropped.
		return START_NOT_STICKY;
	}
}
