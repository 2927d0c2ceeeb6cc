/*
 * Loads image bytes for an ImageView by address and keeps them in one in-memory map that the UI
 * thread and a two-thread download pool share. Each call sets the view's tag to the address. When
 * the bytes are ready, show decodes them only if the tag still matches, so a view reused for
 * another address keeps its newer image. Saved files are named by the URL-encoded address, so
 * saveDataToDb and a later get under the same tag use the same file.
 */
package com.lorvaria.pvz2.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lorvaria.util.LogUtil;
import com.lorvaria.util.StreamTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Images by address: from memory, else from the files saved under the cache's tag, else fetched off
 * the UI thread; saveDataToDb saves what it holds for the next start.
 */
public class ImageCache {

	/**
	 * Concurrent because pool threads put entries while the UI thread reads them; nothing here
	 * ever removes an entry.
	 */
	private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
	private final File savedDir;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public ImageCache(Context context, String tag) {
		savedDir = new File(context.getFilesDir(), tag);
	}

	public void get(final String url, final ImageView imageView) {
		imageView.setTag(url);
		File saved = new File(savedDir, fileName(url));
		try {
			// A file is read only when memory has no entry; a failed read is logged and the
			// address is downloaded instead.
			if (!images.containsKey(url) && saved.isFile()) {
				images.put(url, StreamTool.readInputStream(new FileInputStream(saved)));
			}
		} catch (IOException e) {
			LogUtil.error(e);
		}
		if (images.containsKey(url)) {
			show(url, imageView);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					images.put(url, StreamTool.readInputStream(conn.getInputStream()));
					// The view is touched only on the main thread, so the decode-and-set step is
					// posted there.
					handler.post(new Runnable() {
						@Override
						public void run() {
							show(url, imageView);
						}
					});
				} catch (IOException e) {
					LogUtil.error(e);
				}
			}
		});
	}

	/** Sets the image unless the view has been given another address meanwhile. */
	private void show(String url, ImageView imageView) {
		byte[] data = images.get(url);
		if (url.equals(imageView.getTag())) {
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
	}

	public void saveDataToDb(Context context, String tag) {
		File dir = new File(context.getFilesDir(), tag);
		dir.mkdirs();
		for (Map.Entry<String, byte[]> image : images.entrySet()) {
			try {
				FileOutputStream out = new FileOutputStream(new File(dir, fileName(image.getKey())));
				out.write(image.getValue());
				out.close();
			} catch (IOException e) {
				LogUtil.error(e);
			}
		}
	}

	/**
	 * Turns the address into one flat file name with no slashes, e.g. a/b c becomes a%2Fb+c.
	 */
	private static String fileName(String url) {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
