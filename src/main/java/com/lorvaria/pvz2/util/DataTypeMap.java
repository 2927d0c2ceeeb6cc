package com.lorvaria.pvz2.util;

public class DataTypeMap {

	public static class NetHeadURL {

		/** The guide site's API, ready for its query. */
		public static String NEW_HEAD_URL() {
			return "http://api.guide-site.example/index.php?";
		}
	}
}
