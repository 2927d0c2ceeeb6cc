package com.lorvaria.pvz2.util;

import com.lorvaria.pvz2.data.BannerData;
import com.lorvaria.pvz2.data.GiftData;
import com.lorvaria.pvz2.webinterface.GetDataBackcall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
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

	/**
	 * Reads a gift answer into {List<GiftData>, Boolean hasNextPage, Integer errcode, String errmsg}
	 * for backcall; an answer it cannot read goes to errorBackcall.
	 */
	public static void getCardGiftListData(GetDataBackcall backcall, JSONObject response) {
		Object[] result;
		try {
			List<GiftData> list = new ArrayList<GiftData>();
			JSONArray array = response.optJSONArray("list");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject gift = array.getJSONObject(i);
				list.add(new GiftData(gift.getString("name"), gift.optString("icon"), gift.optString("content"),
						gift.optInt("remain")));
			}
			result = new Object[] { list, response.optBoolean("hasNextPage"), response.getInt("errcode"),
					response.optString("errmsg") };
		} catch (JSONException e) {
			backcall.errorBackcall(e);
			return;
		}
		backcall.backcall(result);
	}
}
