/*
 * SYZLListPage fixed to categories 2480 to 2483 and a resource title, whatever the intent carries.
 */
package com.lorvaria.pvz2;

/**
 * 图鉴资料：图鉴四个分类（植物、僵尸、道具、技能）的文章
 */
public class DataListPage2 extends SYZLListPage {

	@Override
	protected String getPageTitle() {
		return getString(R.string.datalist_title);
	}

	@Override
	protected String getTypeids() {
		return "2480,2481,2482,2483";
	}
}
