/*
 * Article screen fixed to the recommend_url resource and a constant title, whatever the intent
 * carries.
 */
package com.lorvaria.pvz2;

/**
 * 游戏推荐（联想渠道）：推荐页地址见 strings.xml
 */
public class PhoneassistCollection extends GGWebActivity {

	@Override
	protected String getWebTitle() {
		return "游戏推荐";
	}

	@Override
	protected String getWebUrl() {
		return getString(R.string.recommend_url);
	}
}
