/*
 * Catalogue tab page: a WebPageFragment fixed to one guide-site address.
 */
package com.lorvaria.fragment;

/**
 * 图鉴：道具
 */
public class DjFragment extends WebPageFragment {

	public DjFragment() {
		super("http://wiki.guide-site.example/pvz2/tujian/index/id/2482");
	}
}
