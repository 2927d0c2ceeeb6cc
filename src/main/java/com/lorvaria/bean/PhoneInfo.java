/*
 * Holds device facts as plain fields with getters and setters: screen width and height as ints,
 * and the Wi-Fi MAC address, model and system release as strings. Nothing here fills in or checks
 * the values.
 */
package com.lorvaria.bean;

/**
 * 手机信息：屏幕宽高、Wi-Fi MAC 地址、型号和系统版本
 */
public class PhoneInfo {
	private int width;
	private int height;
	private String macAddtess;
	private String model;
	private String release;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getMacAddtess() {
		return macAddtess;
	}

	public void setMacAddtess(String macAddtess) {
		this.macAddtess = macAddtess;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}
}
