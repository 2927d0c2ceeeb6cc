/*
 * Requests the ad for one position through the shared Volley queue and reports back through
 * ReturnBannerData. A reply with an ad object becomes an AdverData. A reply without one, or a
 * network error, calls Error. Volley delivers both callbacks on the main thread.
 */
package com.lorvaria.pvz2.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.pvz2.MainApplication;
import com.lorvaria.pvz2.data.AdverData;

import org.json.JSONObject;

/**
 * 广告：向广告服务请求某个广告位的广告，结果在 UI 线程返回
 */
public class BannerUtils {

	private static final String AD_URL = "http://api.ads.example/ad?position=";

	public static void loadBannerAd(int position, Context context, final ReturnBannerData returnBannerData) {
		MainApplication.queue.add(new JsonObjectRequest(Request.Method.GET, AD_URL + position, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				JSONObject ad = response.optJSONObject("ad");
				if (ad == null) {
					returnBannerData.Error();
				} else {
					// Missing fields inside the ad object become empty strings through optString.
					returnBannerData.getBannerDataSuccess(new AdverData(ad.optString("title"),
							ad.optString("litpic"), ad.optString("downurl")));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				returnBannerData.Error();
			}
		}));
	}
}
