package com.lorvaria.pvz2.webinterface;

import android.content.Context;

import com.lorvaria.pvz2.util.DataTypeMap;
import com.lorvaria.pvz2.util.NetAddress;
import com.lorvaria.util.StreamTool;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Fetches on the calling thread with HttpURLConnection (the path for Android before API 14).
 */
public class DataGeterImpl {

	/** The gift list, with the params as extra query pairs. */
	public void getCardGiftListDataOther(String[][] params, GetDataBackcall backcall, Context context) {
		JSONObject response;
		try {
			StringBuilder url = new StringBuilder(DataTypeMap.NetHeadURL.NEW_HEAD_URL()
					+ "m=apizhushou&a=lists&kstate=4&pageSize=20");
			for (String[] param : params) {
				url.append('&').append(param[0]).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(5000);
			response = new JSONObject(new String(StreamTool.readInputStream(conn.getInputStream()), "UTF-8"));
		} catch (Exception e) {
			backcall.errorBackcall(e);
			return;
		}
		NetAddress.getCardGiftListData(backcall, response);
	}
}
