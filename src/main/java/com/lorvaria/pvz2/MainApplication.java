package com.lorvaria.pvz2;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorvaria.pvz2.data.AdverData;
import com.lorvaria.pvz2.util.BannerUtils;
import com.lorvaria.pvz2.util.ImageCache;
import com.lorvaria.pvz2.util.ReturnBannerData;

/**
 * Holds what the screens share: the one Volley request queue, the image cache, and the app's own
 * ad, fetched at start from the ad service (null while there is none).
 */
public class MainApplication extends Application {

	/** The ad service's position for the app's own ad. */
	public static final int LORVARIA_AD_POSITION = 1101;
	public static RequestQueue queue;
	public static ImageCache IMAGE_CACHE;
	public static AdverData lorvariaAdBanner;

	@Override
	public void onCreate() {
		super.onCreate();
		queue = Volley.newRequestQueue(this);
		IMAGE_CACHE = new ImageCache(this, "IMAGE_CACHE");
		BannerUtils.loadBannerAd(LORVARIA_AD_POSITION, this, new ReturnBannerData() {
			@Override
			public void getBannerDataSuccess(AdverData data) {
				lorvariaAdBanner = data;
			}

			@Override
			public void Error() {
			}
		});
	}
}
