package com.lorvaria.pvz2.util;

import com.lorvaria.pvz2.data.BannerData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析接口返回的数据
 */
public class NetAddress {

	/** The articles of an article answer; an empty list for an answer without any. */
	public static List<BannerData> getBannerData(JSONObject response) {
		List<BannerData> list = new ArrayList<BannerData>();
		JSONArray array = response.optJSONArray("list");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject article = array.optJSONObject(i);
			list.add(new BannerData(article.optString("title"), article.optString("litpic"),
					article.optString("url"), article.optString("pubdate")));
		}
		return list;
	}
}
