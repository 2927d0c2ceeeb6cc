/*
 * Article screen. open puts the title and address into the intent as webtitle and weburl. onCreate
 * shows the title, loads the address in a JavaScript-enabled WebView that keeps links inside, and
 * wires the back and favourite buttons. Both values come only through getWebTitle and getWebUrl,
 * so a subclass can override them to show a fixed page.
 */
package com.lorvaria.pvz2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvaria.fragment.WebPageFragment;
import com.lorvaria.util.UIHelper;

/**
 * 文章页：webtitle 为标题，在 WebView 中打开 weburl，可收藏
 */
@SuppressLint("SetJavaScriptEnabled")
public class GGWebActivity extends BaseActivity {

	public static void open(Context context, String title, String url) {
		Intent intent = new Intent(context, GGWebActivity.class);
		intent.putExtra("webtitle", title);
		intent.putExtra("weburl", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page);
		// Read once here, so the favourite button saves this first address even after links inside
		// the page have been followed.
		final String title = getWebTitle(), url = getWebUrl();
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.btn_back).setOnClickListener(UIHelper.finish(this));
		findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.ToastMessage(GGWebActivity.this,
						CollectListPage.addCollect(GGWebActivity.this, title, url) ? "收藏成功" : "已经收藏过了");
			}
		});
		WebView webView = (WebView) findViewById(R.id.gg_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageFragment.InsideWebViewClient());
		webView.loadUrl(url);
	}

	protected String getWebTitle() {
		return getIntent().getStringExtra("webtitle");
	}

	protected String getWebUrl() {
		return getIntent().getStringExtra("weburl");
	}
}
