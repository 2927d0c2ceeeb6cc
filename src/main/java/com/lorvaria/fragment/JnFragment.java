/*
 * Catalogue tab page: a WebPageFragment fixed to one guide-site address.
 */
package com.lorvaria.fragment;

/**
 * 图鉴：技能
 */
public class JnFragment extends WebPageFragment {

	public JnFragment() {
		super("http://wiki.guide-site.example/pvz2/tujian/index/id/2483");
	}
}
