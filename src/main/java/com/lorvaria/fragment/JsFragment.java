/*
 * Catalogue tab page: a WebPageFragment fixed to one guide-site address.
 */
package com.lorvaria.fragment;

/**
 * 图鉴：僵尸
 */
public class JsFragment extends WebPageFragment {

	public JsFragment() {
		super("http://wiki.guide-site.example/pvz2/tujian/index/id/2481");
	}
}
