/*
 * Catalogue tab page: a WebPageFragment fixed to one guide-site address.
 */
package com.lorvaria.fragment;

/**
 * 图鉴：植物
 */
public class ZwFragment extends WebPageFragment {

	public ZwFragment() {
		super("http://wiki.guide-site.example/pvz2/tujian/index/id/2480");
	}
}
