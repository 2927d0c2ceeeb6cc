/*
 * Base for tab pages that each show one web address. Subclasses pass the address to the
 * constructor. onCreateView then inflates the web layout, turns on JavaScript, installs
 * InsideWebViewClient and starts loading. The address is final, so a given instance always starts
 * from the same page, and each new view reloads it.
 */
package com.lorvaria.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvaria.pvz2.R;

/**
 * A catalogue or video tab's page: its address in a WebView, JavaScript on, links kept inside.
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class WebPageFragment extends Fragment {

	private final String url;

	protected WebPageFragment(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web, container, false);
		WebView webView = (WebView) view.findViewById(R.id.fragment_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new InsideWebViewClient());
		webView.loadUrl(url);
		return view;
	}

	/** 点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边 */
	public static class InsideWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Loading the link here and returning true keeps the navigation in this WebView
			// instead of handing it to another app.
			return true;
		}
	}
}
