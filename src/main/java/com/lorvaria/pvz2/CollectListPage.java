/*
 * Favourites screen built on SYZLListPage. Instead of calling the server, load reads a JSON array
 * of title and url objects from private SharedPreferences and shows it as a single page.
 * addCollect, called from the article screen, writes a new array with the added article first, so
 * the list runs newest first. getCollects turns the stored array into BannerData rows with an
 * empty picture and an empty date.
 */
package com.lorvaria.pvz2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lorvaria.pvz2.data.BannerData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏：收藏的文章，最新的在前，保存在 SharedPreferences 中
 */
public class CollectListPage extends SYZLListPage {

	private static final String PREFS = "collect", KEY = "articles";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvEmpty.setText("还没有收藏的文章");
	}

	@Override
	protected String getPageTitle() {
		return "我的收藏";
	}

	@Override
	protected void load(int pageNumber) {
		// Always page 1 with no next page, so showPage replaces the rows and scrolling never asks
		// for more.
		showPage(1, getCollects(this), false);
	}

	public static List<BannerData> getCollects(Context context) {
		List<BannerData> list = new ArrayList<BannerData>();
		JSONArray array = read(context);
		for (int i = 0; i < array.length(); i++) {
			JSONObject article = array.optJSONObject(i);
			list.add(new BannerData(article.optString("title"), "", article.optString("url"), ""));
		}
		return list;
	}

	/** Puts the article first in the favourites; false when it is there already. */
	public static boolean addCollect(Context context, String title, String url) {
		JSONArray array = read(context);
		// Builds a fresh array with the new entry at index 0 and the old ones after it; e.g. [B,
		// A] plus C becomes [C, B, A].
		JSONArray collects = new JSONArray();
		try {
			collects.put(new JSONObject().put("title", title).put("url", url));
			for (int i = 0; i < array.length(); i++) {
				// A matching url anywhere in the array returns before anything is written, so the
				// same address is never stored twice.
				if (url.equals(array.getJSONObject(i).optString("url"))) {
					return false;
				}
				collects.put(array.getJSONObject(i));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, collects.toString()).commit();
		return true;
	}

	private static JSONArray read(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		try {
			return new JSONArray(preferences.getString(KEY, "[]"));
		} catch (JSONException e) {
			// Unparsable stored text counts as no favourites, and the next addCollect overwrites
			// it.
			return new JSONArray();
		}
	}
}
