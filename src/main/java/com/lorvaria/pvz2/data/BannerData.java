/*
 * Article record whose title, picture, page address and date are fixed at construction. Only
 * ggdata can change; a non-null ggdata makes a home banner item show and act as that ad.
 */
package com.lorvaria.pvz2.data;

/**
 * 文章：标题、图片地址、页面地址和发布时间；首页轮播的一项还可带一条广告
 */
public class BannerData {

	private String title;
	private String litpic;
	private String url;
	private String pubdate;
	private AdverData ggdata;

	public BannerData(String title, String litpic, String url, String pubdate) {
		this.title = title;
		this.litpic = litpic;
		this.url = url;
		this.pubdate = pubdate;
	}

	public String getTitle() {
		return title;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getUrl() {
		return url;
	}

	public String getPubdate() {
		return pubdate;
	}

	public AdverData getGgdata() {
		return ggdata;
	}

	public void setGgdata(AdverData ggdata) {
		this.ggdata = ggdata;
	}
}
