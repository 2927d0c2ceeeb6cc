/*
 * Immutable gift record of name, icon address, content and remaining count, which GiftAdapter
 * reads to fill one row.
 */
package com.lorvaria.pvz2.data;

/**
 * 礼包：名称、图标地址、内容和剩余数量
 */
public class GiftData {

	private String name;
	private String icon;
	private String content;
	private int remain;

	public GiftData(String name, String icon, String content, int remain) {
		this.name = name;
		this.icon = icon;
		this.content = content;
		this.remain = remain;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getContent() {
		return content;
	}

	public int getRemain() {
		return remain;
	}
}
