/*
 * Immutable ad record of title, picture address and download address. It is Serializable so that
 * ImagePagerAdapter can pass it to DownloadServices as an intent extra.
 */
package com.lorvaria.pvz2.data;

import java.io.Serializable;

/**
 * 广告：标题、图片地址和所推广应用的下载地址
 */
public class AdverData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String litpic;
	private String downurl;

	public AdverData(String title, String litpic, String downurl) {
		this.title = title;
		this.litpic = litpic;
		this.downurl = downurl;
	}

	public String getTitle() {
		return title;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getDownurl() {
		return downurl;
	}
}
